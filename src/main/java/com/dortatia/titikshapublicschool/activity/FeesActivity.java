/*
 * Shows a student's fees in two tabs, dues and paid receipts, and takes online payment of dues
 * through the Razorpay checkout. onCreate starts three Retrofit calls: gateway key, due fees and
 * paid fees. Every callback funnels into getResponse, which branches on a service-name string. The
 * due-fee reply fills parallel per-month lists and then triggers the month-list call, which fills
 * the spinner. Each spinner selection sums the fees of months up to and including the chosen one
 * and adds the student's due amount. Paying creates an order in the background, opens checkout
 * with the shown total, checks the returned signature by HMAC, and reports the payment id with the
 * selected month ids to the server.
 */
package com.dortatia.titikshapublicschool.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dortatia.titikshapublicschool.R;
import com.dortatia.titikshapublicschool.adapter.DueFeesParentAdapter;
import com.dortatia.titikshapublicschool.adapter.FeesAdapter;
import com.dortatia.titikshapublicschool.appcontroller.RetrofitClientInstance;
import com.dortatia.titikshapublicschool.interfaces.ApiResponse;
import com.dortatia.titikshapublicschool.interfaces.GetDataService;
import com.dortatia.titikshapublicschool.model.FeesMonthModel;
import com.dortatia.titikshapublicschool.model.ScreteKeyModel;
import com.dortatia.titikshapublicschool.model.StudentFeesModule;
import com.dortatia.titikshapublicschool.util.SharePreferenceClass;
import com.dortatia.titikshapublicschool.util.Signature;
import com.razorpay.Checkout;
import com.razorpay.Order;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.razorpay.RazorpayClient;
import com.razorpay.RazorpayException;

import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own ApiResponse sink, checkout result listener and receipt-row click listener, so
 * all network, payment and list events come back to methods of this activity.
 */
