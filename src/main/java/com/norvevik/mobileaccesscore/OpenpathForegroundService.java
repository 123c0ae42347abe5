/*
 * A started service that only posts an ongoing notification, so the process runs in the foreground
 * while the core scans. It does no work of its own and cannot be bound.
 */
package com.norvevik.mobileaccesscore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/** Keeps the app running while the core watches for readers; the host turns it on and off through the core. */
public class OpenpathForegroundService extends Service {
    public static final String SHARED_PREFS_NAME = "openpath";
    private static final String CHANNEL = "openpath-access";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // From API level O a notification needs a channel. Re-creating the same channel on every
        // start does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Door access", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        // Must be called soon after a startForegroundService start. Reusing id 1 means a restart
        // replaces the same notification.
        startForeground(1, builder.setSmallIcon(android.R.drawable.stat_sys_data_bluetooth).setContentTitle("Looking for doors nearby").build());
        // START_STICKY asks the system to recreate the service after it is killed and to call this
        // method again with a null intent, which is not read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
