/*
 * Reports whether an activity is in front now, and streams the activity at each foreground or
 * background change.
 */
package com.mellarel.security.mobileaccess;

import android.app.Activity;

import rx.Observable;

/**
 * Follows the app's activities: whether one is in front, and when the app enters the foreground or
 * background.
 */
interface ActivityMonitoringService {
    boolean hasActiveActivity();

    Observable<Activity> applicationEnteredForeground();

    Observable<Activity> applicationEnteredBackground();
}
