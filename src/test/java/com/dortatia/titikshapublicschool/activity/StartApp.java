/*
 * Builds whichever activity the package's launch intent names, then casts it to MainActivity, so
 * the cast throws if the launcher is another class. It prints the title, the drawer name and
 * version, the current page, the badge and the saved user name and image.
 */
package com.dortatia.titikshapublicschool.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dortatia.titikshapublicschool.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: with a sample student's login stored and the school server's stand-in
 * serving on 127.0.0.1, starts the app as Android's launcher does and prints the dashboard.
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        login(true, "201", "101");
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity dashboard = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        settle();
        // Two more seconds of looper time let the badge reach its value before it is printed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Title:          " + dashboard.getSupportActionBar().getTitle());
        System.out.println("Drawer header:  " + dashboard.tvUserName.getText() + ", "
                + ((TextView) dashboard.headerView.findViewById(R.id.txtAppVersion)).getText());
        System.out.println("Page:           " + dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.homePageFrameLayout).getClass().getSimpleName());
        System.out.println("Badge:          " + dashboard.notificationCount.getText());
        System.out.println("User data kept: " + pref.getUserName() + ", " + pref.getUserImage());
    }
}
