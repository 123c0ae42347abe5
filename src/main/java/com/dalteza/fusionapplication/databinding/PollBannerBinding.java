/*
 * Binds the poll banner's two buttons and two text views, but uses the caller's parent as the root
 * instead of a view of its own. Inflate adds the layout's views straight into parent and then
 * binds parent, so bind searches the whole parent subtree. Bind takes any View without a cast and
 * throws a NullPointerException naming the first of the four ids it cannot find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding for {@link View} rooted at {@code R.layout.poll_banner}.
 */
public final class PollBannerBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the layout was inflated into, not a
   * view this layout declares.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomMaterialButton tvAnswerNow;

  @NonNull
  public final CustomMaterialButton tvMaybeLater;

  @NonNull
  public final CustomTextView tvPollQuestion;

  @NonNull
  public final CustomTextView tvPollTitle;

  private PollBannerBinding(@NonNull View rootView, @NonNull CustomMaterialButton tvAnswerNow,
      @NonNull CustomMaterialButton tvMaybeLater, @NonNull CustomTextView tvPollQuestion,
      @NonNull CustomTextView tvPollTitle) {
    this.rootView = rootView;
    this.tvAnswerNow = tvAnswerNow;
    this.tvMaybeLater = tvMaybeLater;
    this.tvPollQuestion = tvPollQuestion;
    this.tvPollTitle = tvPollTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload: the views cannot exist without a container to hold them, so
   * parent is required.
   */
  @NonNull
  public static PollBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before inflating, so the failure names "parent" instead of surfacing inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, inflate(int, ViewGroup) attaches the inflated content to parent and
    // returns parent; that return value is ignored and parent is bound directly below.
    inflater.inflate(R.layout.poll_banner, parent);
    return bind(parent);
  }

  /**
   * Lookups run answer-now, maybe-later, poll question, poll title. If both buttons are found but
   * tv_poll_question is not, that id is reported even when tv_poll_title is also missing.
   */
  @NonNull
  public static PollBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_answer_now;
      CustomMaterialButton tvAnswerNow = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerNow == null) {
        break missingId;
      }

      id = R.id.tv_maybe_later;
      CustomMaterialButton tvMaybeLater = ViewBindings.findChildViewById(rootView, id);
      if (tvMaybeLater == null) {
        break missingId;
      }

      id = R.id.tv_poll_question;
      CustomTextView tvPollQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvPollQuestion == null) {
        break missingId;
      }

      id = R.id.tv_poll_title;
      CustomTextView tvPollTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPollTitle == null) {
        break missingId;
      }

      // rootView is stored uncast, so any container type works as the root.
      return new PollBannerBinding(rootView, tvAnswerNow, tvMaybeLater, tvPollQuestion,
          tvPollTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
