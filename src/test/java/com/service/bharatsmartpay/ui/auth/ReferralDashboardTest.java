/*
 * Checks that each of ReferralDashboard's three text entries starts its own screen. The dashboard
 * is built without a login or a running server, and each assertion follows its click at once, so
 * the screens must open without any network reply. Each getNextStartedActivity call takes one
 * queued start, so the three assertions check one click each, in order.
 */
package com.service.bharatsmartpay.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.ui.rechargebbpsServices.ReferralElectricitymManual;
import com.service.bharatsmartpay.ui.report.InstanPayReport;
import com.service.bharatsmartpay.ui.report.ReferralReportList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12, the dashboard's three entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralDashboardTest {

    @Test
    public void eachEntryOpensItsScreen() {
        Activity dashboard = Robolectric.buildActivity(ReferralDashboard.class).setup().get();

        // Each click is followed by its own check, so a click that started nothing would be caught
        // rather than a later start being read in its place.
        dashboard.findViewById(R.id.txt_electricity_bill).performClick();
        assertEquals(ReferralElectricitymManual.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.findViewById(R.id.txt_reports).performClick();
        assertEquals(ReferralReportList.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.findViewById(R.id.txt_payout_report).performClick();
        assertEquals(InstanPayReport.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
