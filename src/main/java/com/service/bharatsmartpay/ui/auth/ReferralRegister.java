/*
 * Runs a sign-up screen with two separate paths that share one activity and its fields. In the
 * referral path, a lookup stores the referrer's id in refid, the submit button requests an SMS
 * code for the phone number, and a completed code entry enables a button that posts the referral,
 * business name, mobile and code, then opens ReferralLogin on success. In the Aadhar path, a first
 * request stores a value in i_i and reveals two code inputs, a second request returns a name and
 * date of birth for the user to confirm, and a third request completes the sign-up. Alongside
 * these, state, district, user type and pin code lookups fill spinners or log their results. Every
 * request is asynchronous, so each result arrives later in a callback that reads and writes the
 * fields shared across this class.
 */
package com.service.bharatsmartpay.ui.auth;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.ui.ModelDistrict;
import com.service.bharatsmartpay.ui.ModelState;
import com.service.bharatsmartpay.ui.auth.models.UserTypeModel;
import com.service.bharatsmartpay.utils.CommonMethods;
import com.service.bharatsmartpay.utils.Constrain;
import com.service.bharatsmartpay.utils.adapter.SpinnerDistrict;
import com.service.bharatsmartpay.utils.adapter.SpinnerState;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OkHttp callbacks in this class run off the main thread, which is why each one hands its
 * dialog and view work to runOnUiThread. The AndroidNetworking listeners change views directly
 * inside their callbacks.
 */
public class ReferralRegister extends AppCompatActivity {
    /**
     * Container for the referral path's SMS code entry. SendOtp shows it after a success status
     * and hides it when the server answers with a failure. Registration hides it on a network
     * failure and on each failure message, so the user then has to request a fresh code.
     */
    RelativeLayout rl_otp_parent;
    private TextView user_name;
    LinearLayout lyReferrralCodeSearch, lyPostalCodeSearch, lyaadharCodeSearch;
    Dialog otp_view;
    RelativeLayout ry_discard, ry_register;
    TextView resend_otp, resent_otp_timer, device_verify_otp_btn;
    private OtpTextView mDeviceVerifyOTP;
    LinearLayout ll_resend_otp_quotes, ly_back, lySubmitAll;
    private CheckBox check_btn_active;
    NestedScrollView nsAllView;
    EditText et_business_name, et_phone, et_email_id, et_city, et_gender, et_dob, et_referal;
    private TextView term_condition;
    CountDownTimer countDownTimer;
    EditText pinCodeDetailsTV, et_address_line1;
    Spinner sprUserType, et_state;
    /**
     * Holds whatever was in the pin code field at the last search tap, including a value that
     * failed the six-character check.
     */
    String pinCode = "";
    String MobilePattern = "[0-9]{10}";
    /**
     * Null until the OTP view reports a complete entry. Registration sends it as the "otp" form
     * part, so the sign-up carries whichever code the user completed last.
     */
    private String mOTP = null;
    /**
     * Empty until FetchReferral gets a success reply. Network failures, failure statuses and 4xx
     * replies with a message set it back to empty. Registration sends whatever it holds, including
     * an empty value.
     */
    String refid = "";
    String ViewOTP = "";
    /**
     * Replaced as a whole by each state list reply. The state spinner's adapter is built from this
     * same list, so a spinner position is also an index into it.
     */
    ArrayList<ModelState> modelStates = new ArrayList<>();
    /**
     * Id of the state last chosen in the spinner. District replies compare the id they were
     * requested with against this value.
     */
    String selectedState, selectedStateId;
    /**
     * Replaced by each accepted district reply and read by position in the district spinner's
     * listener.
     */
    ArrayList<ModelDistrict> modelDistricts = new ArrayList<>();
    Spinner et_District;
    /**
     * Id of the district at the position last chosen in the district spinner.
     */
    String SelectedDistrict;
    /**
     * Copied from the "_i" key of the first Aadhar reply and sent back unchanged by the two later
     * Aadhar requests. It stays empty if those requests run before any first reply with status
     * "otp".
     */
    private String i_i = "";
    EditText et_aadharmob_number, et_aadhar_id, et_aadharmob_otp, et_mob_otp, et_aadhar_manual;
    RelativeLayout ry_con_submit;
    LinearLayout otp_layer;

