/*
 * Lists payout report rows for a date range chosen by the user. onCreate reads the user id and
 * login code from the session, fills both date fields with today's date as yyyy-MM-dd, and wires a
 * date picker to each field. The search button posts the user id, login code and the two field
 * texts to the report endpoint with AndroidNetworking. On a success status, Gson parses the
 * main_array JSON into CashDropModel items, which are shown through CashDropAdapter.
 */
package com.service.bharatsmartpay.ui.report;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.ui.report.adapters.CashDropAdapter;
import com.service.bharatsmartpay.utils.SessionManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InstanPayReport extends AppCompatActivity {
    SharedPreferences prefs_register;
    String u_id, log_code;
    int year;
    private SessionManager mSessionManager;
    private EditText from_date, to_date;
    private Button search_btn;
    int month, dayOfMonth;
    String cuurentdate;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    private RecyclerView rv_cashdrop;
    CashDropAdapter cashDropAdapter;
    ArrayList<CashDropModel> cashDropModels;
    String pref, amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instan_pay_report);
        mSessionManager = new SessionManager(this);
        // Read once at creation, so every search from this screen sends these values even if the
        // session changes while it is open.
        u_id = mSessionManager.getLoginData().getUserId();
        log_code = mSessionManager.getLoginData().getLoginCode();
        cashDropModels = new ArrayList<>();
        from_date = findViewById(R.id.from_date);
        to_date = findViewById(R.id.to_date);
        search_btn = findViewById(R.id.search_btn);
        rv_cashdrop = findViewById(R.id.rv_cashdrop);
        calendar = Calendar.getInstance();
        // Today's year, 0-based month and day, read once. Both pickers always open on these
        // values, because onDateSet's parameters shadow the fields and the fields are never
        // updated.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // The initial text is zero-padded, four-digit year first.
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        cuurentdate = currentDate.format(todayDate);
        from_date.setText(cuurentdate);
        to_date.setText(cuurentdate);

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog = new DatePickerDialog(InstanPayReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Calendar months are 0-based, so one is added. Month and day are not
                        // zero-padded: month index 2 and day 5 give "-3-5" after the year.
                        from_date.setText(year + "-" + (month + 1) + "-" + day);
                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });

        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog = new DatePickerDialog(InstanPayReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Same format as the from-date field.
                        to_date.setText(year + "-" + (month + 1) + "-" + day);
                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field texts are sent as they stand, in whichever format was last written to
                // them.
                String frmDate = from_date.getText().toString();
                String toDate = to_date.getText().toString();
                getCashDropreport(u_id, log_code, frmDate, toDate);
            }
        });

    }

    private void getCashDropreport(String user_id, String loginCode, String fromDate, String toDate) {

        // The request runs asynchronously, and the list changes only when the listener below is
        // called.
        AndroidNetworking.post("https://payments.example/dashboard/api/user-app-v1/view-report-payout-view")
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", loginCode)
                .addBodyParameter("fromDate", fromDate)
                .addBodyParameter("toDate", toDate)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("response", "" + response);
                            // Any status other than exactly "success" leaves the current list on
                            // screen unchanged. A network error does too, with a message.
                            if (response.getString("status").equals("success")) {
                                cashDropModels.clear();

                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<CashDropModel>>() {
                                }.getType();
                                // main_array is read as a JSON string and parsed into a new list
                                // that replaces the field. A missing main_array key throws
                                // JSONException here, after the clear.
                                cashDropModels = gson.fromJson(response.getString("main_array"), listType);

                                // Each successful search builds a fresh adapter around the new
                                // list, replacing the previous adapter.
                                cashDropAdapter = new CashDropAdapter(cashDropModels, InstanPayReport.this);
                                rv_cashdrop.setAdapter(cashDropAdapter);
                                cashDropAdapter.notifyDataSetChanged();

                                // The layout manager, animator and nested scrolling are set again
                                // after each successful search.
                                LinearLayoutManager manager = new LinearLayoutManager(InstanPayReport.this, RecyclerView.VERTICAL, false);
                                rv_cashdrop.setLayoutManager(manager);
                                rv_cashdrop.setItemAnimator(new DefaultItemAnimator());
                                rv_cashdrop.setNestedScrollingEnabled(true);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Any request failure is reported as being offline, whatever its actual
                        // cause.
                        Toast.makeText(InstanPayReport.this, "You're offline!", Toast.LENGTH_LONG).show();
                    }
                });


    }
}
