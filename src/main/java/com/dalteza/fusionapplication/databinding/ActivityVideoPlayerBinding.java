/*
 * Binds activity_video_player. inflate always inflates without a parent and hands the root to
 * bind, which casts it to FrameLayout and finds playerView by ID.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

/**
 * Binding for activity_video_player: the full-screen player under a FrameLayout root.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView playerView;

  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the root are not applied at inflation.
    return bind(inflater.inflate(R.layout.activity_video_player, null, false));
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // View.findViewById searches the root and its descendants. No missing-ID exception is raised
    // here; the result goes straight to the constructor.
    return new ActivityVideoPlayerBinding((FrameLayout) rootView, rootView.findViewById(R.id.playerView));
  }
}
