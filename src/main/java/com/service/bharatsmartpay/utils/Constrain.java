/*
 * Each endpoint is BASE_URL followed by its own path, so changing the base moves every call at
 * once.
 */
package com.service.bharatsmartpay.utils;

/**
 * Backend endpoints, on the same host and path as the URLs written out in the screens.
 */
public class Constrain {

    /**
     * Ends with a slash, so the path names below are joined without adding one.
     */
    public static final String BASE_URL = "https://payments.example/dashboard/api/user-app/";

    /**
     * Read by ReferralLogin; the user-active-status and wallet-details paths are read by
     * ServiceCall.
     */
    public static final String LOGIN_URL = BASE_URL + "login";
    public static final String USER_ACTIVE_STATUS = BASE_URL + "user-active-status";
    public static final String WALLET_DETAILS = BASE_URL + "wallet-details";
    public static final String REGISTER_STATE_LIST_URL = BASE_URL + "state-list";
    public static final String REGISTER_DISTRICT_LIST_URL = BASE_URL + "district-list";
    public static final String MANUAL_ELECTRIC_BILL_OPARATOR = BASE_URL + "electricity-operator";
    public static final String MANUAL_ELECTRIC_BILL_CHECK = BASE_URL + "electricity-bill-check";
    public static final String RECHARGE_PAYMENT = BASE_URL + "recharge-payment";
    public static final String AIRPAY_RESPONSE = BASE_URL + "airpay-response";
}
