/*
 * Checks ReferralLogin against the test server by typing into its own fields and clicking its
 * login view. A correct login must store the session, the login data, the profile and a
 * loginUserType preference, then open the dashboard. The other account opens MainActivity instead.
 * A wrong password must show the server's message as a toast and store nothing. An empty password
 * must be caught before any request, and the register link must open sign-up.
 */
package com.service.bharatsmartpay.ui.auth;

import static com.service.bharatsmartpay.TestSupport.ANITA_MOBILE;
import static com.service.bharatsmartpay.TestSupport.ANITA_PASSWORD;
import static com.service.bharatsmartpay.TestSupport.RAJESH_MOBILE;
import static com.service.bharatsmartpay.TestSupport.RAJESH_PASSWORD;
import static com.service.bharatsmartpay.TestSupport.logIn;
import static com.service.bharatsmartpay.TestSupport.type;
import static com.service.bharatsmartpay.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.service.bharatsmartpay.OwnPayApp;
import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.TestSupport;
import com.service.bharatsmartpay.ui.dashboard.MainActivity;
import com.service.bharatsmartpay.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2, log in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralLoginTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void rightPasswordKeepsTheSessionAndOpensTheDashboard() {
        Intent next = logIn(RAJESH_MOBILE, RAJESH_PASSWORD);

        assertEquals(ReferralDashboard.class.getName(), next.getComponent().getClassName());
        // A fresh SessionManager on the application reads what the login saved, so these checks
        // show the reply was stored field by field, not just held by the login screen.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertTrue(session.isLogin());
        assertEquals("101", session.getLoginData().getUserId());
        assertEquals("4", session.getLoginData().getUType());
        assertEquals("Rajesh Telecom", session.getUserProfileDetials().getBusinessName());
        // OwnPayApp holds this SharedPreferences in a static field. The value "1" here contrasts
        // with the account in loginUserTypeZeroOpensMainActivity, which opens MainActivity instead
        // of the dashboard.
        assertEquals("1", OwnPayApp.sharedPreferencesLogin_user_type.getString("loginUserType", null));
    }

    @Test
    public void loginUserTypeZeroOpensMainActivity() {
        assertEquals(MainActivity.class.getName(), logIn(ANITA_MOBILE, ANITA_PASSWORD).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsNoSession() {
        Activity login = Robolectric.buildActivity(ReferralLogin.class).setup().get();
        type(login, R.id.et_login_mobile, RAJESH_MOBILE);
        type(login, R.id.et_login_password, "wrong");
        login.findViewById(R.id.txt_login).performClick();

        // The toast comes from the server's reply on another thread, so the looper runs until some
        // toast exists before its text is compared.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManager(login).isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldGetsItsErrorAndNothingIsSent() throws Exception {
        Activity login = Robolectric.buildActivity(ReferralLogin.class).setup().get();
        type(login, R.id.et_login_mobile, RAJESH_MOBILE);
        login.findViewById(R.id.txt_login).performClick();
        // No request is expected, so there is nothing to wait for. The short sleep and idle give
        // any reply sent by mistake a chance to arrive and raise a toast or start a screen, which
        // the null checks would then catch.
        Thread.sleep(300);
        shadowOf(login.getMainLooper()).idle();

        // Only the mobile was typed, so the password field must carry the error and the click must
        // stop there.
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.et_login_password)).getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theRegisterLinkOpensSignUp() {
        Activity login = Robolectric.buildActivity(ReferralLogin.class).setup().get();
        // No wait is needed here, because the link starts sign-up on the click itself.
        login.findViewById(R.id.txt_register).performClick();

        assertEquals(ReferralRegister.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
