/*
 * Opens GlobalCommonReceiptAcitivity for a signed-in account and checks what it shows and where
 * its buttons lead. Two receipt rows, a date and a status are passed in as Intent extras. Saving
 * and sharing go through Dexter: a click is expected to start DexterActivity, and dexter then
 * builds that activity from the captured Intent, with or without the storage permission, as the
 * system would. The agent name, shop, mobile and address asserted are the profile that
 * StandInServer's login returns for the account setUp signs in with, so signing in must come
 * before any receipt opens.
 */
package com.service.bharatsmartpay.ui.report;

import static com.service.bharatsmartpay.TestSupport.RAJESH_MOBILE;
import static com.service.bharatsmartpay.TestSupport.RAJESH_PASSWORD;
import static com.service.bharatsmartpay.TestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.TestSupport;
import com.service.bharatsmartpay.ui.profile.complaint.ComplainRegisterActivity;
import com.service.bharatsmartpay.utils.CommonMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Job 9, the receipt: its rows, date, status icon and agent, saving and sharing it, and help.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalCommonReceiptAcitivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        logIn(RAJESH_MOBILE, RAJESH_PASSWORD);
    }

    /**
     * setup() creates, starts and resumes the receipt before the test reads its views. A null date
     * or status is stored as a null String extra, which the activity reads back as null, just as
     * if the extra were absent.
     */
    private static Activity open(String date, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalCommonReceiptAcitivity.class)
                .putStringArrayListExtra("Data", new ArrayList<>(Arrays.asList("Operator : NBPDCL", "Amount : 1250.00")))
                .putExtra("Txn_Date", date)
                .putExtra("Txn_Status", status);
        return Robolectric.buildActivity(GlobalCommonReceiptAcitivity.class, intent).setup().get();
    }

    private static String text(Activity receipt, int id) {
        return ((TextView) receipt.findViewById(id)).getText().toString();
    }

    /** Dexter's activity, started as Android would start it, with the permission granted or not. */
    private static Activity dexter(Activity receipt, boolean grant) {
        // Takes the next started Intent and consumes it. Later getNextStartedActivity calls in a
        // test therefore see only activities started after DexterActivity.
        Intent asked = shadowOf(receipt).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), asked.getComponent().getClassName());
        if (grant) {
            // Granting on the application before DexterActivity is built means Dexter finds the
            // permission already held. Without the grant, the last test expects Dexter to request
            // the permission.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(DexterActivity.class, asked).setup().get();
    }

    @Test
    public void receiptShowsItsRowsDateStatusAndAgent() {
        Activity receipt = open("12-12-2026 10:30 AM", "Success");

        // One row for each of the two strings in the Data extra.
        assertEquals(2, ((RecyclerView) receipt.findViewById(R.id.rv_report_item)).getAdapter().getItemCount());
        assertEquals("Date : 12-12-2026 10:30 AM", text(receipt, R.id.tv_aeps_report_date));
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.tv_aeps_report_status_icon).getVisibility());
        assertEquals("Rajesh Kumar", text(receipt, R.id.tv_aeps_bc_name));
        assertEquals("Rajesh Telecom", text(receipt, R.id.tv_aeps_bc_shop_name));
        assertEquals("9876543210", text(receipt, R.id.tv_aeps_bc_mobile));
        // The address shown is the profile's four address fields joined by commas with no spaces.
        assertEquals("Station Road,Patna,Patna,800001", text(receipt, R.id.tv_aeps_bc_location));
    }

    @Test
    public void withoutDateOrStatusTheOpeningTimeShowsAndNoIcon() {
        String before = CommonMethods.getCurrentDateAndTime();
        Activity receipt = open(null, null);

        String shown = text(receipt, R.id.tv_aeps_report_date);
        // The shown time is read when the activity opens, and the clock may move on to a new value
        // between that reading and either of the test's two readings. Either value is therefore
        // accepted.
        assertTrue(shown.equals("Date : " + before) || shown.equals("Date : " + CommonMethods.getCurrentDateAndTime()));
        assertEquals(View.GONE, receipt.findViewById(R.id.tv_aeps_report_status_icon).getVisibility());
    }

    @Test
    public void downloadSavesThePngOnceThePermissionIsGranted() {
        Activity receipt = open("12-12-2026 10:30 AM", "Failed");

        receipt.findViewById(R.id.txt_download).performClick();
        dexter(receipt, true);

        // Only files in the public Pictures folder whose names start with OWN_TXN_ and end in .png
        // are counted. There must be exactly one, and it must not be empty.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.startsWith("OWN_TXN_") && name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Unlike share, download must start nothing further once Dexter has run.
        assertNull(shadowOf(receipt).getNextStartedActivity());
    }

    @Test
    public void shareSavesThePngAndOffersIt() {
        Activity receipt = open("12-12-2026 10:30 AM", "Success");

        receipt.findViewById(R.id.txt_share).performClick();
        dexter(receipt, true);

        // Share is expected to start a chooser that wraps an image/png send Intent. The stream Uri
        // in that Intent must point to a file that exists.
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
    }

    @Test
    public void aPermanentlyDeniedPermissionPointsToSettings() {
        Activity receipt = open("12-12-2026 10:30 AM", "Success");

        receipt.findViewById(R.id.txt_download).performClick();
        Activity dexter = dexter(receipt, false);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Returns a denial to Dexter with the same request code and permissions it asked for, as
        // the system would after the user refuses. The receipt is then expected to show the
        // settings_message toast.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(receipt.getString(R.string.settings_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void needHelpOpensTheComplaintScreen() {
        Activity receipt = open("12-12-2026 10:30 AM", "Success");

        receipt.findViewById(R.id.tv_aeps_report_needHelp).performClick();
        assertEquals(ComplainRegisterActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }
}
