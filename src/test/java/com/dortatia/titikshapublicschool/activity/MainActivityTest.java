/*
 * Drives MainActivity under Robolectric and checks what the dashboard shows and does for each
 * login: header text and saved user data, page swaps, drawer entries, logout and account-status
 * checks, the children menu, the notification badge, back handling, the offline snackbar and
 * in-app update prompts. Every case stores a login before it calls open. open builds a new
 * activity through its whole start-up, so a test can switch logins and reopen several times, and
 * each activity sees only the latest login and server state.
 */
package com.dortatia.titikshapublicschool.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dortatia.titikshapublicschool.R;
import com.dortatia.titikshapublicschool.fragment.AttendanceFragment;
import com.dortatia.titikshapublicschool.fragment.NotificationFragment;
import com.dortatia.titikshapublicschool.fragment.ProfileFragment;
import com.dortatia.titikshapublicschool.fragment.ReportCardFragment;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    /**
     * Runs create, start and resume through setup, and returns only after settle, so the
     * assertions that follow see what start-up loaded from the server.
     */
    private MainActivity open() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    private static Fragment page(MainActivity activity) {
        // Runs pending main-looper work before the lookup, because a fragment transaction
        // committed by a click or a tab selection may not have executed yet. The method returns
        // the fragment in homePageFrameLayout, or null if there is none.
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.homePageFrameLayout);
    }

    private static String nextStarted(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reads one launch. If
        // nothing was started it returns null, and the chained getComponent then throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static MenuItem menuItem(MainActivity activity) {
        // The toolbar menu is read only after 100 ms of main-looper time has passed. findItem
        // gives null when action_settings is absent, and onlyParentsGetTheChildrenMenu relies on
        // that null.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings);
    }

    @Test
    public void headerAndUserDataFollowLoginType() throws Exception {
        // With the flag true, the header shows only the first name while the saved name is the
        // full one. The next block keeps child 101 but sets the flag false and expects other names
        // and another image, so these values follow the login type, not the child.
        login(true, "201", "101");
        MainActivity activity = open();
        assertEquals("Dashboard", activity.getSupportActionBar().getTitle());
        assertEquals("Asha", activity.tvUserName.getText().toString());
        assertNotNull(find(activity, "v1.0"));
        // The dashboard is expected to open on ProfileFragment.
        assertTrue(page(activity) instanceof ProfileFragment);
        assertEquals("Asha Verma", pref.getUserName());
        assertEquals("uploads/student_101.jpg", pref.getUserImage());

        login(false, "7", "101");
        activity = open();
        assertEquals("Ravi", activity.tvUserName.getText().toString());
        assertEquals("Ravi Verma", pref.getUserName());
        assertEquals("uploads/parent_7.jpg", pref.getUserImage());

        // Child 999 is not among the server's students, so getUserDetail answers response 0 with
        // Student not found, and the activity is expected to toast that message.
        login(true, "201", "999");
        open();
        assertEquals("Student not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bottomNavigationAndAttendanceEntryReplaceThePage() throws Exception {
        login(true, "201", "101");
        MainActivity activity = open();
        // items and pages are parallel arrays: selecting items[i] must leave an instance of
        // pages[i] in the frame. The loop ends on nav_home, so the txtAttendance click below acts
        // on ProfileFragment.
        int[] items = {R.id.nav_calender, R.id.nav_notification, R.id.nav_report_card, R.id.nav_home};
        Class<?>[] pages = {AttendanceFragment.class, NotificationFragment.class, ReportCardFragment.class, ProfileFragment.class};
        for (int i = 0; i < items.length; i++) {
            activity.bottomNavigationView.setSelectedItemId(items[i]);
            assertEquals(pages[i], page(activity).getClass());
        }
        // The profile page's attendance entry must bring up the same AttendanceFragment as the
        // calendar tab.
        page(activity).getView().findViewById(R.id.txtAttendance).performClick();
        assertTrue(page(activity) instanceof AttendanceFragment);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        login(false, "7", "101");
        MainActivity activity = open();
        // entries and screens are parallel arrays of 22 each: clicking entries[i] in the drawer
        // header must make it visible and start screens[i]. Under this login, with the flag false,
        // every one of them must be visible.
        int[] entries = {R.id.cardviewFees, R.id.cardviewClasswork, R.id.cardviewHomework, R.id.cardviewGallery,
                R.id.cardviewComplain, R.id.cardviewSubject, R.id.cardviewLibraryBook, R.id.cardviewHotel,
                R.id.cardviewTimeTable, R.id.cardviewAboutSchool, R.id.cardviewExamSchedule, R.id.cardviewChangepassword,
                R.id.cardviewPtm, R.id.cardviewOnlineExam, R.id.cardviewOnlineVideo, R.id.cardviewOnlineClass,
                R.id.relativeLeave, R.id.tvAssignment, R.id.tvStudyMaterial, R.id.tvOtherDownload, R.id.tvSyllabus, R.id.txtVideo};
        Class<?>[] screens = {FeesActivity.class, StudentClassWorkActivity.class, StudentHomeworkActivity.class, FolderActivity.class,
                ComplainListActivity.class, SubjectActivity.class, LibraryBookListActivity.class, HostelActivity.class,
                ClassTimeTableActivity.class, AboutSchoolActivity.class, ExamListActivity.class, ChangePasswordActivity.class,
                PtmActivity.class, OnlineExamListActivity.class, OnlineVideoActivity.class, OnlineClassTimeTableActivity.class,
                LeaveListActivity.class, AssignmentActivity.class, StudyMaterialActivity.class, OtherDownloadActivity.class,
                SyllabusActivity.class, VideoMaterialActivity.class};
        for (int i = 0; i < entries.length; i++) {
            View entry = activity.headerView.findViewById(entries[i]);
            assertEquals(View.VISIBLE, entry.getVisibility());
            entry.performClick();
            // Because nextStarted removes the intent it reads, each click is checked against its
            // own launch and not an earlier one.
            assertEquals(screens[i].getName(), nextStarted(activity));
        }
        // The download entry is checked by its toggle instead of a launch: the first click shows
        // layoutDropdown and the second click hides it.
        activity.headerView.findViewById(R.id.cardviewDownload).performClick();
        assertEquals(View.VISIBLE, activity.layoutDropdown.getVisibility());
        activity.headerView.findViewById(R.id.cardviewDownload).performClick();
        assertEquals(View.GONE, activity.layoutDropdown.getVisibility());

        login(true, "201", "101");
        activity = open();
        // With the flag true, these three entries must be hidden.
        for (int entry : new int[]{R.id.cardviewComplain, R.id.cardviewChangepassword, R.id.cardviewHotel}) {
            assertEquals(View.GONE, activity.headerView.findViewById(entry).getVisibility());
        }
    }

    @Test
    public void logoutClearsTheLoginOnlyWhenTheServerAgrees() throws Exception {
        login(true, "201", "101");
        MainActivity activity = open();
        // The logout click makes the server's logout remove the token of user 201 from
        // server.data. The activity must then start LoginActivity, finish itself and clear the
        // stored child id.
        activity.headerView.findViewById(R.id.cardviewLogout).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
        assertEquals("", pref.getChildId());
        assertFalse(server.data.getAsJsonObject("users").getAsJsonObject("201").has("token"));

        // User 999 is not in users, so logout answers User not found, and the stored child id 101
        // must stay.
        login(true, "999", "101");
        activity = open();
        activity.getLogout();
        settle();
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertEquals("101", pref.getChildId());

        goOffline();
        // No settle follows this call, so the offline toast is expected straight from the call.
        activity.getLogout();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountStatusEndsADisabledOrStaleLogin() throws Exception {
        // The sample account 202 is expected to be reported as disabled at start-up. That sends
        // the user to LoginActivity and clears the child id.
        login(true, "202", "102");
        MainActivity activity = open();
        assertTrue(ShadowToast.showedToast("You are disabled please contact your administrator"));
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
        assertEquals("", pref.getChildId());

        login(true, "201", "101");
        // The server reports the stored token of user 201 as access_data.user_token. A locally
        // stored FCM token that differs from it is expected to count as a stale session.
        pref.setFcmToken("fcm-of-another-device");
        activity = open();
        assertTrue(ShadowToast.showedToast("Session Timeout please re-login again"));
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
        assertEquals("", pref.getChildId());
    }

    @Test
    public void onlyParentsGetTheChildrenMenu() throws Exception {
        login(true, "201", "101");
        assertNull(menuItem(open()));

        login(false, "7", "101");
        MainActivity activity = open();
        assertNotNull(menuItem(activity));
        // The click must start SelectChildrenActivity. The bit test only requires
        // FLAG_ACTIVITY_CLEAR_TOP, so other flags may be set as well.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectChildrenActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void badgeShowsTheStoredCountAndOpensTheList() throws Exception {
        login(true, "201", "101");
        MainActivity activity = open();
        // The count is written into school_pref after start-up, with no call on the activity.
        // Advancing two seconds must be enough for the badge to show 3.
        RuntimeEnvironment.getApplication().getSharedPreferences("school_pref", 0).edit().putInt("notification_count", 3).apply();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3", activity.notificationCount.getText().toString());
        activity.layoutNotification.performClick();
        assertEquals(NotificationActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void backClosesTheDrawerThenNeedsTwoPresses() throws Exception {
        login(true, "201", "101");
        MainActivity activity = open();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation and the dropdown is shown, so the first back
        // press has both to undo.
        drawer.openDrawer(GravityCompat.START, false);
        activity.layoutDropdown.setVisibility(View.VISIBLE);
        activity.onBackPressed();
        // Closing the drawer is animated. A second of looper time, then computeScroll and another
        // idle, let it finish before isDrawerOpen is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.GONE, activity.layoutDropdown.getVisibility());

        // The first press with nothing open only warns. After two seconds the warning has lapsed,
        // so the next press warns again and the activity keeps running. Only a press right after
        // that one finishes it.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsALastingSnackbar() throws Exception {
        // goOffline runs before login and open, so the activity starts with no connection, and the
        // snackbar with its Try Again action must already be showing.
        goOffline();
        login(true, "201", "101");
        MainActivity activity = open();
        assertNotNull(find(activity, "No Internet Connection"));
        assertNotNull(find(activity, "Try Again"));
    }

    @Test
    public void inAppUpdatesFollowTheStore() throws Exception {
        login(true, "201", "101");
        // setUpdateInfo stores a static answer, so it holds for every activity opened after it
        // until it is set again. An available update must start the update flow for result with
        // request code 11.
        AppUpdateManager.setUpdateInfo(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN));
        ShadowActivity.IntentForResult flow = shadowOf(open()).getNextStartedActivityForResult();
        assertEquals(AppUpdateManager.ACTION_UPDATE_FLOW, flow.intent.getAction());
        assertEquals(11, flow.requestCode);

        // An update already in progress must start the same flow with the same request code.
        AppUpdateManager.setUpdateInfo(new AppUpdateInfo(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, InstallStatus.UNKNOWN));
        flow = shadowOf(open()).getNextStartedActivityForResult();
        assertEquals(11, flow.requestCode);

        // When no update is available but one is downloaded, no flow starts, and the New app is
        // ready! prompt offers Install.
        AppUpdateManager.setUpdateInfo(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.DOWNLOADED));
        MainActivity activity = open();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(find(activity, "New app is ready!"));
        find(activity, "Install").performClick();
        // The next activity opened must not show the prompt again. That holds once the click
        // reaches completeUpdate, which sets the stored answer to installed with no update
        // available.
        assertNull(find(open(), "New app is ready!"));
    }
}
