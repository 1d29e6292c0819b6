package com.dortatia.titikshapublicschool.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatia.titikshapublicschool.appcontroller.RetrofitClientInstance;
import com.dortatia.titikshapublicschool.util.SharePreferenceClass;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import schoolserver.SchoolServer;

/**
 * Runs the app in Robolectric against the school server's stand-in, with a login stored as a
 * login would store it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SchoolServer server;
    protected SharePreferenceClass pref;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer();
        server.start();
        pref = new SharePreferenceClass(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        AppUpdateManager.setUpdateInfo(null);
    }

    /** Stores what a student's login (or a parent's, with student false) stores. */
    protected void login(boolean student, String userId, String childId) {
        pref.setIsStudentLogin(student);
        pref.setUserId(Integer.parseInt(userId));
        pref.setUserIdForLogout(userId);
        pref.setChildId(childId);
        pref.setFcmToken("fcm-" + userId);
        pref.setStudentName("Asha");
        pref.setUserName("Ravi");
    }

    protected static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until no server call is in flight and every answer is handed on. */
    protected static void settle() throws InterruptedException {
        OkHttpClient client = (OkHttpClient) RetrofitClientInstance.getRetrofitInstance().callFactory();
        do {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0
                || !shadowOf(getMainLooper()).isIdle());
    }

    /** The row's view at this position of the list, bound as the list binds it. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A TextView in the activity's window with this text, or null. */
    protected static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
