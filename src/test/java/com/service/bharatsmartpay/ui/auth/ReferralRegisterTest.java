/*
 * Checks ReferralRegister's three parts against the test server: the Aadhar sign-up, the referral
 * sign-up with its OTP countdown, and the state, district, user-type and pin-code lookups. A fresh
 * activity is built before each test. Small helpers find views, read their text, wait for a given
 * toast and drive the two request flows. OTPs are never written into the test; they are read back
 * from the server's issuedOtp, keyed by the mobile or Aadhar number they were sent for. A wrong
 * OTP is made by picking whichever of "000000" and "111111" differs from the issued one.
 */
package com.service.bharatsmartpay.ui.auth;

import static com.service.bharatsmartpay.TestSupport.nextStarted;
import static com.service.bharatsmartpay.TestSupport.type;
import static com.service.bharatsmartpay.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/**
 * Jobs 3, 4 and 5: the Aadhar sign-up, the referral sign-up and the lists the form loads.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralRegisterTest {

    /**
     * Built in setUp after the server starts, because the form loads its lists as soon as it is
     * created and those requests need a server to reach.
     */
    private Activity register;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        register = Robolectric.buildActivity(ReferralRegister.class).setup().get();
    }

    private View view(int id) {
        return register.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Matches only the latest toast, so if a later toast with other text replaces it, the wait
     * runs on until the 15-second timeout fails the test.
     */
    private void waitForToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A successful request shows as the OTP layer becoming VISIBLE and the submit view going GONE,
     * so later steps can type both OTPs.
     */
    private void requestAadharOtps(String mobile, String aadhar) {
        type(register, R.id.et_aadharmob_number, mobile);
        type(register, R.id.et_aadhar_id, aadhar);
        view(R.id.ry_con_submit).performClick();
        until(() -> view(R.id.otp_layer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.ry_con_submit).getVisibility());
    }

    @Test
    public void aadharSignUpConfirmsTheHolderAndLeadsToLogin() {
        requestAadharOtps("9000000001", "234567890123");
        // The phone OTP and the Aadhar OTP are issued separately, keyed by the mobile and the
        // Aadhar number, and each goes into its own field.
        type(register, R.id.et_mob_otp, StandInServer.issuedOtp("9000000001"));
        type(register, R.id.et_aadharmob_otp, StandInServer.issuedOtp("234567890123"));
        view(R.id.ry_register).performClick();

        // The holder's details arrive as an AlertDialog whose message joins name and date of birth
        // with a blank line. Pressing its positive button leads to login, with a toast naming the
        // mobile the password is sent to.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Name :Sunita Devi\n\nDate Of Birth :12-04-1990",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent next = nextStarted(register);
        assertEquals(ReferralLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("Registration successful, your password is sent to 9000000001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadAadharNumberShowsTheServersMessageAndNoOtpLayer() {
        type(register, R.id.et_aadharmob_number, "9000000004");
        // A five-digit Aadhar number. The server's refusal comes back as a toast, the OTP layer
        // stays GONE and submit stays VISIBLE.
        type(register, R.id.et_aadhar_id, "12345");
        view(R.id.ry_con_submit).performClick();

        waitForToast("Enter a valid 12 digit Aadhar number");
        assertEquals(View.GONE, view(R.id.otp_layer).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ry_con_submit).getVisibility());
    }

    @Test
    public void aWrongAadharOtpGetsNoHolderDialog() {
        requestAadharOtps("9000000005", "345678901234");
        type(register, R.id.et_mob_otp, StandInServer.issuedOtp("9000000005"));
        // The phone OTP is right, and the Aadhar OTP is whichever of 000000 and 111111 the server
        // did not issue, so it is wrong whatever code was sent.
        type(register, R.id.et_aadharmob_otp, "000000".equals(StandInServer.issuedOtp("345678901234")) ? "111111" : "000000");
        view(R.id.ry_register).performClick();

        waitForToast("Invalid OTP");
        // A wrong Aadhar OTP alone is enough to keep the holder dialog from appearing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    private void findReferral(String username) {
        type(register, R.id.et_referal, username);
        view(R.id.lyReferrralCodeSearch).performClick();
    }

    /** Finds the referrer rajesh01, then asks for the sign-up OTP of the mobile. */
    private void requestSignUpOtpUnderRajesh(String mobile) {
        findReferral("rajesh01");
        // user_name fills only once the server has found the referrer. Waiting for it keeps the
        // OTP request from going out before the referral is confirmed.
        until(() -> !text(R.id.user_name).isEmpty());
        requestSignUpOtp(mobile);
    }

    private void requestSignUpOtp(String mobile) {
        type(register, R.id.et_business_name, "Sharma General Store");
        type(register, R.id.et_phone, mobile);
        view(R.id.lySubmitAll).performClick();
    }

    @Test
    public void referralSignUpVerifiesTheOtpAndLeadsToLogin() {
        findReferral("rajesh01");
        until(() -> text(R.id.user_name).equals("Referral User is Rajesh Kumar"));
        // Once the referrer is found, the referral field is made non-focusable, which locks the
        // confirmed code in place.
        assertFalse(view(R.id.et_referal).isFocusable());

        requestSignUpOtp("9000000002");
        until(() -> view(R.id.rl_otp_parent).getVisibility() == View.VISIBLE);
        // While counting, the timer text parses as whole seconds. If it reads 118, then after 5
        // simulated seconds it must read 113 or less, which shows the countdown runs on the main
        // looper's clock.
        int secondsLeft = Integer.parseInt(text(R.id.resent_otp_timer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Integer.parseInt(text(R.id.resent_otp_timer)) <= secondsLeft - 5);
        // The verify button stays disabled until an OTP is typed, and typing one enables it.
        assertFalse(view(R.id.device_verify_otp_btn).isEnabled());

        type(register, R.id.otp_view_device_verify, StandInServer.issuedOtp("9000000002"));
        assertTrue(view(R.id.device_verify_otp_btn).isEnabled());
        view(R.id.device_verify_otp_btn).performClick();

        Intent next = nextStarted(register);
        assertEquals(ReferralLogin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnknownOrEmptyReferralFindsNobody() {
        findReferral("nobody99");
        waitForToast("Referral user not found");
        assertEquals("", text(R.id.user_name));
        // After a failed search, user_name stays empty and the field stays focusable, so another
        // code can be tried.
        assertTrue(view(R.id.et_referal).isFocusable());

        type(register, R.id.et_referal, "");
        // The toast from the failed search is cleared, so the null check below can show that an
        // empty referral sends no request at all.
        ShadowToast.reset();
        requestSignUpOtp("9000000006");
        // The field error is set on the click itself. Idling afterwards lets any posted work run
        // before checking that no toast and no OTP panel appeared.
        assertEquals("Please enter referral code", ((EditText) view(R.id.et_referal)).getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.rl_otp_parent).getVisibility());
    }

    @Test
    public void aWrongSignUpOtpHidesTheOtpPanel() {
        requestSignUpOtpUnderRajesh("9000000003");
        until(() -> view(R.id.rl_otp_parent).getVisibility() == View.VISIBLE);
        String otp = StandInServer.issuedOtp("9000000003");
        // Whichever of 000000 and 111111 differs from the issued code, so the OTP is wrong every
        // time.
        type(register, R.id.otp_view_device_verify, otp.equals("000000") ? "111111" : "000000");
        view(R.id.device_verify_otp_btn).performClick();

        waitForToast("Invalid OTP");
        // A wrong OTP hides the panel instead of leaving it open for a retry, and no screen is
        // started.
        assertEquals(View.GONE, view(R.id.rl_otp_parent).getVisibility());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void whenTheCountdownEndsResendSendsANewOtp() {
        requestSignUpOtpUnderRajesh("9000000007");
        until(() -> view(R.id.rl_otp_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.ll_resend_otp_quotes).getVisibility());
        // 121 simulated seconds run the countdown past its end, so the timer reads 00:00 and the
        // resend prompt shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("00:00", text(R.id.resent_otp_timer));
        assertEquals(View.VISIBLE, view(R.id.ll_resend_otp_quotes).getVisibility());

        view(R.id.resend_otp).performClick();
        // A new OTP restarts the countdown, so the timer leaves 00:00 and the resend prompt hides
        // again.
        until(() -> !text(R.id.resent_otp_timer).equals("00:00"));
        assertEquals(View.GONE, view(R.id.ll_resend_otp_quotes).getVisibility());
    }

    @Test
    public void anInvalidMobileGetsNoOtp() {
        // A five-digit mobile. The server's refusal comes back as a toast and the OTP panel never
        // opens.
        requestSignUpOtpUnderRajesh("98765");

        waitForToast("Enter a valid 10 digit mobile number");
        assertEquals(View.GONE, view(R.id.rl_otp_parent).getVisibility());
    }

    private String selected(int spinnerId) {
        Spinner spinner = (Spinner) view(spinnerId);
        // Gives "" while the adapter is missing or empty, so waits can poll before the lists
        // arrive and still get text to compare.
        return spinner.getAdapter() == null || spinner.getAdapter().isEmpty() ? "" : String.valueOf(spinner.getSelectedItem());
    }

    @Test
    public void statesDistrictsAndUserTypesLoad() {
        // Districts load for the selected state, so Patna appearing also shows that the states
        // arrived with Bihar selected.
        until(() -> selected(R.id.et_District).equals("Patna"));
        assertEquals("Bihar", selected(R.id.et_state));
        assertEquals(3, ((Spinner) view(R.id.et_state)).getAdapter().getCount());

        ((Spinner) view(R.id.et_state)).setSelection(1);
        // Selecting the second state reloads the districts for it, and the wait ends when Lucknow
        // is selected.
        until(() -> selected(R.id.et_District).equals("Lucknow"));

        // The user types come from a separate reply that may land after the districts, so they
        // need their own wait.
        until(() -> ((Spinner) view(R.id.sprUserType)).getAdapter() != null);
        Spinner userTypes = (Spinner) view(R.id.sprUserType);
        assertEquals(3, userTypes.getAdapter().getCount());
        // User-type rows use a layout with a tvName view, so the name is read from the rendered
        // row rather than from the item's text.
        assertEquals("Retailer", ((TextView) userTypes.getAdapter().getView(0, null, userTypes).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aSixDigitPinIsLookedUpAndAShorterOneRefused() {
        // A four-digit pin is refused on the click itself, so the toast is checked with no wait
        // and no request is made.
        type(register, R.id.et_postal_manual, "8000");
        view(R.id.lyPostalCodeSearch).performClick();
        assertEquals("Please enter valid pin code", ShadowToast.getTextOfLatestToast());

        // A six-digit pin the server does not know is looked up, and the reply's message is
        // written into the pin field itself.
        type(register, R.id.et_postal_manual, "999999");
        view(R.id.lyPostalCodeSearch).performClick();
        until(() -> text(R.id.et_postal_manual).equals("Pin code is not valid."));
    }
}
