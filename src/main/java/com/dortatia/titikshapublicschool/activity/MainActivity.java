/*
 * Runs the dashboard screen: a fragment area switched by the bottom navigation, a navigation
 * drawer whose header cards open other screens, and a notification badge. onCreate binds the
 * views, wires the listeners and shows the name and image cached in SharePreferenceClass. It also
 * asks CommonAsyncTask for fresh user data, which comes back through getResponse under the service
 * name "userData" or "logout". onStart and onResume run the session check and the Play in-app
 * update check, and onResume also starts a badge refresh that repeats every two seconds until
 * onPause cancels it. removeUser is the shared exit path: it clears the stored session and returns
 * to LoginActivity.
 */
package com.dortatia.titikshapublicschool.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.dortatia.titikshapublicschool.R;
import com.dortatia.titikshapublicschool.appcontroller.RetrofitClientInstance;
import com.dortatia.titikshapublicschool.fragment.AttendanceFragment;
import com.dortatia.titikshapublicschool.fragment.NotificationFragment;
import com.dortatia.titikshapublicschool.fragment.ProfileFragment;
import com.dortatia.titikshapublicschool.fragment.ReportCardFragment;
import com.dortatia.titikshapublicschool.interfaces.ApiResponse;
import com.dortatia.titikshapublicschool.interfaces.ClickListenerInterface;
import com.dortatia.titikshapublicschool.interfaces.GetDataService;
import com.dortatia.titikshapublicschool.model.LogoutModel;
import com.dortatia.titikshapublicschool.model.UserDataDashboardModel;
import com.dortatia.titikshapublicschool.model.UserStatusModel;
import com.dortatia.titikshapublicschool.notification.NotificationDatabase;
import com.dortatia.titikshapublicschool.util.CommonAsyncTask;
import com.dortatia.titikshapublicschool.util.ConnectionDetector;
import com.dortatia.titikshapublicschool.util.SharePreferenceClass;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ApiResponse, ClickListenerInterface {
    TextView tvUserName;
    ImageView profile_image;
    View headerView;
    LinearLayout layoutDropdown;
    ImageView ivDownloadDropdown;
    /**
     * True while the download sub-list in the drawer header is expanded; onClick toggles it and
     * onBackPressed resets it when the drawer closes.
     */
    boolean downloadFlag = false;
    /**
     * Created in onCreate and used only by getCheckStatus for the status request.
     */
    private GetDataService mService;
    SharePreferenceClass pref;
    NotificationDatabase notificationDB;
    @BindView(R.id.layoutNotification)
    RelativeLayout layoutNotification;
    public TextView notificationCount;
    /**
     * Holds the badge refresh task currently posted on handler, so onPause can remove exactly that
     * instance.
     */
    Runnable runnable;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is set lets
     * the activity close.
     */
    boolean doubleBackToExitPressedOnce = false;
    BottomNavigationView bottomNavigationView;
    Handler handler = new Handler();
    /**
     * Interval in milliseconds between badge refreshes, and also the delay before the first one
     * after onResume.
     */
    int delay = 2000;
    /**
     * Request code for the immediate update flow; onActivityResult reacts only to results carrying
     * this code.
     */
    private static final int RC_APP_UPDATE = 11;
    /**
     * Created in onStart; onResume relies on the lifecycle running onStart first, so it is
     * non-null there.
     */
    private AppUpdateManager mAppUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = new SharePreferenceClass(this);
        // Must follow setContentView, because the bound layoutNotification is looked up in the
        // inflated layout and is used further down.
        ButterKnife.bind(this);

        mService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        initToolBar();
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The drawer's first header view holds the cards and labels; it must be set before
        // setVersionName and setListener, which both read it.
        headerView = navigationView.getHeaderView(0);
        profile_image = headerView.findViewById(R.id.profile_image);
        tvUserName = headerView.findViewById(R.id.tvUserName);
        ivDownloadDropdown = headerView.findViewById(R.id.ivDownloadDropdown);
        layoutDropdown = headerView.findViewById(R.id.layoutDropdown);
        notificationCount = findViewById(R.id.notificationCount);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        setVersionName();
        setListener();
        getUserData();
        // The dashboard opens on ProfileFragment, which receives this activity; onItemClick here
        // swaps the area to AttendanceFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.homePageFrameLayout, new ProfileFragment(this)).commit();
        try {
            // The stored image path is appended to a fixed base address, and the placeholder stays
            // if the load fails. Fresh values from getUserData only reach the preferences, so the
            // header shows them the next time the screen is created.
            Picasso.get().load("https://www.school.example/" + pref.getUserImage()).placeholder(R.drawable.user_placeholder).into(profile_image);
            // Student logins show the stored student name; parent logins show the stored user
            // name.
            if (pref.getIsStudentLogin()) {
                tvUserName.setText(pref.getStudentName());
            } else {
                tvUserName.setText(pref.getUserName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationDB = NotificationDatabase.getInstance(this);
        layoutNotification.setOnClickListener(view -> {
            startActivity(new Intent(this, NotificationActivity.class));
        });
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
    }

    /**
     * Writes the installed version name into the drawer header with a "v" prefix, so a version
     * name of "2.3" shows as "v2.3".
     */
    private void setVersionName() {
        TextView txtView = headerView.findViewById(R.id.txtAppVersion);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            txtView.setText(String.format("v%s", version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The drawer toggle keeps the toolbar's menu icon in step with the drawer; syncState sets the
     * icon to match the drawer's current state at startup.
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Dashboard");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Skips the request entirely when offline, without a message; the result is handled in
     * getResponse under "userData".
     */
    private void getUserData() {
        if (ConnectionDetector.isConnectingToInternet(this)) {
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(this);
            commonAsyncTask.getUserDetail(pref.getChildId(), "userData");
        }
    }

    /**
     * Every drawer header item is routed to onClick, which dispatches on the view id.
     */
    private void setListener() {
        headerView.findViewById(R.id.cardviewFees).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewClasswork).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewHomework).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewDownload).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewLogout).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewGallery).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewComplain).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewSubject).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewLibraryBook).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewHotel).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewTimeTable).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewAboutSchool).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewExamSchedule).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewChangepassword).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewPtm).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewOnlineExam).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewOnlineVideo).setOnClickListener(this);
        headerView.findViewById(R.id.cardviewOnlineClass).setOnClickListener(this);
        headerView.findViewById(R.id.relativeLeave).setOnClickListener(this);
        headerView.findViewById(R.id.tvAssignment).setOnClickListener(this);
        headerView.findViewById(R.id.tvStudyMaterial).setOnClickListener(this);
        headerView.findViewById(R.id.tvSyllabus).setOnClickListener(this);
        headerView.findViewById(R.id.tvOtherDownload).setOnClickListener(this);
        headerView.findViewById(R.id.txtVideo).setOnClickListener(this);

        // Student logins hide the complaint, change password and hostel cards; their listeners
        // stay set but cannot be reached while hidden.
        if (pref.getIsStudentLogin()) {
            headerView.findViewById(R.id.cardviewComplain).setVisibility(View.GONE);
            headerView.findViewById(R.id.cardviewChangepassword).setVisibility(View.GONE);
            headerView.findViewById(R.id.cardviewHotel).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first and the download sub-list collapsed, so a later tap on
        // Download opens it again rather than closing it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            layoutDropdown.setVisibility(View.GONE);
            downloadFlag = false;
        } else {
            // Presses at 0 s and 1.5 s close the screen; presses at 0 s and 2.5 s only show the
            // toast again, because the flag was cleared at 2 s.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }

    /**
     * Each bottom item builds a new fragment instance, so a tab's earlier state is not kept when
     * it is selected again.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navListener =
            item -> {
                Fragment selectedFragment = null;
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        selectedFragment = new ProfileFragment(MainActivity.this);
                        break;
                    case R.id.nav_calender:
                        selectedFragment = new AttendanceFragment();
                        break;
                    case R.id.nav_notification:
                        selectedFragment = new NotificationFragment();
                        break;
                    case R.id.nav_report_card:
                        selectedFragment = new ReportCardFragment();
                        break;
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.homePageFrameLayout,
                        selectedFragment).commit();
                // Returning true marks the tapped item as selected in the bottom bar.
                return true;
            };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardviewClasswork:
                startActivity(new Intent(MainActivity.this, StudentClassWorkActivity.class));
                break;
            case R.id.cardviewHomework:
                startActivity(new Intent(MainActivity.this, StudentHomeworkActivity.class));
                break;
            case R.id.cardviewFees:
                startActivity(new Intent(MainActivity.this, FeesActivity.class));
                break;
            case R.id.cardviewLogout:
                getLogout();
                break;
            case R.id.cardviewGallery:
                startActivity(new Intent(MainActivity.this, FolderActivity.class));
                break;
            // Download does not open a screen; it expands or collapses the sub-list holding the
            // assignment, study material, syllabus, other download and video entries.
            case R.id.cardviewDownload:
                if (!downloadFlag) {
                    layoutDropdown.setVisibility(View.VISIBLE);
                    downloadFlag = true;
                } else {
                    layoutDropdown.setVisibility(View.GONE);
                    downloadFlag = false;
                }
                break;
            case R.id.cardviewComplain:
                startActivity(new Intent(MainActivity.this, ComplainListActivity.class));
                break;
            case R.id.cardviewSubject:
                startActivity(new Intent(MainActivity.this, SubjectActivity.class));
                break;
            case R.id.cardviewLibraryBook:
                startActivity(new Intent(MainActivity.this, LibraryBookListActivity.class));
                break;
            case R.id.cardviewHotel:
                startActivity(new Intent(MainActivity.this, HostelActivity.class));
                break;
            case R.id.cardviewTimeTable:
                startActivity(new Intent(MainActivity.this, ClassTimeTableActivity.class));
                break;
            case R.id.cardviewAboutSchool:
                startActivity(new Intent(MainActivity.this, AboutSchoolActivity.class));
                break;
            case R.id.cardviewExamSchedule:
                startActivity(new Intent(MainActivity.this, ExamListActivity.class));
                break;
            case R.id.cardviewChangepassword:
                startActivity(new Intent(MainActivity.this, ChangePasswordActivity.class));
                break;
            case R.id.cardviewPtm:
                startActivity(new Intent(MainActivity.this, PtmActivity.class));
                break;
            case R.id.cardviewOnlineExam:
                startActivity(new Intent(MainActivity.this, OnlineExamListActivity.class));
                break;
            case R.id.cardviewOnlineVideo:
                startActivity(new Intent(MainActivity.this, OnlineVideoActivity.class));
                break;
            case R.id.cardviewOnlineClass:
                startActivity(new Intent(MainActivity.this, OnlineClassTimeTableActivity.class));
                break;
            case R.id.relativeLeave:
                startActivity(new Intent(MainActivity.this, LeaveListActivity.class));
                break;
            case R.id.tvAssignment:
                startActivity(new Intent(MainActivity.this, AssignmentActivity.class));
                break;
            case R.id.tvStudyMaterial:
                startActivity(new Intent(MainActivity.this, StudyMaterialActivity.class));
                break;
            case R.id.tvOtherDownload:
                startActivity(new Intent(MainActivity.this, OtherDownloadActivity.class));
                break;
            case R.id.tvSyllabus:
                startActivity(new Intent(MainActivity.this, SyllabusActivity.class));
                break;
            case R.id.txtVideo:
                startActivity(new Intent(MainActivity.this, VideoMaterialActivity.class));
                break;
        }
    }

    /**
     * Asks the server to end the session; on a "1" reply getResponse calls removeUser, and any
     * other reply shows the server message.
     */
    public void getLogout() {
        if (ConnectionDetector.isConnectingToInternet(this)) {
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(this);
            commonAsyncTask.getLogout(pref.getUserIdForLogout(), "logout");
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks with the server whether this account is still allowed and still holds the current
     * session; replies that are not successful and network failures are ignored.
     */
    public void getCheckStatus() {
        if (ConnectionDetector.isConnectingToInternet(this)) {
            Call<UserStatusModel> modelCall = mService.checkUserStatus
                    (pref.getUserIdForLogout(), pref.getChildId());
            modelCall.enqueue(new Callback<UserStatusModel>() {
                @Override
                public void onResponse(Call<UserStatusModel> call, Response<UserStatusModel> response) {
                    if (response.isSuccessful()) {
                        UserStatusModel data = response.body();
                        if (data != null && data.getResponse().equals("1")) {
                            if (data.getData().getUser_status() != null) {
                                // Any status other than "yes" (case ignored) disables the account:
                                // the server logout runs through getLogout.
                                if (!data.getData().getUser_status().equalsIgnoreCase("yes")) {
                                    Toast.makeText(MainActivity.this, "You are disabled please contact your administrator", Toast.LENGTH_LONG).show();
                                    getLogout();
                                }
                            }
                            if (data.getData().getAccess_data() != null) {
                                // A token on the server that differs from the stored FCM token
                                // means the session was replaced elsewhere, so the local session
                                // is cleared at once without a server logout.
                                if (!data.getData().getAccess_data().getUser_token().equalsIgnoreCase(pref.getFcmToken())) {
                                    Toast.makeText(MainActivity.this, "Session Timeout please re-login again", Toast.LENGTH_LONG).show();
                                    removeUser();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserStatusModel> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (!pref.getIsStudentLogin()) {
            // Only parent logins get the menu, and its settings item leads to choosing a child;
            // returning true still shows the empty menu for students.
            getMenuInflater().inflate(R.menu.main, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SelectChildrenActivity.class);
            // CLEAR_TOP reuses an existing SelectChildrenActivity in the back stack and removes
            // the activities above it, this dashboard included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getResponse(Object response, Object serviceName) {
        try {

            if (serviceName.equals("userData")) {
                UserDataDashboardModel userDataModel = (UserDataDashboardModel) response;
                if (userDataModel.getResponse().equalsIgnoreCase("1")) {
                    // The student session id is stored for both login types; the display name and
                    // image depend on who is logged in.
                    if (userDataModel.getData().getStudent()!=null) {
                        pref.setStudentSessionId(userDataModel.getData().getStudent().getStudent_session_id());
                        if (pref.getIsStudentLogin()) {
                            // Student logins store first and last name joined by one space and the
                            // student image; parent logins store the guardian name and guardian
                            // picture.
                            pref.setUserName(userDataModel.getData().getStudent().getFirstname() + " " + userDataModel.getData().getStudent().getLastname());
                            pref.setUserImage(userDataModel.getData().getStudent().getImage());
                        } else {
                            pref.setUserName(userDataModel.getData().getStudent().getGuardian_name());
                            pref.setUserImage(userDataModel.getData().getStudent().getGuardian_pic());
                        }
                    }
                  } else {
                    Toast.makeText(this, userDataModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else if (serviceName.equals("logout")) {
                LogoutModel logoutModel = (LogoutModel) response;
                if (logoutModel.getResponse().equalsIgnoreCase("1")) {
                    removeUser();
                } else {
                    Toast.makeText(this, logoutModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the listed session fields: the user id to 0, both images to null, the text fields to
     * empty and the student flag to false.
     */
    private void removeUser() {
        pref.setUserId(0);
        pref.setUserName("");
        pref.setChildId("");
        pref.setUserImage(null);
        pref.setStudentImage(null);
        pref.setStudentName("");
        pref.setStudentSessionId("");
        pref.setSectionId("");
        pref.setClassId("");
        pref.setPhone("");
        pref.setFatherName("");
        pref.setCurrencySign("");
        pref.setIsStudentLogin(false);
        pref.setUserIdForLogout("");
        pref.setFcmToken("");
        pref.setSessionId("");

        // CLEAR_TOP together with finish keeps the dashboard from being reachable with Back after
        // the session is cleared.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Online, the snackbar is built and dismissed without being shown. Offline, it stays until
     * "Try Again" runs this method again, which re-checks and shows a new snackbar if the device
     * is still offline.
     */
    private void checkConnection() {
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
        if (ConnectionDetector.isConnectingToInternet(this)) {
            snackbar.dismiss();
        } else {
            // Changing action button text color
            snackbar.setAction("Try Again", view -> checkConnection());
            snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session check runs here and again in onResume, so a fresh start sends it twice.
        checkConnection();
        getCheckStatus();

        mAppUpdateManager = AppUpdateManagerFactory.create(MainActivity.this);
        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // An available update that may be installed as immediate opens the full-screen
                // update flow; an update already downloaded instead gets the install prompt.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, RC_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdate();
                } else {
                    Log.e("re==", "checkForAppUpdateAvailability: something else");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(runnable); //stop handler when activity not visible
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCheckStatus();
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Resumes an immediate update flow that was already in progress when the user came
                // back to the screen.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, RC_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // runnable is assigned inside the same expression, so the task can post itself again
        // through the field. The badge first updates 2000 ms after resume and then every 2000 ms,
        // reading the count from preferences and not from the network.
        handler.postDelayed(runnable = () -> {
            notificationCount.setText(String.valueOf(pref.getNotificationCount()));

            handler.postDelayed(runnable, delay);
        }, delay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_APP_UPDATE) {
            // Only a result other than OK for the update request is logged; the screen carries on
            // either way.
            if (resultCode != RESULT_OK) {
                Log.e("re==", "onActivityResult: app download failed");
            }
        }
    }

    /**
     * Shows an install prompt for an update that has already been downloaded; tapping Install asks
     * the update manager to finish installing it.
     */
    private void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar =
                Snackbar.make(findViewById(android.R.id.content), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", view -> {
            if (mAppUpdateManager != null) {
                mAppUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.whiteColor));
        snackbar.show();
    }

    @Override
    public void onItemClick(int position) {
        // The position is ignored; every click opens a new AttendanceFragment, and the bottom
        // bar's selected item is not changed here.
        getSupportFragmentManager().beginTransaction().replace(R.id.homePageFrameLayout, new AttendanceFragment()).commit();
    }

    @Override
    public void onItemClickReply(int position) {

    }
}
