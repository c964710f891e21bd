/*
 * Lets a logged-in user fetch and then pay an electricity bill. On creation it loads the operator
 * list into a spinner and requests wallet details. A fetch tap posts the bill number, chosen
 * operator and mobile number to a bill-check endpoint and shows the returned customer, due date
 * and amount. A pay tap posts those stored fetch results to the payment endpoint and opens a
 * result dialog picked by the returned status; the dialog's back button broadcasts
 * "message_subject_intent" and opens ReferralDashboard. onResult forwards a payment SDK
 * Transaction to a response endpoint and shows a similar dialog, keyed on the admin status.
 */
package com.service.bharatsmartpay.ui.rechargebbpsServices;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airpay.airpaysdk_simplifiedotp.utils.Transaction;
import com.airpay.airpaysdk_simplifiedotp.view.ActionResultListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.network.ServiceCall;
import com.service.bharatsmartpay.ui.NewMobileModel;
import com.service.bharatsmartpay.ui.auth.ReferralDashboard;
import com.service.bharatsmartpay.ui.eWallet.IWalletResult;
import com.service.bharatsmartpay.ui.eWallet.model.WalletResponse;
import com.service.bharatsmartpay.utils.Constrain;
import com.service.bharatsmartpay.utils.SessionManager;
import com.service.bharatsmartpay.utils.adapter.NewMobileAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IWalletResult supplies showWalletResult and ActionResultListener supplies onResult. Neither
 * method is called inside this class; both receive results from other code.
 */
