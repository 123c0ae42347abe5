/*
 * Tracks, per notification type, the ids of notifications currently shown. It keeps that map saved
 * through SharedPrefWrapper and reports per-type counts to registered listeners. One process-wide
 * instance is created lazily by getInstance. Each add or remove lowercases the type, edits the
 * shared map in place, then calls updateNotificationsChange, which saves the map and posts a count
 * update to the main thread. Removals arrive from NotificationDismissedReceiver.
 */
package com.dalteza.fusionapplication.feature.pushnotifications;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.listener.ListenerHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class NotificationDataStore {

  /**
   * Single shared instance, built by the first getInstance call and kept afterwards.
   */
  private static NotificationDataStore notificationDataStore;

  private final SharedPrefWrapper sharedPrefWrapper;
  private final Context appContext;
  /**
   * Raw list of NotificationUpdatedListener entries, cast back when they are notified.
   */
  private final List listeners;

  /**
   * Map of lowercased type to notification ids. Every mutating method edits it in place before
   * saving.
   */
  private NotificationStoreWrapper notificationStore;

  private NotificationDataStore(Context context) {
    this.appContext = context.getApplicationContext();
    this.sharedPrefWrapper = new SharedPrefWrapper(context);
    this.listeners = new ArrayList<>();
    try {
      this.notificationStore = sharedPrefWrapper.getNotifications();
      if (this.notificationStore == null) {
        this.notificationStore = new NotificationStoreWrapper(new HashMap<>());
      }
    } catch (Exception e) {
      Timber.e(e);
      this.notificationStore = new NotificationStoreWrapper(new HashMap<>());
      updateNotificationsChange();
    }
  }

  /**
   * Only the first caller's context is used and later contexts are ignored. The application
   * context is what gets kept.
   */
  public static NotificationDataStore getInstance(Context context) {
    if (notificationDataStore == null) {
      notificationDataStore = new NotificationDataStore(context);
    }
    return notificationDataStore;
  }

  /**
   * The returned handle unregisters this listener. If the same listener was added twice, one call
   * to the handle removes only one entry.
   */
  public ListenerHandler setListener(NotificationUpdatedListener listener) {
    listeners.add(listener);
    return () -> {
      if (JavaUtil.isValidList(listeners)) {
        listeners.remove(listener);
      }
    };
  }

  /**
   * Built fresh from the live map on each call. A type whose list JavaUtil.isValidList rejects
   * reports 0; for example, {"poll": [3, 7]} gives {"poll": 2}.
   */
  public Map<String, Integer> getNotificationCountsByType() {
    HashMap<String, Integer> map = new HashMap<>();
    for (String notificationType : notificationStore.notifications.keySet()) {
      List<Integer> notificationIds = notificationStore.notifications.get(notificationType);
      map.put(notificationType, JavaUtil.isValidList(notificationIds) ? notificationIds.size() : 0);
    }
    return map;
  }

  /**
   * Ids are appended with no duplicate check, so adding id 5 twice under "Poll" gives "poll" a
   * count of 2. A key that maps to a null list leaves the id unrecorded, but the store is still
   * saved and listeners are still notified.
   */
  void addNotification(String type, int notificationId) {
    type = type.toLowerCase();
    if (notificationStore.notifications.containsKey(type)) {
      List<Integer> ids = notificationStore.notifications.get(type);
      if (ids != null) {
        ids.add(notificationId);
      }
    } else {
      List<Integer> ids = new ArrayList<>();
      ids.add(notificationId);
      notificationStore.notifications.put(type, ids);
    }
    updateNotificationsChange();
  }

  public void removeNotificationByType(@NonNull String type) {
    type = type.toLowerCase();
    // The whole entry is removed first, and each of its ids is then cancelled with the system
    // NotificationManager. Saving and notifying happen only when the removed list passes
    // isValidList.
    List<Integer> ids = notificationStore.notifications.remove(type);
    if (JavaUtil.isValidList(ids)) {
      //Dismiss all of the notifications for its type
      NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
      for (Integer id : ids) {
        notificationManager.cancel(id);
      }
      updateNotificationsChange();
    }
  }

  /**
   * Because the parameter is an Integer, ids.remove picks the remove(Object) overload and deletes
   * the first matching id, not the element at that index. For example, [4, 9] with id 9 becomes
   * [4].
   */
  void removeNotification(String type, Integer notificationId) {
    type = type.toLowerCase();
    List<Integer> ids = notificationStore.notifications.get(type);
    if (ids != null) {
      //Remove this notification id from its type list
      ids.remove(notificationId);
      //If we no longer have any notification ids for this type remove the entire type entity
      if (ids.isEmpty()) {
        notificationStore.notifications.remove(type);
      }
    }
    // The map is saved and listeners are notified even when the type was unknown and nothing
    // changed.
    updateNotificationsChange();
  }

  private void updateNotificationsChange() {
    sharedPrefWrapper.saveNotifications(notificationStore);
    if (JavaUtil.isValidList(listeners)) {
      // Listeners always run on the main thread. The counts are read when the posted task runs, so
      // several quick changes can each report the latest totals.
      new Handler(Looper.getMainLooper()).post(() -> {
        for (NotificationUpdatedListener listener : (List<NotificationUpdatedListener>) listeners) {
          listener.onNotificationUpdated(getNotificationCountsByType());
        }
      });
    }
    showNumberDebug();
  }

  public interface NotificationUpdatedListener {
    void onNotificationUpdated(Map<String, Integer> totals);
  }

  private void showNumberDebug() {
  }
}