public class FeesActivity extends AppCompatActivity  implements ApiResponse , PaymentResultWithDataListener, FeesAdapter.OnItemClickListenerInterface {
    @BindView(R.id.linearDue)
    LinearLayout linearDue;
    @BindView(R.id.linearPaid)
    LinearLayout linearPaid;
    @BindView(R.id.txtPaidFeeOnClick)
    TextView txtPaidFeeOnClick;
    @BindView(R.id.txtPaidIndicator)
    TextView txtPaidIndicator;
    @BindView(R.id.txtDueFeeOnClick)
    TextView txtDueFeeOnClick;
    @BindView(R.id.txtDueIndicator)
    TextView txtDueIndicator;
    @BindView(R.id.layoutDueFees)
    RelativeLayout layoutDueFees;
    @BindView(R.id.layoutFees)
    LinearLayout layoutFees;
    @BindView(R.id.recyclerviewFees)
    RecyclerView recyclerviewFees;
    @BindView(R.id.recyclerviewDuefees)
    RecyclerView recyclerviewDuefees;
    @BindView(R.id.spinnerMonth)
    Spinner spinnerMonth;
    @BindView(R.id.tvNodatafees)
    TextView txtNoDataFees;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.tvPay)
    TextView tvPay;
    /**
     * Due amount parsed from the month-list reply; it is added to the selected months' fees to
     * form the payable total.
     */
    int dueAmount;
    /**
     * feesAmount is rebuilt on each spinner selection; monthPosition is the spinner index chosen
     * by the month preselection and stays 0 when no month matches.
     */
    int feesAmount=0, monthPosition = 0;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.tvDueAmount)
    TextView tvDueAmount;
    @BindView(R.id.tvfeesAmount)
    TextView tvfeesAmount;
    /**
     * feesTypeList holds the fee type names passed to the dues adapter; the suffix-2 lists hold
     * the subset built for the current spinner selection.
     */
    ArrayList<String> feesTypeList,feesTypeList2;
    /**
     * monthNameList, totalfeesList and feesList are parallel, one entry per month of the due-fee
     * reply, and are read by the same index j; monthIdList holds the ids of the selected months
     * sent after payment.
     */
    ArrayList<String> monthNameList,monthNameList2,monthIdList;
    ArrayList<String> linkNameList;
    ArrayList<Integer> totalfeesList, totalfeesList2;
    ArrayList<JsonArray> feesList, feesList2;
    ProgressDialog pd;
    SharePreferenceClass prefs;
    /**
     * Both values are set only by a successful key reply; secretKey doubles as the flag that the
     * gateway is available.
     */
    String secretKey,apiKey;
    private GetDataService mService;
    /**
     * receiptFilteredList is what FeesAdapter shows, so adapter positions in onItemClick index
     * into it rather than into studentFeesList.
     */
    ArrayList<StudentFeesModule.Data.StudentFeesPaid> studentFeesList, receiptFilteredList;
    ArrayList<FeesMonthModel.GetMonthList> feeMonthList;
    String paymentId;
    String orderId;
    String signatureId;
    String generated_signature;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees);
        ButterKnife.bind(this);
        // Preferences supply the child id, session id, school name and contact details used by the
        // calls and checkout below.
        prefs = new SharePreferenceClass(this);
        mService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Fees Detail");

        feeMonthList= new ArrayList<>();
        monthIdList = new ArrayList<>();
        totalfeesList =  new ArrayList<>();
        studentFeesList = new ArrayList<>();
        feesTypeList =new ArrayList<>();
        monthNameList= new ArrayList<>();
        linkNameList = new ArrayList<>();
        feesList = new ArrayList<>();
        // The two tab handlers mirror each other: each shows its own layout and indicator, hides
        // the other's, and swaps text colours and tab backgrounds.
        txtDueFeeOnClick.setOnClickListener(view -> {
            layoutDueFees.setVisibility(View.VISIBLE);
            layoutFees.setVisibility(View.GONE);
            txtDueIndicator.setVisibility(View.VISIBLE);
            txtPaidIndicator.setVisibility(View.GONE);
            txtPaidFeeOnClick.setTextColor(getResources().getColor(R.color.whiteColor));
            txtDueFeeOnClick.setTextColor(getResources().getColor(R.color.colorPrimary));
            linearDue.setBackground(getResources().getDrawable(R.drawable.custom_fees_tab_border));

            linearPaid.setBackground(null);
            linearPaid.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        });
        txtPaidFeeOnClick.setOnClickListener(view -> {
            layoutDueFees.setVisibility(View.GONE);
            layoutFees.setVisibility(View.VISIBLE);
            txtDueIndicator.setVisibility(View.GONE);
            txtPaidIndicator.setVisibility(View.VISIBLE);
            txtDueFeeOnClick.setTextColor(getResources().getColor(R.color.whiteColor));
            txtPaidFeeOnClick.setTextColor(getResources().getColor(R.color.colorPrimary));
            linearPaid.setBackground(getResources().getDrawable(R.drawable.custom_fees_tab_border));

            linearDue.setBackground(null);
            linearDue.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        });

        // The Pay button works only once the key reply has set secretKey; until then, or if that
        // call failed, it shows a toast instead of starting an order.
        tvPay.setOnClickListener(view -> {
            if(secretKey!= null)
            new RazorPayment().execute();
            else
                Toast.makeText(FeesActivity.this, "Payment Gateway Not Available", Toast.LENGTH_SHORT).show();
        });
        // The three calls run concurrently and their callbacks may arrive in any order; nothing
        // here waits for the key before the fee lists load.
        getSecretKey();
        getDueFees();
        getStudentFees();
    }

    /**
     * Loads paid-fee receipts for the child and session; a successful reply goes to the
     * "studentPaidFees" branch, and failures only dismiss the dialog.
     */
    public void getStudentFees(){
        Call<StudentFeesModule> call = mService.getStudentFees(prefs.getChildId(), prefs.getSessionId());
        // This dialog instance is shared with the due-fee and payment calls, so any of their
        // callbacks can dismiss it.
        pd.show();
        call.enqueue(new Callback<StudentFeesModule>() {
            @Override
            public void onResponse(Call<StudentFeesModule> call, Response<StudentFeesModule> response) {
                pd.dismiss();
                if(response.isSuccessful())
                {
                    getResponse(response.body(),"studentPaidFees");
                }
            }
            @Override
            public void onFailure(Call<StudentFeesModule> call, Throwable t) {
                pd.dismiss();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * position comes from FeesAdapter, which is built on receiptFilteredList, so the id sent to
     * the receipt screen is that filtered row's id.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, PaymentReceiptActivity.class);
        intent.putExtra("id", receiptFilteredList.get(position).getId());
        startActivity(intent);
    }
    /**
     * A random UUID minus its four hyphens, upper-cased, giving 32 hex characters used as the
     * order receipt.
     */
    public  String createTransactionID() throws Exception {
        return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
    }
    /**
     * Loads dues for the child; the "dueFees" branch that handles the reply is what goes on to
     * request the month list.
     */
    public void getDueFees() {
        Call<JsonObject> call = mService.getDueFees(prefs.getChildId());
        pd.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    getResponse(response.body(), "dueFees");

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pd.dismiss();
            }
        });
    }

    /**
     * Called only from the dueFees branch, after the parallel month lists are filled, so the
     * spinner handler can index them; failures are ignored and leave the spinner empty.
     */
    public void getFeesMonthList() {
        Call<FeesMonthModel> call = mService.getFeesMonthList(prefs.getChildId());
        call.enqueue(new Callback<FeesMonthModel>() {
            @Override
            public void onResponse(Call<FeesMonthModel> call, Response<FeesMonthModel> response) {
                if (response.isSuccessful()) {
                    getResponse(response.body(),"monthList");
                }
            }

            @Override
            public void onFailure(Call<FeesMonthModel> call, Throwable t) {

            }
        });

    }

    /**
     * Tells the server which months were paid by which gateway payment id; called only after the
     * checkout signature matches.
     */
    public void paymentResponseAPI(String razorpay_payment_id) {
        // monthIdList is the list built by the last spinner selection, so the months reported are
        // the ones whose fees made up the paid total.
        Call<JsonObject> call = mService.afterPayment(razorpay_payment_id,prefs.getChildId(), monthIdList);
        pd.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pd.dismiss();
                if (response.isSuccessful()) {
                    getResponse(response.body(),"payment");

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pd.dismiss();
            }
        });
    }


    /**
     * Fetches the gateway credentials with no progress dialog; until this reply succeeds, the Pay
     * button refuses to start.
     */
    public void getSecretKey() {
        Call<ScreteKeyModel> call = mService.getSecretKey();
        call.enqueue(new Callback<ScreteKeyModel>() {
            @Override
            public void onResponse(Call<ScreteKeyModel> call, Response<ScreteKeyModel> response) {
                if (response.isSuccessful()) {
                    getResponse(response.body(),"key");

                }
            }

            @Override
            public void onFailure(Call<ScreteKeyModel> call, Throwable t) {

            }
        });
    }

    /**
     * Dispatches on the service-name string that each caller passes; every branch casts response
     * to the type its caller's Call returns, so a mismatched name and body would throw
     * ClassCastException.
     */
    @Override
    public void getResponse(Object response, Object serviceName) {
        // Only a response field of "1" counts as success; any exception while reading the JSON is
        // caught and printed, leaving the lists partly filled.
        if (serviceName.equals("dueFees")) {
            try {
                JsonObject res = (JsonObject) response;
                if (res.get("response").getAsString().equals("1")) {
                    // A JSON null fee_type_list means no dues: the list is hidden, "No Dues" is
                    // shown, and the month-list call is never made.
                    if (!res.get("fee_type_list").isJsonNull()) {
                        JsonArray feesTypeArr = res.getAsJsonArray("fee_type_list");
                        for (int i = 0; i < feesTypeArr.size(); i++) {
                            feesTypeList.add(feesTypeArr.get(i).getAsString());
                        }
                        // Each month adds one entry to all three parallel lists at the same step,
                        // which keeps index j aligned across them.
                        JsonArray feesMonthArr = res.getAsJsonArray("fee_month_list");
                        for (int j = 0; j < feesMonthArr.size(); j++) {
                            monthNameList.add(feesMonthArr.get(j).getAsJsonObject().get("month_name").getAsString());
                            totalfeesList.add(feesMonthArr.get(j).getAsJsonObject().get("total_fee").getAsInt());
                            JsonArray feesGroupArr = feesMonthArr.get(j).getAsJsonObject().get("fee_group").getAsJsonArray();
                            feesList.add(feesGroupArr);
                        }
                        // Chained here so the month list is fetched only after the parallel lists
                        // exist for the spinner handler to read.
                        getFeesMonthList();
                    } else {
                        recyclerviewDuefees.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                        tvNodata.setText("No Dues");
                    }
                } else {
                    Toast.makeText(this, res.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(serviceName.equals("monthList")){
            // "MMMM" gives the full month name in the default locale, and it must equal the
            // server's month names exactly for preselection to match.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM");

            FeesMonthModel res = (FeesMonthModel) response;
                if (res.getResponse().equalsIgnoreCase("1")) {
                    // A null list keeps the previous feeMonthList, which starts as the empty list
                    // from onCreate, so the size check below still works.
                    if(res.getFee_month_list()!=null)
                    feeMonthList = res.getFee_month_list();
                    // parseInt throws NumberFormatException for a null or non-numeric due fee, and
                    // this branch has no try/catch around it.
                    dueAmount =Integer.parseInt(res.getStudent_due_fee());

                    ArrayList<String> monthNames= new ArrayList<>();
                    // An empty month list hides the spinner and shows "No Dues", so the selection
                    // handler is never attached.
                    if(feeMonthList.size()!=0) {
                        for (int i = 0; i < feeMonthList.size(); i++) {
                            monthNames.add(feeMonthList.get(i).getName());
                        }
                        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, monthNames);
                        spinnerMonth.setAdapter(monthAdapter);

                        // Preselect the latest month, up to a year back, that is in the list
                        outerloop:
                        for (int m = 0; m<=11; m++){
                            for (int i = 0; i < feeMonthList.size(); i++) {
                                // Checks the current month minus m; for example, in June with the
                                // list [April, May], m=0 finds no June, m=1 matches May at index
                                // 1, and monthPosition becomes 1.
                                Calendar cal = Calendar.getInstance();
                                cal.add(Calendar.MONTH, -m);
                                Date month_date = cal.getTime();
                                String month_name = sdf.format(month_date);
                               if( feeMonthList.get(i).getName().equals(month_name)){
                                   monthPosition = i;
                                   break outerloop;
                               }
                            }
                        }
                       // Posting runs the selection after this method returns, by which time the
                       // listener below has been registered and receives it.
                       spinnerMonth.post(() -> spinnerMonth.setSelection(monthPosition));
                        // Each selection rebuilds the selected subset from scratch, so totals
                        // never accumulate across selections.
                        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Fresh lists each time, so the adapter and the later payment call
                                // see only the current selection.
                                monthNameList2 = new ArrayList<>();
                                feesList2 = new ArrayList<>();
                                feesTypeList2 = new ArrayList<>();
                                totalfeesList2 = new ArrayList<>();
                                monthIdList = new ArrayList<>();
                                feesAmount=0;


                                // Copies months in order until it reaches the first name equal to
                                // the selected one, then stops; for example, with [April, May,
                                // June] and May selected, April and May are kept. Index j also
                                // reads feeMonthList, so the two reply lists are assumed to be in
                                // the same order and length.
                                for (int j = 0; j < monthNameList.size(); j++) {
                                    if (!spinnerMonth.getSelectedItem().toString().equals(monthNameList.get(j))) {
                                        monthNameList2.add(monthNameList.get(j));
                                        feesList2.add(feesList.get(j));
                                        totalfeesList2.add(totalfeesList.get(j));
                                        monthIdList.add(feeMonthList.get(j).getId());
                                    } else if (spinnerMonth.getSelectedItem().toString().equalsIgnoreCase(monthNameList.get(j))) {
                                        monthNameList2.add(monthNameList.get(j));
                                        feesList2.add(feesList.get(j));
                                        totalfeesList2.add(totalfeesList.get(j));
                                        monthIdList.add(feeMonthList.get(j).getId());
                                        break;
                                    }
                                }
                                // With totals 500 and 600 for April and May, feesAmount becomes
                                // 1100.
                                for (int k = 0; k < totalfeesList2.size(); k++) {
                                    feesAmount += totalfeesList2.get(k);
                                    Log.i("checkLogtet", ""+ feesAmount);
                                }
                                tvfeesAmount.setText(String.valueOf(feesAmount));
                                tvDueAmount.setText(String.valueOf(dueAmount));
                                // The shown total is dueAmount plus feesAmount, for example 200 +
                                // 1100 = 1300; both RazorPayment and startPayment parse this text
                                // back as the amount to charge.
                                tvTotalAmount.setText(String.valueOf(dueAmount+ feesAmount));

                                if (monthNameList2.size() != 0) {
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FeesActivity.this);
                                    recyclerviewDuefees.setLayoutManager(linearLayoutManager);
                                    recyclerviewDuefees.setItemAnimator(new DefaultItemAnimator());
                                    // The parent adapter gets the selected month names with their
                                    // fee groups, plus the full fee type list.
                                    DueFeesParentAdapter adapter = new DueFeesParentAdapter(FeesActivity.this, monthNameList2, feesList2, feesTypeList);
                                    recyclerviewDuefees.setAdapter(adapter);
                                    tvNodata.setVisibility(View.GONE);
                                    recyclerviewDuefees.setVisibility(View.VISIBLE);
                                } else {
                                    tvNodata.setVisibility(View.VISIBLE);
                                    recyclerviewDuefees.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }else{
                        tvNodata.setText("No Dues");
                        tvNodata.setVisibility(View.VISIBLE);
                        recyclerviewDuefees.setVisibility(View.GONE);
                        spinnerMonth.setVisibility(View.GONE);
                    }

                } else {
                    tvNodata.setVisibility(View.VISIBLE);
                    recyclerviewDuefees.setVisibility(View.GONE);
                    Toast.makeText(this, res.getMsg(), Toast.LENGTH_SHORT).show();
                }
        }
        else if (serviceName.equals("payment")) {
            // A successful payment reply replaces the per-month lists with empty ones; the failure
            // path only shows the server message.
            JsonObject res = (JsonObject) response;
            if (res.get("response").getAsString().equals("1")) {
                Toast.makeText(this, res.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                studentFeesList = new ArrayList<>();
                feesTypeList=new ArrayList<>();
                monthNameList=new ArrayList<>();
                linkNameList = new ArrayList<>();
                monthIdList =new ArrayList<>();
                feesList =new ArrayList<>();
            } else {
                Toast.makeText(this, res.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
            }
        }
        else if (serviceName.equals("key")) {
            // The salt becomes secretKey, which is both the gateway client secret and the HMAC key
            // for signature checks; api_secret_key becomes the key id.
            ScreteKeyModel res = (ScreteKeyModel) response;
            if (res.getResponse().equals("1")) {
                secretKey = res.getSalt();
                apiKey= res.getApi_secret_key();
            }
        }
        else if(serviceName.equals("studentPaidFees")){
            // The list is filtered into receiptFilteredList, and an empty result shows "No Receipt
            // Found" in place of the list.
            StudentFeesModule res =(StudentFeesModule) response;
            if(res.getResponse().equalsIgnoreCase("1")){
                receiptFilteredList= new ArrayList<>();
                studentFeesList= res.getData().getFee_data();
                    if(studentFeesList.size()!=0){
                        // For example, cancel amounts "0" and "-5" are kept, while "250", "", and
                        // null are dropped; a non-numeric value throws NumberFormatException here.
                        for (int i = 0; i < studentFeesList.size(); i++) {
                            // Only receipts without a cancelled amount are listed
                            if(studentFeesList.get(i).getCancel_amount()!=null && !studentFeesList.get(i).getCancel_amount().isEmpty() &&
                                    Integer.parseInt(studentFeesList.get(i).getCancel_amount())<=0) {
                                receiptFilteredList.add(studentFeesList.get(i));
                            }
                        }
                        }
                if(receiptFilteredList.size()!=0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    recyclerviewFees.setLayoutManager(linearLayoutManager);
                    recyclerviewFees.setItemAnimator(new DefaultItemAnimator());
                    FeesAdapter adapter = new FeesAdapter(this, receiptFilteredList, this);
                    recyclerviewFees.setAdapter(adapter);
                    txtNoDataFees.setVisibility(View.GONE);
                    recyclerviewFees.setVisibility(View.VISIBLE);
                }else{
                    txtNoDataFees.setVisibility(View.VISIBLE);
                    txtNoDataFees.setText("No Receipt Found");
                    recyclerviewFees.setVisibility(View.GONE);
                }
            }
            else{
                Toast.makeText(this, res.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens checkout for an order built by RazorPayment. If order creation failed, orderData is
     * null, get throws, and the outer catch shows " Transaction failed".
     */
    public void startPayment(Order orderData){
        try{
            String orderID = orderData.get("id").toString();

                  Checkout checkout = new Checkout();
                  checkout.setKeyID(apiKey);
                  // Checkout takes the amount in the smallest currency unit, so a shown total of
                  // 1300 becomes 130000; this must match the amount the order was created with.
                  int amount = Integer.parseInt(tvTotalAmount.getText().toString().trim()) * 100;
            try{
                JSONObject options = new JSONObject();
                options.put("name",prefs.getSchoolName());
                options.put("description","Payment Detail");
                options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
                options.put("currency", "INR");
                options.put("amount",String.valueOf(amount));
                options.put("order_id",orderID);
                JSONObject preFill = new JSONObject();
                preFill.put("email",prefs.getGmail());
                preFill.put("contact",prefs.getPhone());
                options.put("prefill",preFill);
                // The result arrives asynchronously in onPaymentSuccess or onPaymentError on this
                // activity.
                checkout.open(this, options);
            }catch (Exception e){
                Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }catch (Exception e){
            Toast.makeText(this, " Transaction failed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData ) {
        paymentId = paymentData.getPaymentId();
        orderId = paymentData.getOrderId();
        signatureId = paymentData.getSignature();
        try {
            generated_signature= Signature.calculateRFC2104HMAC(orderId + "|" + paymentId, secretKey);
            if(generated_signature.equals(signatureId)){
                Toast.makeText(this, "payment is successful", Toast.LENGTH_SHORT).show();
                // The server call uses the id passed to this callback, while the signature check
                // uses the ids read from paymentData.
                paymentResponseAPI(razorpayPaymentId);
            }else{
                Toast.makeText(this, " Transaction failed", Toast.LENGTH_SHORT).show();
            }
        } catch (SignatureException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        Toast.makeText(this, " Transaction failed", Toast.LENGTH_SHORT).show();
    }
    /**
     * Creates the gateway order on a background thread because the client call goes over the
     * network, then hands the order to startPayment on the UI thread.
     */
    public class RazorPayment extends AsyncTask<Void, Void, Order> {
        /**
         * Initialized when the task is constructed on the UI thread at the Pay click, so it
         * freezes the total shown at that moment, times 100.
         */
        int total = Integer.parseInt(tvTotalAmount.getText().toString().trim()) * 100;


        @Override
        protected Order doInBackground(Void... voids) {
            // If the ID cannot be made, the receipt stays empty and order creation still goes
            // ahead.
            String receipt ="";
            try{
                receipt = createTransactionID();
            }catch (Exception e){
                e.printStackTrace();
            }
            Order order =null;
            try {
                RazorpayClient razorpayClient = new RazorpayClient(apiKey, secretKey);
                JSONObject options = new JSONObject();
                options.put("amount", String.valueOf(total));
                options.put("currency", "INR");
                options.put("receipt", receipt);
                // Requests automatic capture of the payment once it is authorized.
                options.put("payment_capture", true);
                order = razorpayClient.Orders.create(options);
            } catch (RazorpayException | JSONException e) {
                e.printStackTrace();
            }
            // Returns null when the client or JSON step throws, which startPayment turns into a "
            // Transaction failed" toast.
            return order;
        }

        @Override
        public void onPostExecute(Order order) {
            startPayment(order);
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        getStudentFees();
    }

    @Override
    protected void onDestroy() {
        pd.dismiss();
        super.onDestroy();
    }
}
