/*
 * Opens the payout report for a signed-in account and checks three things: the default date range,
 * the rows a search brings back, and the text form a picked date takes. Both date fields start at
 * today's ISO date. StandInServer holds four payouts for this account: two dated today, one five
 * days back and one forty days back. A search over today alone therefore gives 2 rows, and moving
 * the start five days back gives 3, since the forty-day-old payout stays outside the range.
 */
package com.service.bharatsmartpay.ui.report;

import static com.service.bharatsmartpay.TestSupport.RAJESH_MOBILE;
import static com.service.bharatsmartpay.TestSupport.RAJESH_PASSWORD;
import static com.service.bharatsmartpay.TestSupport.logIn;
import static com.service.bharatsmartpay.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * Job 7, the payout report between two dates.
 */
@RunWith(RobolectricTestRunner.class)
public class InstanPayReportTest {

    private Activity report;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        logIn(RAJESH_MOBILE, RAJESH_PASSWORD);
        report = Robolectric.buildActivity(InstanPayReport.class).setup().get();
    }

    /**
     * Clicks search, then waits through until for the adapter to exist and hold the expected
     * count. It returns that count, so the caller's assertEquals checks the same number again.
     */
    private int rowsAfterSearch(int expected) {
        report.findViewById(R.id.search_btn).performClick();
        RecyclerView rows = report.findViewById(R.id.rv_cashdrop);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == expected);
        return rows.getAdapter().getItemCount();
    }

    @Test
    public void todaysPayoutsShow() {
        String today = LocalDate.now().toString();
        assertEquals(today, ((TextView) report.findViewById(R.id.from_date)).getText().toString());
        assertEquals(today, ((TextView) report.findViewById(R.id.to_date)).getText().toString());

        assertEquals(2, rowsAfterSearch(2));
        RecyclerView rows = report.findViewById(R.id.rv_cashdrop);
        // A matching adapter count does not mean the rows are laid out yet. Waiting for two child
        // views ensures getChildAt(0) is not null.
        until(() -> rows.getChildCount() == 2);
        assertEquals("Amount : 2500.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_cash_amount)).getText().toString());
    }

    @Test
    public void aPickedDateIsSentInThePickersForm() {
        LocalDate fiveDaysAgo = LocalDate.now().minusDays(5);
        report.findViewById(R.id.from_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so one is taken off the month before the listener is
        // called.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                fiveDaysAgo.getYear(), fiveDaysAgo.getMonthValue() - 1, fiveDaysAgo.getDayOfMonth());

        // The field is expected as year-month-day with no zero padding: a month 3 and day 5 show
        // as 3 and 5, not 03 and 05. This test searches with that unpadded form.
        assertEquals(fiveDaysAgo.getYear() + "-" + fiveDaysAgo.getMonthValue() + "-" + fiveDaysAgo.getDayOfMonth(),
                ((TextView) report.findViewById(R.id.from_date)).getText().toString());
        assertEquals(3, rowsAfterSearch(3));
    }
}
