package com.service.bharatsmartpay.ui.eWallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * The wallet-details reply; the balance is kept as the server's string.
 */
public class WalletResponse {

    @SerializedName("mainWallet")
    private String mMainWallet;

    /**
     * Null when the reply has no mainWallet key, so callers must check.
     */
    public String getMainWallet() {
        return mMainWallet;
    }
}
