/*
 * Holds typed references to a player control overlay: duration text, play/pause, volume and
 * full-screen buttons, and a progress placeholder. inflate builds the exo_player_control_view
 * layout, and bind looks up each control by id, throwing with the name of the first id it cannot
 * find. The root must be a FrameLayout and is stored twice, once as the root and once as
 * videoContainer.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

/**
 * Ids come from the app's R, which holds the player library's ids too.
 */
public final class ExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFullScreen;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton exoVolume;

  @NonNull
  public final FrameLayout videoContainer;

  private ExoPlayerControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFullScreen,
      @NonNull ImageButton exoPlayPause, @NonNull View exoProgressPlaceholder,
      @NonNull ImageButton exoVolume, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFullScreen = exoFullScreen;
    this.exoPlayPause = exoPlayPause;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.exoVolume = exoVolume;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, so a false
    // flag leaves the view detached.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    // Lookups run in the order duration, full screen, play/pause, progress placeholder, volume,
    // and the first null among them is the id reported below.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_full_screen;
      ImageButton exoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (exoFullScreen == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_progress_placeholder;
      // This control is bound as a plain View, so a view of any class with this id satisfies the
      // lookup.
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_volume;
      ImageButton exoVolume = ViewBindings.findChildViewById(rootView, id);
      if (exoVolume == null) {
        break missingId;
      }

      // videoContainer is the root cast to FrameLayout rather than a looked-up child, so it cannot
      // be missing; a root of any other class throws ClassCastException here, before the
      // constructor runs.
      FrameLayout videoContainer = (FrameLayout) rootView;

      return new ExoPlayerControlViewBinding((FrameLayout) rootView, exoDuration, exoFullScreen,
          exoPlayPause, exoProgressPlaceholder, exoVolume, videoContainer);
    }
    // Turns the id left behind by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
