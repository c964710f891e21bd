/*
 * Static helpers shared by the screens; the private constructor prevents the class from being
 * instantiated.
 */
package com.service.bharatsmartpay.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonMethods {

    private CommonMethods() {
    }

    /**
     * Returns the platform's ANDROID_ID, which the login and status calls send as device_id.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to close the keyboard against, so the
        // method does nothing.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getCurrentDateAndTime() {
        // Formats the date as day-month-year followed by a 12-hour time with an AM/PM marker, in
        // the device's default locale.
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(new Date());
    }
}
