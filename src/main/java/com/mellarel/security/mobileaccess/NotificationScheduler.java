/*
 * Implementations report the outcome through the given callback as a Boolean instead of a return
 * value.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Asks the user to unlock the phone for a reader; the callback is told whether it was unlocked.
 */
interface NotificationScheduler {
    void scheduleUnlockNotification(@NonNull Reader reader, @NonNull Runnable1<Boolean> callback);
}