    /**
     * setContentView has to come before initView, because initView looks up every view by id in
     * this layout and would get nulls without it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_register);
        initView();
    }

    CustomProgressBar customProgressBar;
    ArrayList<UserTypeModel> userTypeModels;
    UserTypeAdapter userTypeAdapter;

    /**
     * Binds all views first, then sets listeners, and starts the state and user type requests
     * last, because their callbacks write into spinners found above.
     */
    public void initView() {
        userTypeModels = new ArrayList<>();
        userTypeModels.clear();
        // Because the dialog is cancelable, the user can close the progress dialog while a request
        // is still running. The reply callbacks still call dismiss when they arrive.
        customProgressBar = new CustomProgressBar(this);
        customProgressBar.setCancelable(true);
        // The OTP view is the code entry for the referral path. et_mob_otp and et_aadharmob_otp
        // below hold the two codes for the Aadhar path.
        mDeviceVerifyOTP = findViewById(R.id.otp_view_device_verify);
        rl_otp_parent = findViewById(R.id.rl_otp_parent);
        lyReferrralCodeSearch = findViewById(R.id.lyReferrralCodeSearch);
        lyaadharCodeSearch = findViewById(R.id.lyaadharCodeSearch);
        nsAllView = findViewById(R.id.nsAllView);
        lySubmitAll = findViewById(R.id.lySubmitAll);
        et_referal = findViewById(R.id.et_referal);
        ry_discard = findViewById(R.id.ry_discard);
        ry_register = findViewById(R.id.ry_register);
        resend_otp = findViewById(R.id.resend_otp);
        resent_otp_timer = findViewById(R.id.resent_otp_timer);
        device_verify_otp_btn = findViewById(R.id.device_verify_otp_btn);
        ll_resend_otp_quotes = findViewById(R.id.ll_resend_otp_quotes);
        et_business_name = findViewById(R.id.et_business_name);
        et_phone = findViewById(R.id.et_phone);
        et_email_id = findViewById(R.id.et_email_id);
        et_state = findViewById(R.id.et_state);
        et_District = findViewById(R.id.et_District);
        et_city = findViewById(R.id.et_city);
        ly_back = findViewById(R.id.ly_back);
        et_address_line1 = findViewById(R.id.et_address_line1);
        et_gender = findViewById(R.id.et_gender);
        user_name = findViewById(R.id.user_name);
        check_btn_active = findViewById(R.id.check_btn_active);
        et_dob = findViewById(R.id.et_dob);
        term_condition = findViewById(R.id.term_condition);
        pinCodeDetailsTV = findViewById(R.id.et_postal_manual);
        lyPostalCodeSearch = findViewById(R.id.lyPostalCodeSearch);
        sprUserType = findViewById(R.id.sprUserType);

        et_aadharmob_number = findViewById(R.id.et_aadharmob_number);
        et_aadhar_id = findViewById(R.id.et_aadhar_id);
        et_aadharmob_otp = findViewById(R.id.et_aadharmob_otp);
        et_mob_otp = findViewById(R.id.et_mob_otp);
        ry_con_submit = findViewById(R.id.ry_con_submit);
        otp_layer = findViewById(R.id.otp_layer);

        term_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // First step of the Aadhar path. It posts the mobile and AadharNo fields trimmed but with
        // no local checks, so empty values reach the server as they are.
        ry_con_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AndroidNetworking.post("https://payments.example/dashboard/api/user-app/aadhar_signup")
                        .addBodyParameter("mobile", et_aadharmob_number.getText().toString().trim())
                        .addBodyParameter("AadharNo", et_aadhar_id.getText().toString().trim())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Only a status of exactly "otp" moves on: it stores i_i,
                                    // reveals otp_layer and hides this button. Any other status
                                    // restores the button and hides otp_layer. The server's
                                    // message is toasted in both cases.
                                    if (response.getString("status").equals("otp")) {
                                        String stsMag = response.getString("message");
                                        i_i = response.getString("_i");
                                        Toast.makeText(ReferralRegister.this, stsMag, Toast.LENGTH_SHORT).show();
                                        otp_layer.setVisibility(View.VISIBLE);
                                        ry_con_submit.setVisibility(View.GONE);
                                    } else {
                                        otp_layer.setVisibility(View.GONE);
                                        ry_con_submit.setVisibility(View.VISIBLE);
                                        String stsMag = response.getString("message");
                                        Toast.makeText(ReferralRegister.this, stsMag, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    // If "status" or "message" is missing, getString throws and
                                    // nothing visible changes. With status "otp" but no "_i", the
                                    // toast and layout change are skipped as well, because "_i" is
                                    // read before them.
                                    e.printStackTrace();
                                }
                            }

                            // After a network failure the screen stays as it was, with a message.
                            @Override
                            public void onError(ANError error) {
                                Toast.makeText(ReferralRegister.this, "You're offline!", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        // getSTATE and getDataUserType start at the same time and can finish in either order.
        // onClickView only attaches listeners, so its place after them does not wait for their
        // replies.
        getSTATE();
        getDataUserType();
        onClickView();
    }

    /**
     * Attaches the click and input listeners. The network methods they reach read the form fields
     * at the moment of the tap, not when the listeners are set.
     */
    public void onClickView() {
        lyReferrralCodeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FetchReferral();
            }
        });

