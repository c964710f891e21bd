/*
 * Gson fills each field from the matching reply key; the amount and the date stay as the server's
 * strings, so no number or date parsing happens here, and a missing key leaves its field null.
 */
package com.service.bharatsmartpay.ui.report;

import com.google.gson.annotations.SerializedName;

/**
 * One payout row of the payout report.
 */
public class CashDropModel {

    @SerializedName("txnId")
    private String mTxnId;
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("date")
    private String mDate;

    public String getTxnId() {
        return mTxnId;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getDate() {
        return mDate;
    }
}
