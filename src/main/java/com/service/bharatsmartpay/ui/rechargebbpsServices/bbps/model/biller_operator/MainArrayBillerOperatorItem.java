package com.service.bharatsmartpay.ui.rechargebbpsServices.bbps.model.biller_operator;

import com.google.gson.annotations.SerializedName;

/**
 * One biller operator: its name and its logo's file name on the operator logo host.
 */
public class MainArrayBillerOperatorItem {

    @SerializedName("name")
    private String mName;
    @SerializedName("img")
    private String mImg;

    public String getName() {
        return mName;
    }

    /**
     * Null when the reply lacks img, and then no logo can be loaded.
     */
    public String getImg() {
        return mImg;
    }
}
