/*
 * Sets up process-wide state at startup: Hawk storage, a default VM policy, the login-type
 * preferences with their editor, two cleared payment strings and a connectivity helper. All of it
 * is kept in static fields that other screens read directly.
 */
package com.service.bharatsmartpay;

import android.content.SharedPreferences;
import android.os.StrictMode;

import com.orhanobut.hawk.Hawk;
import com.service.bharatsmartpay.utils.ConnectionDetector;

public class OwnPayApp extends MyApplication {

    public static SharedPreferences sharedPreferencesLogin_user_type;
    public static SharedPreferences.Editor editorLogin_user_type;
    public static ConnectionDetector mNetworkConnection;

    public static String payment_charges = "";

    public static String payment_status = "";

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();


        // A builder with no detect calls yields a VM policy that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        sharedPreferencesLogin_user_type = getSharedPreferences("loginUserType", 0);
        editorLogin_user_type = sharedPreferencesLogin_user_type.edit();

        payment_charges = "";

        payment_status = "";

        mNetworkConnection = new ConnectionDetector(this);


    }

}
