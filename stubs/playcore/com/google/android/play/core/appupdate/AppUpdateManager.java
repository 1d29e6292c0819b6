/*
 * Stand-in for Play Core's in-app update service (the Play Store, an app store that isn't here):
 * only the members MainActivity calls. It answers "no update" unless a test's own call to
 * setUpdateInfo says otherwise.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    /** The action of the intent that stands for the store's full-screen update flow. */
    public static final String ACTION_UPDATE_FLOW = "com.google.android.play.core.appupdate.UPDATE_FLOW";
    private static AppUpdateInfo updateInfo = noUpdate();

    private static AppUpdateInfo noUpdate() {
        return new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);
    }

    /** For tests only: what the store answers from now on; null for no update. */
    public static void setUpdateInfo(AppUpdateInfo info) {
        updateInfo = info == null ? noUpdate() : info;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(updateInfo);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(ACTION_UPDATE_FLOW).putExtra("updateType", updateType), requestCode);
        return true;
    }

    /** Installs the downloaded update: from then on none is pending. */
    public void completeUpdate() {
        updateInfo = new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.INSTALLED);
    }
}
