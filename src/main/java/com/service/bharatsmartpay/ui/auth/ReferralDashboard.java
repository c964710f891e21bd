/*
 * Binds three buttons of the referral home layout, each opening its own screen on top of this one.
 */
package com.service.bharatsmartpay.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.ui.rechargebbpsServices.ReferralElectricitymManual;
import com.service.bharatsmartpay.ui.report.InstanPayReport;
import com.service.bharatsmartpay.ui.report.ReferralReportList;

/**
 * Home of a referral user: the electricity bill, the reports menu and the payout report.
 */
public class ReferralDashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the open calls, because they look up its views by id.
        setContentView(R.layout.activity_referral_dashboard);
        open(R.id.txt_electricity_bill, ReferralElectricitymManual.class);
        open(R.id.txt_reports, ReferralReportList.class);
        open(R.id.txt_payout_report, InstanPayReport.class);
    }

    /**
     * Attaches a click handler to the view with this id that starts the given activity; the
     * dashboard is not finished, so Back returns here.
     */
    private void open(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ReferralDashboard.this, screen));
            }
        });
    }
}
