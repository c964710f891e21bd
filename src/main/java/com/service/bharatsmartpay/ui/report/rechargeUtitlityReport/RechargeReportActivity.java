package com.service.bharatsmartpay.ui.report.rechargeUtitlityReport;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that other screens open; nothing in this program says more of it.
 */
public class RechargeReportActivity extends AppCompatActivity {
}
