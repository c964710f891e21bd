package com.service.bharatsmartpay.ui.auth.models;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" part of the login reply: who is signed in and the login code the backend checks.
 */
public class LoginData {

    @SerializedName("UserId")
    private String mUserId;
    /**
     * The backend checks this together with the user id on later requests.
     */
    @SerializedName("LoginCode")
    private String mLoginCode;
    /**
     * Kept as the server's string; nothing here interprets it.
     */
    @SerializedName("UType")
    private String mUType;

    public String getUserId() {
        return mUserId;
    }

    public String getLoginCode() {
        return mLoginCode;
    }

    public String getUType() {
        return mUType;
    }
}
