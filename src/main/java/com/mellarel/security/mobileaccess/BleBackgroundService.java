/*
 * Runs as an Android service that clients bind to in the same process. onBind hands out a binder
 * whose getService returns this instance, so callers invoke startForeground on it directly. The
 * service asks to be restarted if it is killed, builds its foreground notification from a
 * ForegroundNotification, and cancels that notification by the same id when it is destroyed.
 */
package com.mellarel.security.mobileaccess;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BleBackgroundService extends Service {
    /**
     * One id is used both to post the foreground notification and to cancel it in onDestroy, so
     * the two uses must stay equal.
     */
    private final static int FOREGROUND_NOTIFICATION_ID = 0x1c2b6c;
    @NonNull
    private static final Logger LOG = LoggerFactory.getLogger(BleBackgroundService.class);

    @NonNull
    private final BluetoothServiceBinder mBinder = new BluetoothServiceBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Hands back the live service object, which works only while client and service share a
     * process.
     */
    class BluetoothServiceBinder extends Binder {
        @NonNull
        BleBackgroundService getService() {
            return BleBackgroundService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after killing it.
        return Service.START_STICKY;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LOG.info("BleBackgroundService created");
    }


    @RequiresApi(Build.VERSION_CODES.O)
    void startForeground(@NonNull ForegroundNotification foregroundNotification) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, foregroundNotification.channelId)
                .setOngoing(true)
                .setContentText(foregroundNotification.body)
                .setColor(foregroundNotification.colorArgb)
                .setSmallIcon(foregroundNotification.iconId);

        final PendingIntent pendingIntent = foregroundNotification.pendingIntent;
        // The tap action is optional; without it, tapping the notification opens nothing.
        if (pendingIntent != null)
            builder.setContentIntent(pendingIntent);

        final Notification notification = builder.build();
        startForeground(FOREGROUND_NOTIFICATION_ID, notification);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        LOG.info("BleBackgroundService destroyed");

        final NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null)
            notificationManager.cancel(FOREGROUND_NOTIFICATION_ID);
    }
}
