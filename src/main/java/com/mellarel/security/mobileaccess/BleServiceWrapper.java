/*
 * Starts, binds to and stops BleBackgroundService, acting as its ServiceConnection. start launches
 * the service as a foreground service when it is not already running, then binds.
 * onServiceConnected stores the binder and applies any foreground notification set earlier, and
 * setForegroundNotification applies its notification at once when already bound. mBinder and
 * mBindInProgress together keep repeated start calls from binding twice.
 */
package com.mellarel.security.mobileaccess;

import android.app.ActivityManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;

class BleServiceWrapper implements ServiceConnection {
    @NonNull
    private final Context mApplicationContext;

    @Nullable
    private BleBackgroundService.BluetoothServiceBinder mBinder;

    @Nullable
    private ForegroundNotification mForegroundNotification;

    /**
     * Set just after bindService and cleared in both connection callbacks, so start calls made
     * while a bind is pending do nothing.
     */
    private boolean mBindInProgress = false;
    @NonNull
    private static final Logger LOG = LoggerFactory.getLogger(BleServiceWrapper.class);

    public BleServiceWrapper(@NonNull Context applicationContext) {
        mApplicationContext = applicationContext.getApplicationContext();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public void setForegroundNotification(@NonNull ForegroundNotification foregroundNotification) {
        // Stored even when not bound, so onServiceConnected can apply it later.
        mForegroundNotification = foregroundNotification;
        if (mBinder != null) {
            mBinder.getService().startForeground(foregroundNotification);
        }
    }

    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) mApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(BleBackgroundService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A no-op unless bound. It unbinds before telling the service to stop itself, then drops the
     * binder so that a later start binds again.
     */
    public void stop() {
        if (mBinder == null)
            return;

        mApplicationContext.unbindService(this);
        mBinder.getService().stopSelf();
        mBinder = null;
    }

    public void start() {
        if (mBinder != null)
            return;

        if (mBindInProgress)
            return;

        if (!isServiceRunning()) {
            // From API 31, startForegroundService throws ForegroundServiceStartNotAllowedException
            // while the app is in the background.
            if (Build.VERSION.SDK_INT >= 31) {
                try {
                    mApplicationContext.startForegroundService(new Intent(mApplicationContext, BleBackgroundService.class));
                } catch (ForegroundServiceStartNotAllowedException e) {
                    LOG.error("Failed to start service as app is still in the background. Trying again in 5 seconds");
                    // A one-shot timer on the main thread. The retried start rechecks every guard,
                    // and the return skips binding this round, so retries repeat every five
                    // seconds while the exception keeps occurring.
                    Observable.timer(5, TimeUnit.SECONDS, Clock.wrap(AndroidMainThreadScheduler.instance()))
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                start();
                            }
                        });
                    return;
                }
            } else {
                mApplicationContext.startForegroundService(new Intent(mApplicationContext, BleBackgroundService.class));
            }
        }

        // BIND_ABOVE_CLIENT tells the system this service matters more than the binding app.
        mApplicationContext.bindService(new Intent(mApplicationContext, BleBackgroundService.class), this, Context.BIND_ABOVE_CLIENT);
        mBindInProgress = true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mBindInProgress = false;
        // A second connection callback keeps the first binder.
        if (mBinder != null)
            return;

        mBinder = (BleBackgroundService.BluetoothServiceBinder) service;
        if (mForegroundNotification != null)
            mBinder.getService().startForeground(mForegroundNotification);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mBinder = null;
        mBindInProgress = false;
    }
}