public class ReferralElectricitymManual extends AppCompatActivity implements IWalletResult, ActionResultListener {
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    /**
     * A new spinner dialog is built on every fetch tap and overwrites this reference. The fetch
     * callbacks dismiss it through this field, so they close the most recent one.
     */
    private ProgressDialog mDialog;
    private TextView txt_fetch_bill,cus_name,consumer_ID,pay_date,amt_bill,txt_pay_bill;
    private EditText electric_recharge_et_electric, electricrecharge_recharge_et_amt,electric_recharge_extp_electric;
    private Button pay_btn;
    /**
     * Holds the latest result dialog. Each back-button listener dismisses through this field, so
     * it closes whichever dialog was assigned last.
     */
    private Dialog rechargeDialog;
    /**
     * Dismissed, when non-null, after a result dialog has handed off to the dashboard.
     */
    AlertDialog mMod;
    /**
     * Panel with the fetched bill details. A successful fetch shows it and hides the fetch button,
     * and a failed status reverses that so the fetch can be retried.
     */
    private LinearLayout fetch_bill_details;
    private Spinner spnOperator;
    /**
     * Set only by the spinner listener in getOperatorList, so it stays null until the operator
     * list has loaded and an item is selected. The fetch request sends whatever it holds at that
     * moment; a successful fetch copies it to bill_operator for the pay request.
     */
    private String selectedOperator;
    private String selectedMode = "";
    private String HitCheck = "";
    private String ordID = "", ckAmount = "",privatekey = "", mercid = "", orderid = "";
    /**
     * rechargeStatus, rechargeStatusMsg, userCommission, txnAmt and msg are written both by the
     * pay response and by onResult, so each holds whichever response arrived last. userCommission
     * is set only by onResult's response, so the pay flow's Failed dialog shows "" until onResult
     * has run.
     */
    private String currency = "", isocurrency = "", hiddenmod = "",
            buyerEmail = "", buyerPhone = "", buyerFirstName = "", buyerLastName = "", buyerAddress = "",
            buyerCity = "", buyerState = "", buyerCountry = "", buyerPinCode = "", amount = "", customvar = "",
            txnsubtype = "", checksum = "", rechargeStatus="",rechargeStatusMsg="",userCommission="",txnAmt="",msg="";
    /**
     * Starts empty and is replaced by the parsed operator list. The spinner listener indexes into
     * this same list, so positions match the adapter's items.
     */
    ArrayList<NewMobileModel> optCodeList;
    /**
     * Set by showWalletResult from the main wallet string; it stays 0.0 until that arrives, or
     * when the response is null.
     */
    double mWall = 0.0;
     /**
      * Filled from the bill-check response and reused by the pay request, so a payment always
      * carries the values of the most recent successful fetch, with the bill number and operator
      * that fetch was made for.
      */
     String respBillNo;
     String respCustname;
     String respBillDueDate;
     String respAmt;
     String bill_no;
     String bill_operator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_electricitym_manual);

        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        optCodeList=new ArrayList<>();

        spnOperator=findViewById(R.id.spnOperator);
        electric_recharge_et_electric = findViewById(R.id.electric_recharge_et_electric);
        electricrecharge_recharge_et_amt = findViewById(R.id.electricrecharge_recharge_et_amt);
        electric_recharge_extp_electric = findViewById(R.id.electric_recharge_extp_electric);

        txt_fetch_bill=findViewById(R.id.txt_fetch_bill);
        cus_name=findViewById(R.id.cus_name);
        consumer_ID=findViewById(R.id.consumer_ID);
        pay_date=findViewById(R.id.pay_date);
        amt_bill=findViewById(R.id.amt_bill);
        txt_pay_bill=findViewById(R.id.txt_pay_bill);
        fetch_bill_details =findViewById(R.id.fetch_bill_details);
        // Both credentials come from the stored login data. The operator list must load before
        // selectedOperator can hold a value for the fetch request.
        getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        txt_fetch_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not cancelable, so the user cannot close it; only the response or
                // error callbacks dismiss it.
                mDialog = new ProgressDialog(ReferralElectricitymManual.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();
                // Both text fields are trimmed before sending, so "  1234 " is posted as "1234".
                // The operator is whatever value selectedOperator holds at this moment.
                AndroidNetworking.post(Constrain.MANUAL_ELECTRIC_BILL_CHECK)
                        .addBodyParameter("UserId",mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("bill_number",electric_recharge_et_electric.getText().toString().trim())
                        .addBodyParameter("operator",selectedOperator)
                        .addBodyParameter("mobile_no",electric_recharge_extp_electric.getText().toString().trim())
                        .setPriority(Priority.HIGH)
                        .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The comparison is case-sensitive against "Success", whereas the
                            // operator-list endpoint is checked for lower-case "success".
                            if (response.getString("status").equals("Success")){
                                mDialog.dismiss();
                                // Visibility is switched before the fields are read. If a key is
                                // missing, getString throws JSONException, the catch only logs it,
                                // and the panel stays shown with the earlier values.
                                txt_fetch_bill.setVisibility(View.GONE);
                                fetch_bill_details.setVisibility(View.VISIBLE);
                                respBillNo = response.getString("respBillNo");
                                respCustname = response.getString("respCustname");
                                respBillDueDate = response.getString("respBillDueDate");
                                respAmt = response.getString("respAmt");
                                bill_no = electric_recharge_et_electric.getText().toString().trim();
                                bill_operator = selectedOperator;


                                cus_name.setText(respCustname);
                                amt_bill.setText(respAmt);
                                pay_date.setText(respBillDueDate);
                                // Shows the untrimmed field text, while bill_no keeps the trimmed
                                // form that the pay request sends.
                                consumer_ID.setText(electric_recharge_et_electric.getText().toString());
                            }else {
                                // The server's statusMsg is shown as a toast, and the fetch button
                                // comes back so the user can correct the input and fetch again.
                                String statusMsg = response.getString("statusMsg");
                                Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_LONG).show();
                                mDialog.dismiss();
                                txt_fetch_bill.setVisibility(View.VISIBLE);
                                fetch_bill_details.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network error only closes the progress dialog; the panel and stored
                        // bill values keep their previous state.
                        mDialog.dismiss();
                    }
                });
            }
        });

        txt_pay_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot send a duplicate payment while the first
                // is in flight. It is re-enabled in the Success, On process and Failed branches
                // and on a network error. On Error, an unknown status or a parse exception it
                // stays disabled.
                txt_pay_bill.setEnabled(false);
                // Sends the values stored by the last successful fetch: respAmt as Amount, with
                // bill_no posted under both bill_no and BillNo. ad1 is the exception: it is read
                // from the mobile field at pay time, not at fetch time.
                AndroidNetworking.post(Constrain.RECHARGE_PAYMENT)
                        .addBodyParameter("UserId",mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("Amount",respAmt)
                        .addBodyParameter("operator",bill_operator)
                        .addBodyParameter("bill_no",bill_no)
                        .addBodyParameter("ad1",electric_recharge_extp_electric.getText().toString().trim())
                        .addBodyParameter("Custname",respCustname)
                        .addBodyParameter("DueDate",respBillDueDate)
                        .addBodyParameter("BillNo",bill_no)
                        .setPriority(Priority.HIGH)
                        .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both keys are read before any branch. If either is missing, the
                            // exception skips every branch.
                            rechargeStatus = response.getString("status");
                            rechargeStatusMsg = response.getString("statusMsg");
                            // These are separate if statements rather than else-if, but a status
                            // equals at most one of the literals, so at most one branch runs.
                            if (rechargeStatus.equals("Success")) {
                                txt_pay_bill.setEnabled(true);
                                // Clears the amount field. The amount paid came from respAmt, not
                                // from this field.
                                electricrecharge_recharge_et_amt.getText().clear();
                                // Full-screen dialog with AppBaseTheme; its views are looked up
                                // from the dialog's own content after setContentView.
                                rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                rechargeDialog.show();
                                TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                // Shows the server message, the operator code the bill was fetched
                                // for, and the fetched amount.
                                massage_balance.setText(rechargeStatusMsg);
                                full_trn.setText(bill_operator);
                                full_Amt.setText(respAmt);
                                back_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismisses the dialog, sends an in-process local
                                        // broadcast with action "message_subject_intent", then
                                        // starts ReferralDashboard. This activity is not finished,
                                        // so it stays on the back stack.
                                        rechargeDialog.dismiss();
                                        Intent intent = new Intent("message_subject_intent");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                        Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                        overridePendingTransition(0,0);
                                        startActivity(intent2);
                                    }
                                });
                            }if (rechargeStatus.equals("On process")){
                                txt_pay_bill.setEnabled(true);
                                electricrecharge_recharge_et_amt.getText().clear();
                                rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                rechargeDialog.show();
                                TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                massage_balance.setText(rechargeStatusMsg);
                                full_trn.setText(bill_operator);
                                full_Amt.setText(respAmt);
                                back_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rechargeDialog.dismiss();
                                        Intent intent = new Intent("message_subject_intent");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                        Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                        overridePendingTransition(0,0);
                                        startActivity(intent2);
                                    }
                                });
                            }if (rechargeStatus.equals("Failed")) {
                                txt_pay_bill.setEnabled(true);
                                electricrecharge_recharge_et_amt.getText().clear();
                                rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                rechargeDialog.show();
                                TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
                                Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                massage_balance.setText(rechargeStatusMsg);
                                full_trn.setText(bill_operator);
                                massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                // userCommission is only written by onResult's response, so here
                                // it shows that value or "".
                                update_balance.setText(userCommission);
                                full_Amt.setText(respAmt);
                                back_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        rechargeDialog.dismiss();
                                        Intent intent = new Intent("message_subject_intent");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                        Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                        overridePendingTransition(0,0);
                                        startActivity(intent2);
                                    }
                                });
                            }if (rechargeStatus.equals("Error")) {
                                // Re-reads statusMsg, which holds the same text as
                                // rechargeStatusMsg, and prefixes it to the refund notice in a
                                // warning dialog.
                                String stsMdg = response.getString("statusMsg");
                                new SweetAlertDialog(ReferralElectricitymManual.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(stsMdg + "\nDon't worry if the money is deducted, auto return will be done within 24 hours")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                Intent intent = new Intent("message_subject_intent");
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                                overridePendingTransition(0,0);
                                                startActivity(intent2);
                                                // The SweetAlert dialog is dismissed after the
                                                // dashboard has been started.
                                                sDialog.dismiss();
                                                if (mMod != null) {
                                                    mMod.dismiss();
                                                }
                                            }
                                        })
                                        .show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Re-enables the button so the payment can be retried. Any network error
                        // is reported as offline.
                        txt_pay_bill.setEnabled(true);
                        Toast.makeText(ReferralElectricitymManual.this, "You're offline!", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });


    }
    /**
     * Posts the credentials with service "Electricity Bill". On a lower-case "success" status it
     * parses the operators, fills the spinner and installs the selection listener. Any other
     * status shows "No Data Found" and leaves the spinner empty, so selectedOperator stays null.
     */
    private void getOperatorList(String user_id,String login_code){
        AndroidNetworking.post(Constrain.MANUAL_ELECTRIC_BILL_OPARATOR)
                .addBodyParameter("UserId",user_id)
                .addBodyParameter("LoginCode",login_code)
                .addBodyParameter("service","Electricity Bill")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if(response.getString("status").equals("success")) {
                                Gson gs = new Gson();
                                // The anonymous TypeToken subclass records
                                // ArrayList<NewMobileModel>, so Gson builds NewMobileModel
                                // elements despite generic type erasure.
                                Type listType = new TypeToken<ArrayList<NewMobileModel>>() {
                                }.getType();
                                // Android's getString returns the JSON text when main_array holds
                                // an array, and Gson parses that text into the list. Malformed
                                // text makes Gson throw, which the JSONException catch does not
                                // handle.
                                optCodeList = gs.fromJson(response.getString("main_array"), listType);
                                NewMobileAdapter operatorAdapter = new NewMobileAdapter(ReferralElectricitymManual.this, R.layout.custom_mobile_operator, optCodeList);
                                spnOperator.setAdapter(operatorAdapter);
                                // A Spinner normally reports its initial selection once the
                                // adapter is set, so selectedOperator usually takes the first
                                // entry's value without a tap.
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // The position indexes optCodeList, the same list the
                                        // adapter was built from. getValue is the code later sent
                                        // as the operator.
                                        selectedOperator = optCodeList.get(position).getValue();
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }else {
                                Toast.makeText(ReferralElectricitymManual.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Any request failure is reported as offline, and the spinner stays empty.
                        Toast.makeText(ReferralElectricitymManual.this, "You're offline!", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
        }
    }

    @Override
    public void onResult(Object o) {
        if(o instanceof Transaction){
            Transaction transaction=(Transaction) o;
            String transid=transaction.getMERCHANTTRANSACTIONID();
            // apTransactionID and MacchentTransctionId both come from getTRANSACTIONID, while
            // transid comes from the merchant transaction id.
            String apTransactionID=transaction.getTRANSACTIONID();
            // This local amount shadows the amount field, which is left unchanged.
            String amount=transaction.getTRANSACTIONAMT();
            String transtatus=transaction.getTRANSACTIONSTATUS();
            String message = transaction.getSTATUSMSG();
            String MerchentPostType = transaction.getMERCHANTPOSTTYPE();
            String txn_code = transaction.getTXN_MODE();
            String MacchentTransctionId=transaction.getTRANSACTIONID();
            String txn_date_time = transaction.getTXN_DATE_TIME();
            String txn_currency_code = transaction.getTXN_CURRENCY_CODE();
            String txn_variante = transaction.getTRANSACTIONVARIANT();
            String chmod = transaction.getCHMOD();
            String bankname = transaction.getBANKNAME();
            String settlementdate = transaction.getSETTLEMENT_DATE();
            String surcharge = transaction.getSURCHARGE();
            String billamt= transaction.getBILLEDAMOUNT();
            String isrisk= transaction.getISRISK();


            AndroidNetworking.post(Constrain.AIRPAY_RESPONSE)
                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                    .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                    .addBodyParameter("transid",transid)
                    .addBodyParameter("apTransactionID",apTransactionID)
                    .addBodyParameter("amount",amount)
                    .addBodyParameter("transtatus",transtatus)
                    .addBodyParameter("message",message)
                    .addBodyParameter("MerchentPostType",MerchentPostType)
                    .addBodyParameter("txn_code",txn_code)
                    .addBodyParameter("MacchentTransctionId",MacchentTransctionId)
                    .addBodyParameter("txn_date_time",txn_date_time)
                    .addBodyParameter("txn_currency_code",txn_currency_code)
                    .addBodyParameter("txn_variante",txn_variante)
                    .addBodyParameter("chmod",chmod)
                    .addBodyParameter("bankname",bankname)
                    .addBodyParameter("settlementdate",settlementdate)
                    .addBodyParameter("surcharge",surcharge)
                    .addBodyParameter("billamt",billamt)
                    .addBodyParameter("isrisk",isrisk)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // Branches on adminStatus, not status. All four values are stored
                                // in fields, which also changes what later pay dialogs read.
                                rechargeStatus = response.getString("status");
                                msg = response.getString("adminStatus");
                                userCommission = response.getString("userCommission");
                                txnAmt = response.getString("txnAmount");
                                if (msg.equals("Success")) {
                                    // Guarded because pay_btn is not looked up in onCreate; the
                                    // null check keeps this from throwing.
                                    if (pay_btn != null) {
                                        pay_btn.setEnabled(true);
                                    }
                                    // Uses Theme_Dialog, unlike the AppBaseTheme dialogs of the
                                    // pay flow.
                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                    // The message shown is the adminStatus text itself, e.g.
                                    // "Success". The operator shown is the current spinner choice
                                    // rather than bill_operator.
                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                            Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                            overridePendingTransition(0,0);
                                            startActivity(intent2);
                                            if (mMod != null) {
                                                mMod.dismiss();
                                            }
                                        }
                                    });
                                }
                                // Pending branch: the same shape as Success, with the pending
                                // layout.
                                if (msg.equals("On process")) {
                                    if (pay_btn != null) {
                                        pay_btn.setEnabled(true);
                                    }
                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                            Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                            overridePendingTransition(0,0);
                                            startActivity(intent2);
                                            if (mMod != null) {
                                                mMod.dismiss();
                                            }
                                        }
                                    });
                                }
                                // Failed branch: adds the refund notice under the status text.
                                if (msg.equals("Failed")) {
                                    if (pay_btn != null) {
                                        pay_btn.setEnabled(true);
                                    }
                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                    TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rechargeDialog.dismiss();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                            Intent intent2 = new Intent(ReferralElectricitymManual.this, ReferralDashboard.class);
                                            overridePendingTransition(0,0);
                                            startActivity(intent2);
                                            if (mMod != null) {
                                                mMod.dismiss();
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // A network failure here shows nothing, and no dialog opens.
                        @Override
                        public void onError(ANError anError) {

                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and ReferralDashboard is then started
        // in its place.
        super.onBackPressed();
        startActivity(new Intent(this, ReferralDashboard.class));
    }
}
