/*
 * Checks that both fields are filled, posts the mobile, the password and this device's id to the
 * login endpoint, and on a success reply stores the login data and profile in the session before
 * opening the next screen. A reply whose status is not success shows the server's message, and a
 * request failure shows an offline notice. The login user type is written separately through
 * OwnPayApp's shared editor, outside the session.
 */
package com.service.bharatsmartpay.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.service.bharatsmartpay.OwnPayApp;
import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.ui.auth.models.LoginData;
import com.service.bharatsmartpay.ui.auth.models.UserProfileDetails;
import com.service.bharatsmartpay.ui.dashboard.MainActivity;
import com.service.bharatsmartpay.utils.CommonMethods;
import com.service.bharatsmartpay.utils.Constrain;
import com.service.bharatsmartpay.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in by mobile and password. A successful login keeps the session that the other screens
 * read and routes as SplashActivity does: login user type "0" to MainActivity, any other to
 * ReferralDashboard.
 */
public class ReferralLogin extends AppCompatActivity {
    private EditText et_login_mobile, et_login_password;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_login);
        mSessionManager = new SessionManager(this);
        et_login_mobile = findViewById(R.id.et_login_mobile);
        et_login_password = findViewById(R.id.et_login_password);

        findViewById(R.id.txt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out only when both fields pass; otherwise the first empty field
                // is flagged and nothing is sent.
                if (loginValidation()) {
                    login();
                }
            }
        });
        findViewById(R.id.txt_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ReferralLogin.this, ReferralRegister.class));
            }
        });
    }

    /**
     * Checks the mobile first, then the password, and stops at the first empty one, so only one
     * error shows at a time; text made only of spaces counts as empty because of the trim.
     */
    private boolean loginValidation() {
        if (et_login_mobile.getText().toString().trim().isEmpty()) {
            et_login_mobile.setError("Please enter mobile number");
            et_login_mobile.requestFocus();
            return false;
        }
        if (et_login_password.getText().toString().trim().isEmpty()) {
            et_login_password.setError("Please enter password");
            et_login_password.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Sends the same trimmed values that the validation checked.
     */
    private void login() {
        AndroidNetworking.post(Constrain.LOGIN_URL)
                .addBodyParameter("mobile", et_login_mobile.getText().toString().trim())
                .addBodyParameter("password", et_login_password.getText().toString().trim())
                .addBodyParameter("device_id", CommonMethods.getDeviceID(this))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any status other than the exact string success, including a
                            // different letter case, goes to the message branch.
                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                // The data and profile parts arrive as JSON text inside the reply
                                // and are parsed one after the other; if either key is missing,
                                // the JSONException skips the remaining steps, so the login flag
                                // is set only after both parts are stored.
                                mSessionManager.setLoginData(gson.fromJson(response.getString("data"), LoginData.class));
                                mSessionManager.setUserProfileDetials(gson.fromJson(response.getString("profile"), UserProfileDetails.class));
                                mSessionManager.setIsLogin(true);
                                String loginUserType = response.getString("loginUserType");
                                // commit writes synchronously, so the type is stored before the
                                // next screen starts.
                                OwnPayApp.editorLogin_user_type.putString("loginUserType", loginUserType).commit();
                                Intent mIntent;
                                if (loginUserType.equals("0")) {
                                    mIntent = new Intent(ReferralLogin.this, MainActivity.class);
                                    // optString gives an empty string when fullKyc is absent, so a
                                    // missing KYC field does not stop the login.
                                    mIntent.putExtra("KYC_STATUS", response.optString("fullKyc"));
                                } else {
                                    mIntent = new Intent(ReferralLogin.this, ReferralDashboard.class);
                                }
                                startActivity(mIntent);
                                // Finishing removes the login from the back stack, so Back from
                                // the next screen does not return here.
                                finish();
                            } else {
                                Toast.makeText(ReferralLogin.this, response.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; no message is shown and the screen
                            // stays as it is.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Shown for every error the library reports, not only for a lost
                        // connection.
                        Toast.makeText(ReferralLogin.this, "You're offline!", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
