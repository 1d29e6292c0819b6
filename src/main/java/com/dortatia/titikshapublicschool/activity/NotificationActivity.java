/*
 * Shows the server's notification list for the logged-in student or parent. onCreate sets up the
 * toolbar and the blocking progress dialog, then calls getNotificationList; its callback passes a
 * successful body to getResponse, which fills the RecyclerView or shows a "No Notification"
 * message. Up and Back both close the screen, and if it was the root of its task they first start
 * MainActivity in a fresh task, so the user lands on the dashboard instead of leaving the app.
 */
package com.dortatia.titikshapublicschool.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatia.titikshapublicschool.R;
import com.dortatia.titikshapublicschool.adapter.NotificationBoardAdapter;
import com.dortatia.titikshapublicschool.appcontroller.RetrofitClientInstance;
import com.dortatia.titikshapublicschool.interfaces.GetDataService;
import com.dortatia.titikshapublicschool.model.NotificationBoardModel;
import com.dortatia.titikshapublicschool.util.ConnectionDetector;
import com.dortatia.titikshapublicschool.util.SharePreferenceClass;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {
    SharePreferenceClass prefs;
    @BindView(R.id.recyclerviewCommon)
    RecyclerView recyclerviewCommon;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    private GetDataService mService;
    ProgressDialog pd;
    /**
     * Replaced by the server's list in getResponse.
     */
    ArrayList<NotificationBoardModel.Data> notificationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comman_recycle);
        ButterKnife.bind(this);

        prefs = new SharePreferenceClass(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Notification");
        // Starts empty so the field is non-null before any reply arrives.
        notificationList = new ArrayList<>();
        mService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        // Not cancelable, so the dialog stays until the request finishes or fails, or the screen is
        // destroyed.
        pd.setCancelable(false);
        // Must run after mService and pd are created, because the request uses both.
        getNotificationList();
    }

    private void getNotificationList() {
        if (ConnectionDetector.isConnectingToInternet(this)) {
            Call<NotificationBoardModel> modelCall;
            // Student logins query by child id with type "student"; parent logins query by user id
            // with type "parent".
            if (prefs.getIsStudentLogin()) {
                modelCall = mService.getNotification(String.valueOf(prefs.getChildId()),"student");
            } else {
                modelCall = mService.getNotification(String.valueOf(prefs.getUserId()),"parent");
            }
            // Shown before the request is queued and dismissed in both callbacks; an HTTP error
            // status only closes the dialog and leaves the screen without a message.
            pd.show();
            modelCall.enqueue(new Callback<NotificationBoardModel>() {
                @Override
                public void onResponse(Call<NotificationBoardModel> call, Response<NotificationBoardModel> response) {
                    pd.dismiss();
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "notification");
                    }
                }

                @Override
                public void onFailure(Call<NotificationBoardModel> call, Throwable t) {
                    pd.dismiss();
                }
            });

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void getResponse(Object response, Object serviceName) {
        NotificationBoardModel model = (NotificationBoardModel) response;
        // A response of "1" (case ignored) means success; any other value shows the server's
        // message and leaves the list as it was.
        if (model.getResponse().equalsIgnoreCase("1")) {
            notificationList = model.getData();
            // An empty list hides the RecyclerView and shows the placeholder text; otherwise a new
            // layout manager and adapter are attached for this reply.
            if (notificationList.size() != 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerviewCommon.setLayoutManager(layoutManager);
                recyclerviewCommon.setItemAnimator(new DefaultItemAnimator());
                NotificationBoardAdapter adapter = new NotificationBoardAdapter(this, notificationList);
                recyclerviewCommon.setAdapter(adapter);
                tvNodata.setVisibility(View.GONE);
                recyclerviewCommon.setVisibility(View.VISIBLE);
            } else {
                tvNodata.setVisibility(View.VISIBLE);
                tvNodata.setText("No Notification");
                recyclerviewCommon.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog from staying attached to a window that is being destroyed
        // while a request is still pending.
        pd.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // With no activity below this one, MainActivity is started as the only activity of a
            // new task before this screen finishes.
            if (isTaskRoot()) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Follows the same task-root handling as the Up button.
        super.onBackPressed();
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
