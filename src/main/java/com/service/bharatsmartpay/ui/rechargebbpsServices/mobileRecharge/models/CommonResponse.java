/*
 * Gson fills the three fields from the reply's status, fullKyc and payment_status keys; all of
 * them stay strings, and a missing key reads as null.
 */
package com.service.bharatsmartpay.ui.rechargebbpsServices.mobileRecharge.models;

import com.google.gson.annotations.SerializedName;

/**
 * The user-active-status reply.
 */
public class CommonResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("fullKyc")
    private String mFullKyc;
    @SerializedName("payment_status")
    private String mPaymentStatus;

    public String getStatus() {
        return mStatus;
    }

    public String getFullKyc() {
        return mFullKyc;
    }

    public String getPayment_status() {
        return mPaymentStatus;
    }
}
