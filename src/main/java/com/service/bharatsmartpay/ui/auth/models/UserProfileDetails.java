/*
 * Gson fills these fields from the profile JSON using the names in the annotations; there are no
 * setters, and any key missing from the reply leaves its field null.
 */
package com.service.bharatsmartpay.ui.auth.models;

import com.google.gson.annotations.SerializedName;

/**
 * The "profile" part of the login reply, shown as the agent's details on receipts.
 */
public class UserProfileDetails {

    @SerializedName("YourName")
    private String mYourName;
    @SerializedName("BusinessName")
    private String mBusinessName;
    @SerializedName("MobileNumber")
    private String mMobileNumber;
    @SerializedName("Address")
    private String mAddress;
    @SerializedName("City")
    private String mCity;
    @SerializedName("District")
    private String mDistrict;
    /**
     * Kept as a string, so any leading zero the server sends is preserved.
     */
    @SerializedName("PIN")
    private String mPIN;

    public String getYourName() {
        return mYourName;
    }

    public String getBusinessName() {
        return mBusinessName;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getPIN() {
        return mPIN;
    }
}
