/*
 * Tracks which of the app's activities are resumed and turns that into app-level foreground and
 * background events, exposed as Rx observables. The constructor registers the object for activity
 * lifecycle callbacks. Each resume adds the activity to a shared list, and each pause removes it
 * 500 ms later through a handler on the main looper. A resume that finds the list empty emits
 * foreground, and a delayed removal that leaves the list empty emits background. Each resume also
 * makes the dialog of one activity class, matched by name, non-cancelable.
 */
package com.mellarel.security.mobileaccess;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

// Monitors the activities of the application, and notifies when the application is in foreground or background.
class DefaultActivityMonitoringService implements ActivityMonitoringService, Application.ActivityLifecycleCallbacks {

    @NonNull
    private static final Logger LOG = LoggerFactory.getLogger(DefaultActivityMonitoringService.class);

    /**
     * PublishSubject only delivers to observers subscribed when an event fires, so a late
     * subscriber does not see earlier transitions. hasActiveActivity gives the current state
     * instead.
     */
    @NonNull private final PublishSubject<Activity> mApplicationEnteredForegroundSubject = PublishSubject.create();
    @NonNull private final PublishSubject<Activity> mApplicationEnteredBackgroundSubject = PublishSubject.create();
    /**
     * Holds resumed activities whose pause has not yet been processed, so an activity stays here
     * for 500 ms after it pauses. Entries are added in lifecycle callbacks and removed by
     * runnables on the main looper.
     */
    @NonNull private final List<Activity> mActiveActivities = new ArrayList<>();
    @NonNull private final Handler mHandler;

    public DefaultActivityMonitoringService(@NonNull Application application) {
        // A handler on the application's main looper makes the delayed removals run on the same
        // thread as the lifecycle callbacks that add entries.
        mHandler = new Handler(application.getMainLooper());
        application.registerActivityLifecycleCallbacks(this);
    }

    //region ActivityLifecycleCallbacks
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity newActivity) {
        mActiveActivities.add(newActivity);
        // A size of 1 means the list was empty before this add. Example: A pauses and B resumes
        // within 500 ms, giving [A, B] with size 2, so no foreground event fires.
        if (mActiveActivities.size() == 1) {
            LOG.debug("applicationEnteredForeground (newActivity={})", newActivity);
            mApplicationEnteredForegroundSubject.onNext(newActivity);
        }

        // Runs on every resume, not only on the one that emits foreground.
        improveNokNokFingerprintUsability(newActivity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Use a delay to detect when the foreground becomes background, so that if another activity from the same app
        // is starting as the current activity goes, we do not trigger any of the 'application entered background' or
        // 'application entered foreground' events.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // remove drops one matching entry. Continuing the example, A's delayed removal
                // leaves [B] with size 1, so no background event fires. The size only reaches 0
                // when the last pending entry goes and nothing else has resumed.
                mActiveActivities.remove(activity);
                if (mActiveActivities.size() == 0) {
                    LOG.debug("applicationEnteredBackground (lastActivity={})", activity);
                    mApplicationEnteredBackgroundSubject.onNext(activity);
                }
            }
        }, 500);
    }
    //endregion

    //region ActivityMonitoringService
    @Override
    public boolean hasActiveActivity() {
        // True while any activity is resumed or still inside its 500 ms grace period after
        // pausing.
        return !mActiveActivities.isEmpty();
    }

    @NonNull
    @Override
    public Observable<Activity> applicationEnteredForeground() {
        return mApplicationEnteredForegroundSubject;
    }

    @NonNull
    @Override
    public Observable<Activity> applicationEnteredBackground() {
        return mApplicationEnteredBackgroundSubject;
    }
    //endregion


    private static void improveNokNokFingerprintUsability(Activity activity) {
        // Makes the dialog of the NokNok fingerprint activity non-cancelable
        if (!"com.noknok.android.client.asm.authui.fps.FpActivity".equalsIgnoreCase(activity.getClass().getName()))  {
            return;
        }

        // Looks up the fragment registered under id 0. instanceof is false for null, so if no
        // fragment is there, or it is not a DialogFragment, the method returns without changing
        // anything.
        Fragment fragment = activity.getFragmentManager().findFragmentById(0);
        if (!(fragment instanceof DialogFragment)) {
            return;
        }

        ((DialogFragment) fragment).setCancelable(false);
    }
}
