/*
 * Chooses the first screen at launch. Without a stored login it waits three seconds and then opens
 * the referral login. For a logged-in user it sends the user id, login code and device id through
 * ServiceCall. showResult then routes by the reply and the stored login type to the main
 * dashboard, the referral dashboard, or back to login.
 */
package com.service.bharatsmartpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.service.bharatsmartpay.network.ServiceCall;
import com.service.bharatsmartpay.ui.auth.ReferralDashboard;
import com.service.bharatsmartpay.ui.auth.ReferralLogin;
import com.service.bharatsmartpay.ui.dashboard.MainActivity;
import com.service.bharatsmartpay.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.bharatsmartpay.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.bharatsmartpay.utils.CommonMethods;
import com.service.bharatsmartpay.utils.SessionManager;

public class SplashActivity extends AppCompatActivity implements ICommonResult {

    // Splash screen timer
    private static final int DELAYTIME = 3000;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;

    String userLoginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mSessionManager = new SessionManager(this);
            mServiceCall = new ServiceCall(this);
            // Logged-in users skip the timed path, and their next screen is chosen in showResult,
            // which this class implements for ICommonResult.
            if (mSessionManager.isLogin()) {
                Log.e("userId", "" + mSessionManager.getLoginData().getUserId());
                Log.e("deviceid", "" + CommonMethods.getDeviceID(this));
                mServiceCall.getUserActiveStatus(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), CommonMethods.getDeviceID(this));
            } else {
                nextActivity();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Posts a one-shot task that runs after DELAYTIME (3000 ms), opens ReferralLogin and finishes
     * this activity so Back does not return to the splash.
     */
    private void nextActivity() {
        try {
            // To close this activity and go to the next activity with finish call
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(SplashActivity.this, ReferralLogin.class);
                    startActivity(i);
                    finish();
                }
            }, DELAYTIME);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        // A null response does nothing and leaves the splash screen open.
        if (mCommonResponse != null) {
            // Only a status of exactly "success" keeps the session. Any other status, including
            // null, logs out in the else branch below.
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                if (mSessionManager.isLogin()) {
                    userLoginType = OwnPayApp.sharedPreferencesLogin_user_type.getString("loginUserType", null);
                    // A stored type of "0" opens MainActivity with the reply's full KYC value as
                    // the KYC_STATUS extra. Every other type opens ReferralDashboard.
                    if (userLoginType.equals("0")) {
                        Intent mIntent = new Intent(this, MainActivity.class);
                        mIntent.putExtra("KYC_STATUS", mCommonResponse.getFullKyc());
                        startActivity(mIntent);
                        finish();
                    } else {
                        OwnPayApp.payment_status = "";
                        // Kept in the static OwnPayApp field for later screens. String
                        // concatenation turns a null payment status into the text "null".
                        OwnPayApp.payment_status = "" + mCommonResponse.getPayment_status();

                        Log.e("pay status", "" + OwnPayApp.payment_status);

                        Intent mIntent = new Intent(this, ReferralDashboard.class);
                        startActivity(mIntent);
                        finish();
                    }
                } else {
                    mSessionManager.setIsLogin(false);
                    Intent i = new Intent(this, ReferralLogin.class);
                    startActivity(i);
                    finish();
                }
            } else {
                mSessionManager.setIsLogin(false);
                Intent i = new Intent(this, ReferralLogin.class);
                startActivity(i);
                finish();
            }
        }
    }
}
