/*
 * Shows a transaction receipt built from intent extras: a list of text rows, a date, a status icon
 * and an optional picture, followed by the logged-in agent's name, shop, mobile and address from
 * the session. onCreate reads the extras into fields before initViews binds the views, so
 * setupItem can use mData, mDate and mStatus. The download and share actions take a screenshot of
 * the receipt layout. They then ask for storage write permission and hand the image to FileUtil,
 * with a flag that chooses between saving and sharing. A help card opens the complaint
 * registration screen.
 */
package com.service.bharatsmartpay.ui.report;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.network.ServiceCall;
import com.service.bharatsmartpay.ui.profile.complaint.ComplainRegisterActivity;
import com.service.bharatsmartpay.ui.report.adapters.GlobalCommonRecieptAdapter;
import com.service.bharatsmartpay.utils.CommonMethods;
import com.service.bharatsmartpay.utils.FileUtil;
import com.service.bharatsmartpay.utils.ScreenshotUtil;
import com.service.bharatsmartpay.utils.SessionManager;

import java.util.ArrayList;

public class GlobalCommonReceiptAcitivity extends AppCompatActivity {

    private RecyclerView rv_report_item;
    private TextView tv_aeps_report_date;
    private TextView txt_download;
    private TextView txt_share;
    private TextView tv_aeps_bc_name;
    private TextView tv_aeps_bc_shop_name;
    private TextView tv_aeps_bc_mobile;
    private TextView tv_aeps_bc_location;
    private CardView tv_aeps_report_needHelp;
    private ImageView tv_aeps_report_status_icon;
    private LinearLayout ll_bottom_control;
    private RelativeLayout rl_main_layout_bitmap;
    private ImageView bbps_susre, img_back;
    private SessionManager mSessionManager;
    /**
     * Receipt rows from the Data extra, one string per row. This is null when the extra is absent,
     * and then no adapter is attached.
     */
    private ArrayList<String> mData;
    private ServiceCall mServiceCall;
    /**
     * mOpenedDate is the receipt date whenever Txn_Date is missing or empty. mStatus is reassigned
     * in onCreate, so its empty initial value becomes null when Txn_Status is absent.
     */
    private String mDate, mOpenedDate, mStatus="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_common_receipt_acitivity);

        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        mData = getIntent().getStringArrayListExtra("Data");
        mDate = getIntent().getStringExtra("Txn_Date");
        // Captured once at creation, so the fallback date shows when the receipt was opened, not
        // when it is later saved or shared.
        mOpenedDate = CommonMethods.getCurrentDateAndTime();
        mStatus = getIntent().getStringExtra("Txn_Status");
        // Must run after the extras are read, because setupItem and setupBCDetails read these
        // fields.
        initViews();
    }

    private void initViews() {
        rv_report_item = findViewById(R.id.rv_report_item);
        tv_aeps_report_date = findViewById(R.id.tv_aeps_report_date);
        txt_download = findViewById(R.id.txt_download);
        txt_share = findViewById(R.id.txt_share);
        tv_aeps_bc_name = findViewById(R.id.tv_aeps_bc_name);
        tv_aeps_bc_shop_name = findViewById(R.id.tv_aeps_bc_shop_name);
        tv_aeps_bc_mobile = findViewById(R.id.tv_aeps_bc_mobile);
        tv_aeps_bc_location = findViewById(R.id.tv_aeps_bc_location);
        tv_aeps_report_needHelp = findViewById(R.id.tv_aeps_report_needHelp);
        tv_aeps_report_status_icon = findViewById(R.id.tv_aeps_report_status_icon);
        ll_bottom_control = findViewById(R.id.ll_bottom_control);
        rl_main_layout_bitmap = findViewById(R.id.rl_main_layout_bitmap);
        bbps_susre = findViewById(R.id.bbps_susre);
        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);

        try {

            // If the Pic extra is missing, byteArray is null and reading its length throws. The
            // catch then leaves the image view as the layout set it.
            Bundle extras = getIntent().getExtras();
            byte[] byteArray = extras.getByteArray("Pic");
            Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

            // decodeByteArray returns null for bytes it cannot decode as an image, and the view is
            // then cleared.
            if (bmp!=null){
                bbps_susre.setImageBitmap(bmp);
            }else {
                bbps_susre.setImageBitmap(null);
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The layout manager is set before setupItem may attach the adapter, so rows can be laid
        // out as soon as they exist.
        rv_report_item.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        setupItem(mData);
        setupBCDetails();
    }

    private void setupItem(ArrayList<String> mData) {
        // With null or empty data no adapter is attached and the list stays blank; the date,
        // status and buttons are still set up below.
        if (mData != null && mData.size() != 0) {
            rv_report_item.setAdapter(new GlobalCommonRecieptAdapter(this, mData));
        }
        if (mDate != null && !mDate.equals("")) {
            tv_aeps_report_date.setText("Date : " + mDate);
        } else {
            tv_aeps_report_date.setText("Date : " + mOpenedDate);
        }

        // The status match ignores case, so "Success" or "SUCCESS" shows the tick and any other
        // non-empty value shows the cross. Null or empty hides the icon with GONE, so it also
        // takes no space.
        if (mStatus != null && !mStatus.equals("")) {
            if (mStatus.equalsIgnoreCase("Success")) {
                Glide.with(this)
                        .load(R.drawable.ic_tick)
                        .into(tv_aeps_report_status_icon);
            } else {
                Glide.with(this)
                        .load(R.drawable.ic_cross)
                        .into(tv_aeps_report_status_icon);
            }
            tv_aeps_report_status_icon.setVisibility(View.VISIBLE);
        }else {
            tv_aeps_report_status_icon.setVisibility(View.GONE);
        }

        txt_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot is taken at click time, before the permission prompt, so it
                // captures the receipt as it is drawn at that moment.
                Bitmap b = ScreenshotUtil.getInstance().takeScreenshotForView(rl_main_layout_bitmap);

                // The name base is OWN_TXN_ plus the click time in milliseconds, so each tap
                // produces a new name. False asks FileUtil to save only.
                requestPermissionAndSave(b, "OWN_TXN_" + System.currentTimeMillis(), false);
            }
        });
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same capture as download; only the last argument differs, passing true so
                // FileUtil shares the image.
                Bitmap b = ScreenshotUtil.getInstance().takeScreenshotForView(rl_main_layout_bitmap);
                requestPermissionAndSave(b, "OWN_TXN_" + System.currentTimeMillis(), true);
            }
        });
        tv_aeps_report_needHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // Starts the complaint screen on top of this one, without passing any receipt data.
            startActivity(new Intent(GlobalCommonReceiptAcitivity.this, ComplainRegisterActivity.class));
            }
        });
    }

    private void setupBCDetails() {
        // Each value is joined to an empty string, so a null profile field shows as the text null
        // rather than throwing.
        tv_aeps_bc_name.setText("" + mSessionManager.getUserProfileDetials().getYourName());
        tv_aeps_bc_shop_name.setText("" + mSessionManager.getUserProfileDetials().getBusinessName());
        tv_aeps_bc_mobile.setText("" + mSessionManager.getUserProfileDetials().getMobileNumber());
        // The location is address, city, district and PIN, joined by commas with no spaces.
        tv_aeps_bc_location.setText("" + mSessionManager.getUserProfileDetials().getAddress() + ","
                + mSessionManager.getUserProfileDetials().getCity() + ","
                + mSessionManager.getUserProfileDetials().getDistrict() + ","
                + mSessionManager.getUserProfileDetials().getPIN());
    }

    /**
     * Dexter checks the permission and prompts only if it is not yet granted. The outcome arrives
     * in the listener below, on this activity.
     */
    private void requestPermissionAndSave(final Bitmap bitmap, String tid, boolean isShare) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // A null screenshot gets a retry message instead of a save.
                        if (bitmap != null) {
                            FileUtil.getInstance().saveImage(GlobalCommonReceiptAcitivity.this, bitmap, tid, isShare);
                        } else {
                            Toast.makeText(GlobalCommonReceiptAcitivity.this, "Try After Sometime", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // Only a permanent denial shows the settings message. A one-time denial
                        // ends with no feedback, and the user can tap again to be asked again.
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(GlobalCommonReceiptAcitivity.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Lets the system prompt go ahead without showing any rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
