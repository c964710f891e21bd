/*
 * Checks ReferralElectricitymManual for a logged-in referral user against the test server. setUp
 * logs in, builds the screen and waits until the operator spinner has items. Helpers pick an
 * operator and consumer number and click fetch, or click pay and return the content of the next
 * dialog shown. The tests cover a paid bill, one left in process, one beyond the wallet, a payment
 * after the form was changed, a session ended by another login, an unknown consumer, and Airpay
 * results passed straight to onResult.
 */
package com.service.bharatsmartpay.ui.rechargebbpsServices;

import static com.service.bharatsmartpay.TestSupport.RAJESH_MOBILE;
import static com.service.bharatsmartpay.TestSupport.RAJESH_PASSWORD;
import static com.service.bharatsmartpay.TestSupport.logIn;
import static com.service.bharatsmartpay.TestSupport.nextStarted;
import static com.service.bharatsmartpay.TestSupport.type;
import static com.service.bharatsmartpay.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.airpay.airpaysdk_simplifiedotp.utils.Transaction;
import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.TestSupport;
import com.service.bharatsmartpay.ui.auth.ReferralDashboard;
import com.service.bharatsmartpay.ui.auth.models.LoginData;
import com.service.bharatsmartpay.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Job 6, the electricity bill: fetch, pay, the dialog for each status, and the Airpay result.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralElectricitymManualTest {

    private ReferralElectricitymManual screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Logging in first puts a session into SessionManager, where the screen can read it. The
        // session-ended test later swaps that session out.
        logIn(RAJESH_MOBILE, RAJESH_PASSWORD);
        screen = Robolectric.buildActivity(ReferralElectricitymManual.class).setup().get();
        // Operators come from the server, so fetchBill's setSelection needs this wait before it
        // has an item to select.
        until(() -> ((Spinner) screen.findViewById(R.id.spnOperator)).getSelectedItem() != null);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void fetchBill(int operator, String consumer) {
        ((Spinner) screen.findViewById(R.id.spnOperator)).setSelection(operator);
        // Idling lets the spinner's selection be delivered before the consumer number is typed and
        // fetch is clicked.
        shadowOf(screen.getMainLooper()).idle();
        type(screen, R.id.electric_recharge_et_electric, consumer);
        screen.findViewById(R.id.txt_fetch_bill).performClick();
    }

    /** The content of the dialog that the action leads to, once the server's reply shows it. */
    private View dialogAfter(Runnable action) {
        // The wait ignores the dialog that was showing before the action. Otherwise a dialog left
        // from an earlier step, as happens between the Airpay results, would be mistaken for the
        // new one.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // The decor view is returned so the tests can reach the dialog layout's views, such as
        // massage_balance, by id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private View payAndWaitForDialog() {
        return dialogAfter(() -> screen.findViewById(R.id.txt_pay_bill).performClick());
    }

    private void backLeadsToTheDashboard(View dialog) {
        dialog.findViewById(R.id.back_btn).performClick();
        assertEquals(ReferralDashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billIsFetchedAndPaid() {
        assertEquals("North Bihar Power", ((Spinner) screen.findViewById(R.id.spnOperator)).getSelectedItem().toString());
        // mWall is read by reflection. Waiting until it is positive ensures the wallet balance has
        // loaded before any bill is fetched or paid.
        until(() -> (double) ReflectionHelpers.getField(screen, "mWall") > 0);

        // Operator index 0 is North Bihar Power, as the assertion above shows.
        fetchBill(0, "110012345678");
        until(() -> screen.findViewById(R.id.fetch_bill_details).getVisibility() == View.VISIBLE);
        assertEquals("Mohan Lal", text(screen.getWindow().getDecorView(), R.id.cus_name));
        assertEquals("1250.00", text(screen.getWindow().getDecorView(), R.id.amt_bill));
        assertNotEquals("", text(screen.getWindow().getDecorView(), R.id.pay_date));
        // The fetch view hides once the bill details are shown.
        assertEquals(View.GONE, screen.findViewById(R.id.txt_fetch_bill).getVisibility());

        View dialog = payAndWaitForDialog();
        assertEquals("Bill of 1250.00 paid to North Bihar Power", text(dialog, R.id.massage_balance));
        assertEquals("NBPDCL", text(dialog, R.id.full_trn));
        assertEquals("1250.00", text(dialog, R.id.full_Amt));
        // The success layout has no massage_balance_error view, so a null lookup shows which
        // layout the dialog used.
        assertNull(dialog.findViewById(R.id.massage_balance_error));
        backLeadsToTheDashboard(dialog);
    }

    @Test
    public void anOperatorThatSettlesLaterLeavesThePaymentInProcess() {
        // Operator index 1, whose payment the server settles later, leads to the in-process dialog
        // instead of the paid one.
        fetchBill(1, "220012345678");
        until(() -> screen.findViewById(R.id.fetch_bill_details).getVisibility() == View.VISIBLE);

        View dialog = payAndWaitForDialog();
        assertEquals("Payment of 780.50 is in process with South Bihar Power", text(dialog, R.id.massage_balance));
        assertNull(dialog.findViewById(R.id.massage_balance_error));
        backLeadsToTheDashboard(dialog);
    }

    @Test
    public void aBillBeyondTheWalletFails() {
        // This consumer's bill is larger than the wallet, so the payment fails and the dialog adds
        // the auto-return notice.
        fetchBill(0, "110099999999");
        until(() -> screen.findViewById(R.id.fetch_bill_details).getVisibility() == View.VISIBLE);

        View dialog = payAndWaitForDialog();
        assertEquals("Insufficient wallet balance", text(dialog, R.id.massage_balance));
        assertEquals("Don't worry if the money is deducted, auto return will be done within 24 hours", text(dialog, R.id.massage_balance_error));
        backLeadsToTheDashboard(dialog);
    }

    @Test
    public void aPaymentGoesToTheFetchedBillEvenIfTheFormChangesAfterTheFetch() {
        fetchBill(0, "110012345678");
        until(() -> screen.findViewById(R.id.fetch_bill_details).getVisibility() == View.VISIBLE);
        ((Spinner) screen.findViewById(R.id.spnOperator)).setSelection(1);
        shadowOf(screen.getMainLooper()).idle();
        // The operator and the consumer number are both changed to another bill's after the fetch.
        // The payment must still go to the fetched North Bihar bill of 1250.00, so the screen must
        // pay what it fetched rather than reread the form.
        type(screen, R.id.electric_recharge_et_electric, "110099999999");

        View dialog = payAndWaitForDialog();
        assertEquals("Bill of 1250.00 paid to North Bihar Power", text(dialog, R.id.massage_balance));
        assertEquals("NBPDCL", text(dialog, R.id.full_trn));
    }

    @Test
    public void aSessionEndedByAnotherLogInGetsTheErrorAlert() {
        fetchBill(0, "110012345678");
        until(() -> screen.findViewById(R.id.fetch_bill_details).getVisibility() == View.VISIBLE);
        SessionManager session = new SessionManager(screen);
        // The current login data is saved, a second login makes the server issue a new code and
        // overwrites the session, and the saved data is then written back. The screen therefore
        // pays with a code the server no longer accepts.
        LoginData ended = session.getLoginData();
        logIn(RAJESH_MOBILE, RAJESH_PASSWORD);
        session.setLoginData(ended);

        screen.findViewById(R.id.txt_pay_bill).performClick();
        // An ended session is reported through a SweetAlertDialog rather than the result dialog.
        // Its title starts with the message, and its confirm button starts the dashboard.
        until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) alert.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString()
                .startsWith("Your session has ended, please log in again"));
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(ReferralDashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aConsumerNumberTheOperatorDoesNotKnowShowsItsMessage() {
        // Operator index 2 with a consumer number that has no bill, so the server's message is
        // toasted and the fetch view stays visible.
        fetchBill(2, "000000000000");

        until(() -> "No bill found for this consumer number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.fetch_bill_details).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_fetch_bill).getVisibility());
    }

    /**
     * Builds an Airpay Transaction whose ids carry the status, so each result is distinct. For
     * example, status 200 gives merchant id M200 and transaction id AP200, both for 500.00.
     */
    private View airpayResult(String status) {
        Transaction transaction = new Transaction();
        transaction.setMERCHANTTRANSACTIONID("M" + status);
        transaction.setTRANSACTIONID("AP" + status);
        transaction.setTRANSACTIONAMT("500.00");
        transaction.setTRANSACTIONSTATUS(status);
        return dialogAfter(() -> screen.onResult(transaction));
    }

    @Test
    public void anAirpayTransactionShowsTheDialogForItsAdminStatus() {
        // Status 200 shows Success with 2.50 in update_balance, 211 shows On process, and 400
        // shows Failed.
        View success = airpayResult("200");
        assertEquals("Success", text(success, R.id.massage_balance));
        assertEquals("2.50", text(success, R.id.update_balance));
        assertEquals("500.00", text(success, R.id.full_Amt));
        assertNull(success.findViewById(R.id.massage_balance_error));

        View pending = airpayResult("211");
        assertEquals("On process", text(pending, R.id.massage_balance));
        assertNull(pending.findViewById(R.id.massage_balance_error));

        View failed = airpayResult("400");
        assertEquals("Failed", text(failed, R.id.massage_balance));
        // Only the failed layout carries the massage_balance_error line.
        assertNotNull(failed.findViewById(R.id.massage_balance_error));
        backLeadsToTheDashboard(failed);
    }

    @Test
    public void backLeadsToTheDashboard() {
        // Back from this screen starts ReferralDashboard.
        screen.onBackPressed();
        assertEquals(ReferralDashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
