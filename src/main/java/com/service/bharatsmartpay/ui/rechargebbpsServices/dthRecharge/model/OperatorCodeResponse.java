/*
 * Holds one string that Gson reads from the "mplan" key of a reply, with plain get and set access.
 */
package com.service.bharatsmartpay.ui.rechargebbpsServices.dthRecharge.model;

import com.google.gson.annotations.SerializedName;

public class OperatorCodeResponse {

    @SerializedName("mplan")
    private String mMplan;

    public String getMplan() {
        return mMplan;
    }

    public void setMplan(String mplan) {
        mMplan = mplan;
    }

}
