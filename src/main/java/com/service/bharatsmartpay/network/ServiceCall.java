/*
 * Sends two form posts to the backend, each carrying the user id and login code, and hands the
 * Gson-parsed reply to the context given at construction. That context must implement the result
 * interface of the call it uses, ICommonResult for the user-active-status call and IWalletResult
 * for the wallet call, because each callback casts it. The methods return nothing; the result
 * arrives later through the interface.
 */
package com.service.bharatsmartpay.network;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.service.bharatsmartpay.ui.eWallet.IWalletResult;
import com.service.bharatsmartpay.ui.eWallet.model.WalletResponse;
import com.service.bharatsmartpay.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.bharatsmartpay.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.bharatsmartpay.utils.Constrain;

import org.json.JSONObject;

/**
 * Backend calls whose parsed reply goes back to the calling screen, which implements the matching
 * result interface; a failed call hands it null.
 */
public class ServiceCall {

    /**
     * The screen that starts the calls; it is both the request context and the receiver of the
     * results.
     */
    private final Context mContext;

    public ServiceCall(Context context) {
        mContext = context;
    }

    /**
     * Unlike the wallet call, this one also sends the device id; the reply is read as a
     * CommonResponse.
     */
    public void getUserActiveStatus(String userId, String loginCode, String deviceId) {
        AndroidNetworking.post(Constrain.USER_ACTIVE_STATUS)
                .addBodyParameter("UserId", userId)
                .addBodyParameter("LoginCode", loginCode)
                .addBodyParameter("device_id", deviceId)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ((ICommonResult) mContext).showResult(new Gson().fromJson(response.toString(), CommonResponse.class));
                    }

                    // Any failure the library reports reaches the screen as null, so showResult
                    // must accept a null reply.
                    @Override
                    public void onError(ANError anError) {
                        ((ICommonResult) mContext).showResult(null);
                    }
                });
    }

    /**
     * Gson reads only mainWallet from this reply and ignores any other keys.
     */
    public void getWalletDetails(String userId, String loginCode) {
        AndroidNetworking.post(Constrain.WALLET_DETAILS)
                .addBodyParameter("UserId", userId)
                .addBodyParameter("LoginCode", loginCode)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ((IWalletResult) mContext).showWalletResult(new Gson().fromJson(response.toString(), WalletResponse.class));
                    }

                    @Override
                    public void onError(ANError anError) {
                        ((IWalletResult) mContext).showWalletResult(null);
                    }
                });
    }
}
