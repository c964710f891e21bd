package com.service.bharatsmartpay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.service.bharatsmartpay.ui.auth.ReferralLogin;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Drives the app as a user would, against the stand-in server, and waits for its replies.
 */
public final class TestSupport {

    /**
     * Accounts the server knows. Rajesh's log-in leads to ReferralDashboard and Anita's to
     * MainActivity.
     */
    public static final String RAJESH_MOBILE = "9876543210", RAJESH_PASSWORD = "rajesh@123";
    public static final String ANITA_MOBILE = "9123456780", ANITA_PASSWORD = "anita@123";

    private TestSupport() {
    }

    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Runs the main looper until the condition holds; replies arrive from OkHttp's threads. */
    public static void until(BooleanSupplier condition) {
        // 15 s in all. The condition is checked before the deadline on each pass, so one met on
        // the last pass still wins.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The sleep gives the network threads time to post their replies before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The id must name an EditText, or the cast throws.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through ReferralLogin's own views and returns the screen it starts. */
    public static Intent logIn(String mobile, String password) {
        // A new login activity each time, so no earlier typing or started intent carries over.
        Activity login = Robolectric.buildActivity(ReferralLogin.class).setup().get();
        type(login, R.id.et_login_mobile, mobile);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.txt_login).performClick();
        return nextStarted(login);
    }

    /** The next screen the activity starts, waiting for a reply to lead to it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept from inside
        // the poll rather than fetched again afterwards.
        until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
