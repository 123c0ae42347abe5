/*
 * Shows one high-priority unlock notification for a reader, wakes the screen, and reports through
 * a callback whether the user unlocked the device before a ten-second window ends.
 * scheduleUnlockNotification records the reader and callback, takes a timed wake lock, posts the
 * notification under a fixed id, then registers a user-present receiver and a timer. Whichever of
 * the two fires first calls cancelUnlockNotification, which clears all of that shared state and
 * calls the callback with true for an unlock or false for the timeout. Both entry points call
 * Util.verifyMainThread, and the fields are read and written without locks.
 */
package com.mellarel.security.mobileaccess;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;

class DefaultNotificationScheduler implements NotificationScheduler {
    @NonNull
    private final Context mApplicationContext;
    @NonNull
    private final Environment mEnvironment;
    @NonNull
    private final NotificationDetailsProvider mNotificationDetailsProvider;
    @Nullable
    private PowerManager.WakeLock mWakeLock;
    /**
     * Reader whose notification is pending, or null when none is; cancelUnlockNotification resets
     * it so the same reader can be scheduled again.
     */
    @Nullable
    private Reader mUnlockReader;
    @Nullable
    private Subscription mDeviceUnlockedReceiverSubscription;
    /**
     * Called at most once per scheduled notification, because cancelUnlockNotification nulls it
     * right after the call.
     */
    @Nullable
    private Runnable1<Boolean> mOnDeviceUnlockCallback;
    @Nullable
    private Subscription mUnlockTimeoutSubscription;

    private static final int UNLOCK_NOTIFICATION_ID = 52000;

    /**
     * Used both as the wake lock timeout and as the delay of the cancel timer, so the screen lock
     * and the notification end together.
     */
    private final static long UNLOCK_NOTIFICATION_DURATION_MS = 10000;

    // If user is unlocking the same reader, don't create a new notification.
    private boolean shouldUpdateNotification(@NonNull Reader reader){
        if(mUnlockReader == null){
            return true;
        }

        // Readers count as the same only when both name and id match; for example the same name
        // with a different id returns true and replaces the pending notification.
        if (!Objects.equals(reader.getName(), mUnlockReader.getName())) {
            return true;
        }else {
            return !Objects.equals(reader.getId(), mUnlockReader.getId());
        }
    }

    public DefaultNotificationScheduler(@NonNull Context context, @NonNull Environment environment, @NonNull NotificationDetailsProvider notificationDetailsProvider) {
        mApplicationContext = context.getApplicationContext();
        mEnvironment = environment;
        mNotificationDetailsProvider = notificationDetailsProvider;
    }

    @Override
    public void scheduleUnlockNotification(@NonNull final Reader reader, @NonNull final Runnable1<Boolean> callback) {
        // The fields below are shared with the receiver and timer callbacks, which reach them
        // through cancelUnlockNotification.
        Util.verifyMainThread();

        // A repeat request for the pending reader returns here, so its timer is not restarted and
        // the callback passed in this call is not stored.
        if(!shouldUpdateNotification(reader)){
            return;
        }

        // another reader is requesting an unlock so cancel the old one
        cancelUnlockNotification(false);

        // Assigned only after the cancel above, because that call nulls these fields and calls the
        // previous callback with false.
        mUnlockReader = reader;
        mOnDeviceUnlockCallback = callback;

        final PowerManager powerManager = (PowerManager) mApplicationContext.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // The flags turn the screen on. The timed acquire lets the lock lapse by itself after
            // ten seconds even if no cancel runs.
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "mobileconnect:unlockRequest");
            mWakeLock.acquire(UNLOCK_NOTIFICATION_DURATION_MS);
        }

        final android.app.NotificationManager notificationManager = (android.app.NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Channel, icon, texts and tap intent all come from the provider for this reader.
            NotificationDetails notificationDetails = mNotificationDetailsProvider.getNotificationDetails(reader);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mApplicationContext, notificationDetails.getNotificationChannel());

            builder.setSmallIcon(notificationDetails.getIcon())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentTitle(notificationDetails.getTitle())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentText(notificationDetails.getBody());

            final PendingIntent pendingIntent = notificationDetails.getNotificationIntent();
            // The tap intent is optional; without it the notification opens nothing when tapped.
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }

            final Notification notification = builder.build();
            // The fixed id means a new notify replaces any earlier one, and cancel removes it by
            // the same id.
            notificationManager.notify(UNLOCK_NOTIFICATION_ID, notification);
        }

        // ACTION_USER_PRESENT is broadcast once the user unlocks the device. The handler drops its
        // own subscription first; cancelUnlockNotification then finds the field null and skips it.
        mDeviceUnlockedReceiverSubscription = mEnvironment.addBroadcastReceiver(Intent.ACTION_USER_PRESENT, new Action2<Context, Intent>() {
            @Override
            public void call(Context context, Intent intent) {
                if (mDeviceUnlockedReceiverSubscription != null) {
                    mDeviceUnlockedReceiverSubscription.unsubscribe();
                    mDeviceUnlockedReceiverSubscription = null;
                }

                cancelUnlockNotification(true);
            }
        });

        // If no unlock arrives within the window, the timer cancels with false. Its subscription
        // is disposed by cancelUnlockNotification, so an earlier unlock stops it.
        mUnlockTimeoutSubscription = Observable.timer(UNLOCK_NOTIFICATION_DURATION_MS, TimeUnit.MILLISECONDS)
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        cancelUnlockNotification(false);
                    }
                });
    }


    /*
     * This method cancels a scheduled unlock notification,
     * if the device has been already unlocked manually,
     * the flag will be set to true, otherwise, it will be false.
     */
    private void cancelUnlockNotification(boolean isDeviceUnlocked) {
        Util.verifyMainThread();
        final android.app.NotificationManager notificationManager = (android.app.NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification is cancelled only while a reader is pending; clearing the reader is
        // what lets shouldUpdateNotification accept that same reader later.
        if (notificationManager != null && mUnlockReader != null) {
            notificationManager.cancel(UNLOCK_NOTIFICATION_ID);
            mUnlockReader = null;
        }

        if (mOnDeviceUnlockCallback != null) {
            // The callback runs before the receiver and timer are disposed. Nulling it afterward
            // keeps a second trigger from calling it again.
            mOnDeviceUnlockCallback.call(isDeviceUnlocked);
            mOnDeviceUnlockCallback = null;
        }

        if (mDeviceUnlockedReceiverSubscription != null) {
            mDeviceUnlockedReceiverSubscription.unsubscribe();
            mDeviceUnlockedReceiverSubscription = null;
        }

        if (mUnlockTimeoutSubscription != null) {
            mUnlockTimeoutSubscription.unsubscribe();
            mUnlockTimeoutSubscription = null;
        }

        // isHeld is checked because the timed acquire may already have lapsed, and releasing a
        // lock that is not held throws.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }
}