        //OTP code here
        mDeviceVerifyOTP.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {
            }

            // Fires once the OTP view holds a full code. The code is kept in mOTP, and the verify
            // button is enabled and made fully opaque so the user can send it.
            @Override
            public void onOTPComplete(String otp) {
                mOTP = otp;
                device_verify_otp_btn.setEnabled(true);
                device_verify_otp_btn.setAlpha(1);
                CommonMethods.hideKeyboard(ReferralRegister.this);
            }
        });

        // Resend reruns SendOtp with the current phone field. On success this starts a new
        // 120-second countdown.
        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendOtp();
            }
        });
        // Registration reads mOTP, refid and the form fields as they are at this tap. It does not
        // rerun ReferralValidation.
        device_verify_otp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Registration();
            }
        });
        // This button only asks for the SMS code. The && short-circuits, so RegistrationValidation
        // runs only after ReferralValidation passes, and SendOtp runs only after both do. The
        // actual sign-up waits for the code entry and the verify button.
        lySubmitAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReferralValidation() && RegistrationValidation()) {
                    SendOtp();
                }
            }
        });
        // Second Aadhar step. It sends both codes together with i_i and the same mobile and
        // AadharNo. On success the server's name and date of birth are shown for confirmation
        // before the final request.
        ry_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidNetworking.post("https://payments.example/dashboard/api/user-app/aadhar_signup_otp")
                        .addBodyParameter("mobile", et_aadharmob_number.getText().toString().trim())
                        .addBodyParameter("AadharNo", et_aadhar_id.getText().toString().trim())
                        .addBodyParameter("i_i", i_i)
                        .addBodyParameter("otp", et_mob_otp.getText().toString().trim())
                        .addBodyParameter("aotp", et_aadharmob_otp.getText().toString().trim())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (response.getString("status").equals("success")) {
                                        String stsMag = response.getString("message");
                                        String stsName = response.getString("name");
                                        String dob = response.getString("dob");

                                        Toast.makeText(ReferralRegister.this, stsMag, Toast.LENGTH_SHORT).show();
                                       // The dialog cannot be closed with back or an outside tap,
                                       // and it has only a Submit button. The user has to confirm
                                       // to leave it.
                                       final AlertDialog alertDialog = new AlertDialog.Builder(ReferralRegister.this).create();

alertDialog.setMessage("Name :"+stsName+"\n\nDate Of Birth :"+dob);
alertDialog.setCancelable(false);
alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Submit" , new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int which) {

// The dialog is closed before the final request starts. A failed final request therefore leaves
// the user on the form with a toast and no dialog. Tapping register again repeats the second step
// and shows a new dialog.
alertDialog.dismiss();


                                        // Third Aadhar step. It posts the same five values as the
                                        // second step, read again from the fields and from i_i.
                                        // Only a success status leaves the screen.
                                        AndroidNetworking.post("https://payments.example/dashboard/api/user-app/aadhar_signup_final")
                                                .addBodyParameter("mobile", et_aadharmob_number.getText().toString().trim())
                                                .addBodyParameter("AadharNo", et_aadhar_id.getText().toString().trim())
                                                .addBodyParameter("i_i", i_i)
                                                .addBodyParameter("otp", et_mob_otp.getText().toString().trim())
                                                .addBodyParameter("aotp", et_aadharmob_otp.getText().toString().trim())
                                                .setPriority(Priority.HIGH)
                                                .build()
                                                .getAsJSONObject(new JSONObjectRequestListener() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {
                                                        try {
                                                            if (response.getString("status").equals("success")) {
                                                                String stsMag = response.getString("message");

                                                                Toast.makeText(ReferralRegister.this, stsMag, Toast.LENGTH_SHORT).show();
                                                                Intent mIntent = new Intent(ReferralRegister.this, ReferralLogin.class);
                                                                // NEW_TASK together with CLEAR_TASK removes this
                                                                // activity and everything below it. Pressing back on
                                                                // the login screen does not return to sign-up.
                                                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                startActivity(mIntent);
                                                            } else {
                                                                String stsMag = response.getString("message");
                                                                Toast.makeText(ReferralRegister.this, stsMag, Toast.LENGTH_SHORT).show();
                                                            }

                                                        } catch (JSONException e) {
                                                            // A final reply without "status" or "message" only
                                                            // prints a stack trace, and the user stays on the
                                                            // form.
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(ANError error) {
                                                        Toast.makeText(ReferralRegister.this, "You're offline!", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

    }
});

// The dialog is shown only on the success branch. Failure statuses below just toast the message.
alertDialog.show();
                                    } else {
                                        // On a failure status only the message is toasted.
                                        // otp_layer stays visible, so the codes can be corrected
                                        // and register tapped again.
                                        String stsMag = response.getString("message");
                                        Toast.makeText(ReferralRegister.this, stsMag, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                Toast.makeText(ReferralRegister.this, "You're offline!", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        // Both the back arrow and discard simply close the activity without keeping any field
        // values.
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ry_discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lyPostalCodeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: a 6-character value starts the pin code lookup, and a
                // wrong length shows a message but still overwrites pinCode.
                pinCode = pinCodeDetailsTV.getText().toString().trim();
                if (pinCode.length() != 6) {
                    Toast.makeText(ReferralRegister.this, "Please enter valid pin code", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only with exactly six characters. Letters pass this check too, and
                    // the lookup itself decides validity.
                    getDataFromPinCode(pinCode);
                }
            }
        });
    }

    private boolean RegistrationValidation() {
        return true;

    }

    public boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    // Spinner Drop down elements
    private void getSTATE() {

        // Posts with no body parameters. On a success status, the text of main_array is parsed by
        // Gson into ModelState objects and bound to the state spinner through SpinnerState.
        AndroidNetworking.post(Constrain.REGISTER_STATE_LIST_URL)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<ModelState>>() {
                                }.getType();
                                modelStates = gson.fromJson(response.getString("main_array"), listType);

                                SpinnerState stateAdapter = new SpinnerState(ReferralRegister.this, R.layout.custom_mobile_operator,
                                        modelStates);
                                et_state.setAdapter(stateAdapter);
                                // Spinner reports its initial selection once the adapter is set,
                                // so the districts of the first state are requested without a tap.
                                et_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Position i indexes modelStates directly. This holds
                                        // because the adapter above was built from this exact
                                        // list.
                                        selectedStateId = modelStates.get(i).getId();
                                        // Every selection starts a new district request. Replies
                                        // can arrive out of order; one for a state that is no
                                        // longer selected is dropped.
                                        getDistrictCode(selectedStateId);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });

                            } else {
                                // A failure status leaves the state spinner as it was, which after
                                // the first call means without an adapter.
                                Toast.makeText(ReferralRegister.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // After a network failure no retry is made, so the state and district
                        // spinners stay empty until the screen is opened again.
                        Toast.makeText(ReferralRegister.this, "You're offline!", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * distID carries the selected state's id and is posted as stateId. The captured value is what
     * the reply is later compared against.
     */
    private void getDistrictCode(String distID) {
        AndroidNetworking.post(Constrain.REGISTER_DISTRICT_LIST_URL)
                .addBodyParameter("stateId", distID)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!distID.equals(selectedStateId)) {
                            return;
                        }
                        try {
                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<ModelDistrict>>() {
                                }.getType();
                                // The listener below reads modelDistricts at selection time, not a
                                // copy, so it always sees the latest accepted list.
                                modelDistricts = gson.fromJson(response.getString("main_array"), listType);

                                SpinnerDistrict districtAdapter = new SpinnerDistrict(ReferralRegister.this, R.layout.custom_mobile_operator,
                                        modelDistricts);
                                et_District.setAdapter(districtAdapter);
                                et_District.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Only the district id is kept. Choosing a new state
                                        // replaces the list, and the id is overwritten by the new
                                        // spinner's initial selection.
                                        SelectedDistrict = modelDistricts.get(i).getId();

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });

                            } else {
                                Toast.makeText(ReferralRegister.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });

    }

    /**
     * Looks up district, state and country for a pin code through a public postal API over plain
     * HTTP. The result is only logged. A return of true means the call was queued, not that it
     * succeeded. The progress bar is shown here and dismissed by the callbacks.
     */
    public Boolean getDataFromPinCode(String PinCode) {
        // The progress dialog shown here is closed by the reply paths. It stays on screen when a
        // 200, 401 or 422 body cannot be parsed as JSON, or when the activity is finishing.
        customProgressBar.show();
        // Each call builds its own OkHttpClient, so the protocol and timeout settings below apply
        // only to this request.
        OkHttpClient client = new OkHttpClient();
        try {
            Request request = new Request.Builder()
                    .url("http://www.postalpincode.in/api/pincode/" + PinCode)
                    .get()
                    .build();
            // Limits the client to HTTP/1.1. The connect, read and write timeouts below are each
            // 60 seconds.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // This guard skips all UI work once the activity is finishing, so the callback
                    // does not touch the dialog or views of a closing screen.
                    if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customProgressBar.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    // The body can be read only once, so it is taken as text first. The status
                    // code then decides which branch parses it.
                    final String jsonData = response.body().string();
                    if (response.code() == 200) {
                        final JSONObject response_obj;
                        try {
                            response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            customProgressBar.dismiss();
                                            // getJSONArray runs before the Status check. A reply
                                            // whose PostOffice is null or missing therefore jumps
                                            // to the catch and shows "Pin code is not valid"
                                            // without a period. A reply with Status "Error" and a
                                            // real array shows the text with the period. Either
                                            // message replaces the typed pin code in the input
                                            // field.
                                            JSONArray postOfficeArray = response_obj.getJSONArray("PostOffice");
                                            if (response_obj.getString("Status").equals("Error")) {
                                                pinCodeDetailsTV.setText("Pin code is not valid.");

                                            } else {
                                                // Only the first post office entry is used. When a
                                                // pin code has several offices, district, state and
                                                // country all come from that one entry.
                                                JSONObject obj = postOfficeArray.getJSONObject(0);
                                                String district = obj.getString("District");
                                                String state = obj.getString("State");
                                                String country = obj.getString("Country");
                                                String details = "Details of pin code is : \n"
                                                        + "District is : " + district + "\n"
                                                        + "State : " + state + "\n"
                                                        + "Country : " + country;
                                                // The assembled details go only to the log. On
                                                // success nothing on screen changes except that the
                                                // progress dialog closes.
                                                Log.e("dada", ""+details);
                                            }

                                        } catch (Exception e) {
                                            customProgressBar.dismiss();
                                            e.printStackTrace();
                                            pinCodeDetailsTV.setText("Pin code is not valid");
                                        }

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A 200 reply that is not JSON only prints a stack trace. No toast is
                            // shown, and the progress dialog stays open.
                            e.printStackTrace();
                        }
                    } else {
                        // Only 401 and 422 bodies are parsed for a "message" key. If that body is
                        // not JSON, the exception is swallowed and nothing is shown.
                        if (response.code() == 401 || response.code() == 422) {
                            try {
                                final JSONObject response_obj1 = new JSONObject(jsonData);
                                if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                customProgressBar.dismiss();
                                                Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj1.getString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            } catch (Exception e) {
                                            }

                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // Any other status code, for example 404 or 500, gets the generic
                            // toast after the dialog is closed.
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        customProgressBar.dismiss();
                                        Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            }
                        }
                    }
                }
            });
            // true only reports that the call was enqueued. Building the request or client is the
            // only part that can return false.
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Fetches the user type list with a GET and fills sprUserType from the "value" and "name" of
     * each entry. Unlike the other lookups, it does not show the progress dialog itself, though
     * its reply paths call dismiss.
     */
    public Boolean getDataUserType() {
        OkHttpClient client = new OkHttpClient();
        try {
            Request request = new Request.Builder()
                    .url("https://payments.example/dashboard/api/user-app/get-usertype")
                    .get()
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customProgressBar.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    final String jsonData = response.body().string();
                    if (response.code() == 200) {
                        final JSONObject response_obj;
                        try {
                            response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            customProgressBar.dismiss();
                                            String status = response_obj.optString("status");

                                            // The status is compared ignoring case, so "Success"
                                            // or "SUCCESS" also count as success.
                                            if (status.equalsIgnoreCase("success")) {
                                                // Clearing first means a repeated call replaces the
                                                // list instead of appending duplicates.
                                                userTypeModels.clear();
                                                JSONArray jsonArray = response_obj.optJSONArray("main_array");
                                                // isNull(0) is true for an empty array, so [] skips
                                                // the loop and leaves the list empty. If main_array
                                                // is missing, optJSONArray returns null and this
                                                // call throws. The outer catch then dismisses the
                                                // dialog and prints the trace.
                                                if (!jsonArray.isNull(0)) {
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject team = jsonArray.getJSONObject(i);

                                                        UserTypeModel userTypeModel = new UserTypeModel();

                                                        // A missing "value" or "name" key in any entry
                                                        // throws. Entries read before it stay in
                                                        // userTypeModels, but the adapter below is never
                                                        // set.
                                                        userTypeModel.setValue(team.getString("value"));
                                                        userTypeModel.setName(team.getString("name"));
                                                        userTypeModels.add(userTypeModel);
                                                    }
                                                }
                                                // The adapter is attached only when at least one
                                                // entry was read. An empty list leaves the spinner
                                                // with whatever adapter it had before.
                                                if (userTypeModels.size() > 0) {
                                                    try {
                                                        Resources res_no = ReferralRegister.this.getResources();
                                                        userTypeAdapter = new UserTypeAdapter(ReferralRegister.this, R.layout.spinner_single_item, userTypeModels, res_no);
                                                        sprUserType.setAdapter(userTypeAdapter);
                                                        sprUserType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                                                                String name = ((TextView) v.findViewById(R.id.tvName)).getText().toString();
                                                                String value = ((TextView) v.findViewById(R.id.tvValue)).getText().toString();
                                                            }

                                                            public void onNothingSelected(AdapterView<?> parentView) {
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            } else {
                                                // A failure status sets an empty adapter, which
                                                // removes any earlier choices from the spinner.
                                                try {
                                                    Toast toast = Toast.makeText(ReferralRegister.this, "Sorry,User type found", Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                    userTypeModels.clear();
                                                    Resources res_no = ReferralRegister.this.getResources();
                                                    userTypeAdapter = new UserTypeAdapter(ReferralRegister.this, R.layout.spinner_single_item, userTypeModels, res_no);
                                                    sprUserType.setAdapter(userTypeAdapter);
                                                } catch (Exception e) {
                                                }

                                            }

                                        } catch (Exception e) {
                                            customProgressBar.dismiss();
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // This request, the referral lookup, the code request and the sign-up
                        // parse a "message" from 400 and 402 replies as well as from 401 and 422.
                        // The pin lookup handles only the latter two.
                        if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                            try {
                                final JSONObject response_obj1 = new JSONObject(jsonData);
                                if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                customProgressBar.dismiss();
                                                Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj1.getString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            } catch (Exception e) {
                                            }

                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            }
                        }
                    }
                }
            });
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Posts the referral path's sign-up as a multipart form. It sends refid from FetchReferral,
     * the referral code as typed, the business name, the mobile and mOTP. A success status opens
     * ReferralLogin with the task cleared.
     */
    public Boolean Registration() {
        customProgressBar.show();
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("refid", "" + refid)
                    .addFormDataPart("refunm", "" + et_referal.getText().toString().trim())
                    .addFormDataPart("business_name", "" + et_business_name.getText().toString().trim())
                    .addFormDataPart("mobile", "" + et_phone.getText().toString().trim())
                    .addFormDataPart("otp", mOTP)
                    .build();
            Request request = new Request.Builder()
                    .url("https://payments.example/dashboard/api/user-app/customer-signup")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            // Each of these timeouts is 100 seconds, longer than the 60 seconds used by the other
            // requests in this class.
            client.setConnectTimeout(100, TimeUnit.SECONDS);
            client.setReadTimeout(100, TimeUnit.SECONDS);
            client.setWriteTimeout(100, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customProgressBar.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // A network failure also hides the code entry. A retry then goes
                                // back through submit and SendOtp for a fresh code.
                                rl_otp_parent.setVisibility(View.GONE);

                            }
                        });
                    }
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    final String jsonData = response.body().string();

                    // The raw reply and its status code are logged before any parsing, on every
                    // path that reaches onResponse.
                    Log.e("response re",jsonData);
                    Log.e("response reg code",""+response.code());

                    if (response.code() == 200) {
                        final JSONObject response_obj;
                        try {
                            response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            customProgressBar.dismiss();
                                            String status = response_obj.optString("status");
                                            // A success status is matched ignoring case. The
                                            // server's message is toasted before the login screen
                                            // opens.
                                            if (status.equalsIgnoreCase("success")) {
                                                Toast toast = Toast.makeText(ReferralRegister.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                Intent mIntent = new Intent(ReferralRegister.this, ReferralLogin.class);
                                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(mIntent);
                                            } else {
                                                // A failure status hides the code entry, so the user
                                                // has to submit again to get a new code.
                                                rl_otp_parent.setVisibility(View.GONE);
                                                Toast toast = Toast.makeText(ReferralRegister.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        } catch (Exception e) {
                                            customProgressBar.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // For these four codes the code entry is hidden and the server's message
                        // shown. If the body is not JSON, nothing happens and the dialog stays
                        // open.
                        if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                            try {
                                final JSONObject response_obj1 = new JSONObject(jsonData);
                                if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                rl_otp_parent.setVisibility(View.GONE);
                                                customProgressBar.dismiss();
                                                Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj1.getString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            } catch (Exception e) {
                                            }

                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // Other status codes close the dialog, hide the code entry and show a
                            // generic message.
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        customProgressBar.dismiss();
                                        rl_otp_parent.setVisibility(View.GONE);
                                        Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            }
                        }
                    }
                }
            });
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Posts only the phone field as "mobile", trimmed and without a format check. On a success
     * status it starts the resend countdown and shows the code entry.
     */
    public Boolean SendOtp() {
        customProgressBar.show();
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("mobile", "" + et_phone.getText().toString().trim())
                    .build();
            Request request = new Request.Builder()
                    .url("https://payments.example/dashboard/api/user-app/signup-otp")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customProgressBar.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    final String jsonData = response.body().string();
                    if (response.code() == 200) {
                        final JSONObject response_obj;
                        try {
                            response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            customProgressBar.dismiss();
                                            String status = response_obj.optString("status");
                                            if (status.equalsIgnoreCase("success")) {
                                                // 120000 ms in total with a tick every 1000 ms. The
                                                // label shows the whole seconds left, from about 120
                                                // down to 1, and onFinish then writes "00:00" and
                                                // shows the resend prompt.
                                                countDownTimer = new CountDownTimer(120000, 1000) {
                                                    @Override
                                                    public void onTick(long millisUntilFinished) {
                                                        resent_otp_timer.setText("" + millisUntilFinished / 1000);
                                                        // The resend prompt is hidden on every tick, so it
                                                        // stays hidden for the whole two minutes.
                                                        ll_resend_otp_quotes.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        resent_otp_timer.setText("00:00");
                                                        ll_resend_otp_quotes.setVisibility(View.VISIBLE);
                                                    }
                                                };
                                                countDownTimer.start();
                                                Toast toast = Toast.makeText(ReferralRegister.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                // The code entry is shown only here, after the
                                                // server reports that a code was sent.
                                                rl_otp_parent.setVisibility(View.VISIBLE);
                                            } else {
                                                Toast toast = Toast.makeText(ReferralRegister.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                // A failure status keeps or puts the code entry out
                                                // of view. Only the server's message explains why.
                                                rl_otp_parent.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            // An exception while handling a success reply hides
                                            // the code entry and closes the dialog, without a
                                            // toast.
                                            rl_otp_parent.setVisibility(View.GONE);
                                            customProgressBar.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                            try {
                                final JSONObject response_obj1 = new JSONObject(jsonData);
                                if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                rl_otp_parent.setVisibility(View.GONE);
                                                customProgressBar.dismiss();
                                                Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj1.getString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            } catch (Exception e) {
                                            }

                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        customProgressBar.dismiss();
                                        rl_otp_parent.setVisibility(View.GONE);
                                        Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            }
                        }
                    }
                }
            });
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Posts the referral code as "refunm". On success, it keeps the returned user_id in refid and
     * shows the referrer's fname under the field.
     */
    public Boolean FetchReferral() {
        customProgressBar.show();
        OkHttpClient client = new OkHttpClient();
        try {

            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("refunm", "" + et_referal.getText().toString().trim())
                    .build();
            Request request = new Request.Builder()
                    .url("https://payments.example/dashboard/api/user-app/get-username")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customProgressBar.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // A network failure clears refid, so a later sign-up sends no
                                // referrer id unless the lookup is repeated.
                                refid = "";
                            }
                        });
                    }
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    final String jsonData = response.body().string();

                    Log.e("response referral",jsonData);
                    if (response.code() == 200) {
                        final JSONObject response_obj;
                        try {
                            response_obj = new JSONObject(jsonData);
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            customProgressBar.dismiss();
                                            String status = response_obj.optString("status");
                                            if (status.equalsIgnoreCase("success")) {
                                                // optString returns an empty string for a missing
                                                // key. A success reply without user_id therefore
                                                // still locks the field, with refid left empty.
                                                refid = "" + response_obj.optString("user_id");
                                                String refidnm = "" + response_obj.optString("fname");
                                                user_name.setText("Referral User is " + refidnm);
                                                // Removing focus from the field and disabling the
                                                // search button fixes the referral for the rest of
                                                // this screen.
                                                et_referal.setFocusable(false);
                                                lyReferrralCodeSearch.setClickable(false);
                                                lyReferrralCodeSearch.setEnabled(false);
                                                Toast toast = Toast.makeText(getApplicationContext(), "Fetch data successful" , Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            } else {
                                                Toast toast = Toast.makeText(ReferralRegister.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                // A failure status clears refid and leaves the field
                                                // editable, so the user can correct the code and
                                                // search again.
                                                refid = "";
                                            }
                                        } catch (Exception e) {
                                            customProgressBar.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                            try {
                                final JSONObject response_obj1 = new JSONObject(jsonData);
                                if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                customProgressBar.dismiss();
                                                Toast toast = Toast.makeText(getApplicationContext(), "" + response_obj1.getString("message"), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                // Here refid is cleared only if the message could be
                                                // read, because a missing "message" throws before
                                                // this line.
                                                refid = "";
                                            } catch (Exception e) {
                                            }

                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // Other status codes leave refid unchanged, unlike the three failure
                            // branches above that clear it.
                            if (ReferralRegister.this != null && !ReferralRegister.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        customProgressBar.dismiss();
                                        Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            }
                        }
                    }
                }
            });
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Only an empty field, or one holding exactly a single space, fails. "" and " " are rejected,
     * while "  " (two spaces) or "abc" pass. No trimming happens here, even though the value is
     * trimmed when it is sent.
     */
    private boolean ReferralValidation() {
        if (et_referal.getText().toString().length() == 0 || et_referal.getText().toString().isEmpty() || et_referal.getText().toString().equalsIgnoreCase(" ")) {
            et_referal.setError("Please enter referral code");
            et_referal.requestFocus();
            return false;
        }
        // Clearing the error removes a message left on the field by an earlier failed check.
        et_referal.setError(null);
        return true;
    }
}
