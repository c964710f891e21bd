/*
 * Checks where SplashActivity sends a user who has logged in, depending on what the test server
 * answers. Each test first logs in through TestSupport.logIn, which leaves a session in
 * SessionManager. It then builds SplashActivity and waits with nextStarted until a reply makes the
 * splash start a screen. The cases are the dashboard with the payment status set for one account,
 * MainActivity with a KYC extra for the other, and a return to ReferralLogin with the session
 * cleared once the server has moved to a newer login code.
 */
package com.service.bharatsmartpay;

import static com.service.bharatsmartpay.TestSupport.ANITA_MOBILE;
import static com.service.bharatsmartpay.TestSupport.ANITA_PASSWORD;
import static com.service.bharatsmartpay.TestSupport.RAJESH_MOBILE;
import static com.service.bharatsmartpay.TestSupport.RAJESH_PASSWORD;
import static com.service.bharatsmartpay.TestSupport.logIn;
import static com.service.bharatsmartpay.TestSupport.nextStarted;
import static com.service.bharatsmartpay.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.bharatsmartpay.ui.auth.ReferralDashboard;
import com.service.bharatsmartpay.ui.auth.ReferralLogin;
import com.service.bharatsmartpay.ui.dashboard.MainActivity;
import com.service.bharatsmartpay.utils.Constrain;
import com.service.bharatsmartpay.utils.SessionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1, launch routing of a logged-in user by the server's active-status reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test here makes login and status requests, so the server is started before each
        // one.
        TestSupport.startServer();
    }

    @Test
    public void referralUserGoesToTheDashboardWithThePaymentStatus() {
        logIn(RAJESH_MOBILE, RAJESH_PASSWORD);
        // Cleared first, so the later check for "1" passes only if the splash's own reply sets
        // this static field, not a value left by the login or an earlier test.
        OwnPayApp.payment_status = "";

        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertEquals(ReferralDashboard.class.getName(), next.getComponent().getClassName());
        assertEquals("1", OwnPayApp.payment_status);
    }

    @Test
    public void loginUserTypeZeroGoesToMainActivityWithTheKycStatus() {
        logIn(ANITA_MOBILE, ANITA_PASSWORD);

        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The expected status "1" must arrive as the KYC_STATUS extra on the intent that starts
        // MainActivity.
        assertEquals("1", next.getStringExtra("KYC_STATUS"));
    }

    @Test
    public void aLoginCodeTheServerNoLongerAcceptsClearsTheLogin() {
        logIn(RAJESH_MOBILE, RAJESH_PASSWORD);
        // the same user logs in on another device, which gives him a new login code
        boolean[] answered = new boolean[1];
        // Posting straight to LOGIN_URL bypasses ReferralLogin, so SessionManager keeps the older
        // code while the server moves on to the new one.
        AndroidNetworking.post(Constrain.LOGIN_URL)
                .addBodyParameter("mobile", RAJESH_MOBILE)
                .addBodyParameter("password", RAJESH_PASSWORD)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        answered[0] = true;
                    }

                    // An error leaves answered false, so the wait below times out after 15 seconds
                    // and fails, rather than going on while the server still holds the old code.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
        until(() -> answered[0]);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);

        assertEquals(ReferralLogin.class.getName(), next.getComponent().getClassName());
        // Checks that the splash cleared the saved session, not only that it routed to login.
        assertFalse(new SessionManager(splash).isLogin());
    }
}
