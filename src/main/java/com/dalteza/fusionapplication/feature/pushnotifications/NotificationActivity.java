package com.dalteza.fusionapplication.feature.pushnotifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.utility.AppUtil;

import java.util.Map;

/**
 * Simple activity which handles launching the app from a notification,
 * using the notification data passed along as intent extras.
 */
public class NotificationActivity extends CbreActivity {

  /**
   * Copies every map entry into a string extra. A null map gives an intent with no extras.
   */
  public static @NonNull
  Intent getIntent(@NonNull Context context, @Nullable Map<String, String> data) {
    Intent intent = new Intent(context, NotificationActivity.class);
    if (data != null) {
      for (String key : data.keySet()) {
        intent.putExtra(key, data.get(key));
      }
    }
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This is Activity's no-arg getIntent(), not the static builder above, so it passes on the
    // extras that launched this activity.
    AppUtil.launchAppFromNotification(this, getIntent());
  }

  /**
   * Fetches this activity's root view container
   *
   * @return The window's root view {@link View}
   */
  @Override
  public View getRootView() {
    return getWindow().getDecorView().getRootView();
  }
}
