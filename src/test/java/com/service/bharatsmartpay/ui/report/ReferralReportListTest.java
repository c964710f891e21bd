/*
 * Checks that the reports menu lists six entries for one account and five for another, and that
 * tapping an entry opens its report screen. StandInServer gives the two accounts different uType
 * and loginUserType values, so these tests do not show which of the two fields sets the count.
 * Each test signs in before openMenu builds the activity, because the entries it asserts depend on
 * the account.
 */
package com.service.bharatsmartpay.ui.report;

import static com.service.bharatsmartpay.TestSupport.ANITA_MOBILE;
import static com.service.bharatsmartpay.TestSupport.ANITA_PASSWORD;
import static com.service.bharatsmartpay.TestSupport.RAJESH_MOBILE;
import static com.service.bharatsmartpay.TestSupport.RAJESH_PASSWORD;
import static com.service.bharatsmartpay.TestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.TestSupport;
import com.service.bharatsmartpay.ui.DownlineRechargeReport;
import com.service.bharatsmartpay.ui.report.fundRequestReport.FundRequestReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8, the reports menu by user type.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralReportListTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Returns the list and hands the activity back through a one-element array, since the tests
     * need both. Idling the activity's looper runs work queued during setup before the list is
     * read.
     */
    private RecyclerView openMenu(Activity[] screen) {
        screen[0] = Robolectric.buildActivity(ReferralReportList.class).setup().get();
        shadowOf(screen[0].getMainLooper()).idle();
        return screen[0].findViewById(R.id.view_report_list);
    }

    /**
     * Reads a laid-out child by its index, which equals the adapter position only while the list
     * is not scrolled.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_report_name)).getText().toString();
    }

    /** A finger's tap on the row, as RecyclerTouchListener reads it. */
    private static void tap(RecyclerView list, int row) {
        // The tap is sent through the RecyclerView's dispatchTouchEvent, so a touch listener on
        // the list sees it; performClick on the child would not reach that listener.
        View child = list.getChildAt(row);
        // The row's centre, in the list's own coordinates, since getX and getY are measured
        // relative to the parent.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down by 50 ms at the same point, far below the usual long-press
        // delay, so it reads as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void typeFourSeesTheDownlineReportAndATapOpensIt() {
        logIn(RAJESH_MOBILE, RAJESH_PASSWORD);
        Activity[] screen = new Activity[1];
        RecyclerView list = openMenu(screen);

        assertEquals(6, list.getAdapter().getItemCount());
        // Titles keep a leading and a trailing space. For this account, the downline report sits
        // at index 1.
        assertEquals(" Down Line Recharge Report ", title(list, 1));
        tap(list, 1);
        assertEquals(DownlineRechargeReport.class.getName(), shadowOf(screen[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherTypesSeeFiveEntries() {
        logIn(ANITA_MOBILE, ANITA_PASSWORD);
        Activity[] screen = new Activity[1];
        RecyclerView list = openMenu(screen);

        assertEquals(5, list.getAdapter().getItemCount());
        // For this account, the fund request report sits at index 3, and the tap must open
        // FundRequestReportActivity.
        assertEquals(" Fund Request Report ", title(list, 3));
        tap(list, 3);
        assertEquals(FundRequestReportActivity.class.getName(), shadowOf(screen[0]).getNextStartedActivity().getComponent().getClassName());
    }
}
