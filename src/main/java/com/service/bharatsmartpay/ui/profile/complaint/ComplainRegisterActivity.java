package com.service.bharatsmartpay.ui.profile.complaint;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that other screens open; nothing in this program says more of it.
 */
public class ComplainRegisterActivity extends AppCompatActivity {
}
