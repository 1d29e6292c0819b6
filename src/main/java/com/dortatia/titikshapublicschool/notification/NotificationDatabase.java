/*
 * Keeps one shared instance of the store per process, created on the first call.
 */
package com.dortatia.titikshapublicschool.notification;

import android.content.Context;

/**
 * The app's one notification store.
 */
public class NotificationDatabase {
    private static NotificationDatabase instance;

    /**
     * synchronized makes two threads racing on the first call still see the same instance.
     */
    public static synchronized NotificationDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationDatabase();
        }
        return instance;
    }
}
