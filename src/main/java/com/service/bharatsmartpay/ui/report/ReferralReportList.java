/*
 * Shows a menu of report screens and opens the one tapped. The menu depends on the logged-in user
 * type from the session. Types 3 and 4 get six entries, including the downline recharge report;
 * every other type gets five. Each entry's label is also the switch key that chooses the activity
 * to start. The icon array passed to ReportsListAdapter lines up with the labels by position.
 */
package com.service.bharatsmartpay.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.ui.DownlineRechargeReport;
import com.service.bharatsmartpay.ui.report.adapters.ReportsListAdapter;
import com.service.bharatsmartpay.ui.report.addBalanceReport.AddBalanceReportActivity;
import com.service.bharatsmartpay.ui.report.fundRequestReport.FundRequestReportActivity;
import com.service.bharatsmartpay.ui.report.rechargeUtitlityReport.RechargeReportActivity;
import com.service.bharatsmartpay.ui.report.transactionReport.AllTransactionReportActivity;
import com.service.bharatsmartpay.utils.RecyclerTouchListener;
import com.service.bharatsmartpay.utils.SessionManager;

import java.util.ArrayList;

public class ReferralReportList extends AppCompatActivity {
    private SessionManager mSessionManager;
    private ImageView mBack;
    private RecyclerView mReportsList;
    /**
     * Labels shown in the list. The click handlers match these exact strings, leading and trailing
     * spaces included, so a label changed here must be changed in its case as well.
     */
    private ArrayList<String> mReports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    private void initViews() {
        mSessionManager.getLoginData().getUType();
        mBack = findViewById(R.id.img_back);
        mReportsList = findViewById(R.id.view_report_list);
        // The back arrow is hidden in the layout and shown here.
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mReports = new ArrayList<>();

        // The user type is compared as a string against "3" and "4", and each comparison reads the
        // login data from the session again.
        if (mSessionManager.getLoginData().getUType().equals("3")||mSessionManager.getLoginData().getUType().equals("4")){

            mReports.add(" Recharge Report ");
            mReports.add(" Down Line Recharge Report ");
            mReports.add(" Add Balance Report ");
            mReports.add(" All Transaction Report ");
            mReports.add(" Fund Request Report ");
            mReports.add(" ADD UPI Balance Status Check Report ");

            // Six icons, one per label in order. The two recharge entries share an icon, as do the
            // add-balance and UPI entries; adding a label means adding an icon at the same index.
            ReportsListAdapter mAdapter = new ReportsListAdapter(mReports, this, new int[]{R.drawable.rechargeutility, R.drawable.rechargeutility, R.drawable.addblancereport, R.drawable.transactionreport, R.drawable.balancerequest, R.drawable.addblancereport});
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mReportsList.setLayoutManager(mLinearLayoutManager);
            mReportsList.setAdapter(mAdapter);
            // RecyclerTouchListener maps a touch to an adapter position, and the label at that
            // position chooses the screen.
            mReportsList.addOnItemTouchListener(new RecyclerTouchListener(this, mReportsList, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // A label with no matching case falls through the switch and opens nothing.
                    switch (mReports.get(position)) {
                        case " Recharge Report ":
                            startActivity(new Intent(ReferralReportList.this, RechargeReportActivity.class));
                            break;

                        case " Down Line Recharge Report ":
                            startActivity(new Intent(ReferralReportList.this, DownlineRechargeReport.class));
                            break;

                        case " Add Balance Report ":
                            startActivity(new Intent(ReferralReportList.this, AddBalanceReportActivity.class));
                            break;

                        case " All Transaction Report ":
                            startActivity(new Intent(ReferralReportList.this, AllTransactionReportActivity.class));
                            break;

                        case " Fund Request Report ":
                            startActivity(new Intent(ReferralReportList.this, FundRequestReportActivity.class));
                            break;

                        case " BBPS Report ":
                            break;

                        case " ADD UPI Balance Status Check Report ":
                            startActivity(new Intent(ReferralReportList.this, AddUpiBalanceReport.class));
                            break;
                    }
                }

                // Long presses do nothing.
                @Override
                public void onLongClick(View view, int position) {

                }
            }));

        }else {

            // The same labels without the downline entry, so these users cannot reach that report
            // from this menu.
            mReports.add(" Recharge Report ");
            mReports.add(" Add Balance Report ");
            mReports.add(" All Transaction Report ");
            mReports.add(" Fund Request Report ");
            mReports.add(" ADD UPI Balance Status Check Report ");

            // Five icons, in label order, matching the five entries above.
            int[] img = new int[]{R.drawable.rechargeutility, R.drawable.addblancereport, R.drawable.transactionreport, R.drawable.balancerequest, R.drawable.addblancereport};

            ReportsListAdapter mAdapter = new ReportsListAdapter(mReports, this, img);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mReportsList.setLayoutManager(mLinearLayoutManager);
            mReportsList.setAdapter(mAdapter);
            mReportsList.addOnItemTouchListener(new RecyclerTouchListener(this, mReportsList, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Because the switch matches on labels, not positions, removing the downline
                    // entry does not change which screen each remaining label opens.
                    switch (mReports.get(position)) {
                        case " Recharge Report ":
                            startActivity(new Intent(ReferralReportList.this, RechargeReportActivity.class));
                            break;

                        case " Add Balance Report ":
                            startActivity(new Intent(ReferralReportList.this, AddBalanceReportActivity.class));
                            break;

                        case " All Transaction Report ":
                            startActivity(new Intent(ReferralReportList.this, AllTransactionReportActivity.class));
                            break;

                        case " Fund Request Report ":
                            startActivity(new Intent(ReferralReportList.this, FundRequestReportActivity.class));
                            break;

                        case " BBPS Report ":
                            break;

                        // Opens the UPI balance report in this package.
                        case " ADD UPI Balance Status Check Report ":
                            startActivity(new Intent(ReferralReportList.this, AddUpiBalanceReport.class));
                            break;
                    }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }
    }
}
