/*
 * Checks NotificationActivity against the test server: the list each login type gets, the messages
 * for an empty list, an unknown id and no connection, a recreate while loading, and where up and
 * back lead. open stores a login (a student uses the given id as both ids, any other login uses
 * child 101), builds the activity, settles it and returns it.
 */
package com.dortatia.titikshapublicschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.dortatia.titikshapublicschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class NotificationActivityTest extends AppTest {
    private NotificationActivity open(boolean student, String id) throws InterruptedException {
        login(student, id, student ? id : "101");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        settle();
        return activity;
    }

    private static String firstTitle(NotificationActivity activity) {
        // Fails unless the list holds exactly one row, then reads that row's txtTitle.
        assertEquals(1, activity.recyclerviewCommon.getAdapter().getItemCount());
        return text(row(activity.recyclerviewCommon, 0), R.id.txtTitle);
    }

    @Test
    public void studentsAndParentsGetTheirOwnNotifications() throws Exception {
        NotificationActivity activity = open(true, "101");
        assertEquals("Notification", activity.getSupportActionBar().getTitle());
        assertEquals("Sports Day", firstTitle(activity));
        assertEquals("Parent Teacher Meeting", firstTitle(open(false, "7")));
    }

    @Test
    public void emptyUnknownAndOffline() throws Exception {
        // Child 102 is a known student with no matching notifications, so tvNodata must be visible
        // with No Notification.
        NotificationActivity activity = open(true, "102");
        assertEquals("No Notification", activity.tvNodata.getText().toString());
        assertEquals(View.VISIBLE, activity.tvNodata.getVisibility());

        // Id 999 is not in users, so the server answers No record found, and the activity is
        // expected to toast it.
        open(false, "999");
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());

        goOffline();
        open(true, "101");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScreenRecreatedWhileLoadingLeavesNoDialog() throws Exception {
        login(true, "101", "101");
        NotificationActivity activity;
        // Holding the server's monitor blocks its synchronized dispatch, so the start-up request
        // cannot be answered while the activity is recreated. The old activity's progress dialog
        // must already be closed by then.
        synchronized (server) {
            ActivityController<NotificationActivity> screen = Robolectric.buildActivity(NotificationActivity.class).setup();
            ProgressDialog dialog = screen.get().pd;
            activity = screen.recreate().get();
            assertFalse(dialog.isShowing());
        }
        // Once the lock is released, settle lets the recreated activity's own request finish and
        // fill the list.
        settle();
        assertEquals("Sports Day", firstTitle(activity));
    }

    @Test
    public void upAndBackAtTheTaskRootOpenTheDashboard() throws Exception {
        NotificationActivity activity = open(true, "101");
        // At the task root, up must start MainActivity with exactly NEW_TASK and CLEAR_TASK and
        // then finish.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(activity.isFinishing());

        activity = open(true, "101");
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = open(true, "101");
        // Once the activity is not the task root, back must finish it and start nothing.
        shadowOf(activity).setIsTaskRoot(false);
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
