package com.service.bharatsmartpay.utils;

import android.content.Context;

/**
 * Kept by OwnPayApp for the screens that check the network; it holds the application context.
 */
public class ConnectionDetector {

    private final Context mContext;

    /**
     * The object keeps this context for as long as it lives, so pass the application context.
     */
    public ConnectionDetector(Context context) {
        mContext = context;
    }
}
