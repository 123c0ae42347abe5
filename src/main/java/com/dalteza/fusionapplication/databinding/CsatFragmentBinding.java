/*
 * Holds typed references to the views of the csat_fragment layout, so callers can reach them
 * without doing their own id lookups. Either inflate overload builds the layout and hands its root
 * to bind. bind resolves thirty child views by id in a fixed order and then casts the root to a
 * CoordinatorLayout. If any required id is absent, bind throws instead of returning a partly
 * filled object, so an existing binding always has every field set. The object keeps no state
 * beyond these final references.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomProgressBar;
import com.dalteza.fusionapplication.customview.CustomSimpleRatingBar;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. The fields are fixed once built, so a new binding is needed whenever the layout is
 * inflated again.
 */
public final class CsatFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type matches the cast at the end of bind, so
   * changing the layout's root element means changing both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is final and matched one to one with an id lookup in bind. Adding a
   * view means adding the field, a constructor parameter, an assignment and a lookup block
   * together.
   */
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout commentContainer;

  @NonNull
  public final CustomEditText commentsEt;

  @NonNull
  public final CustomTextView commentsTv;

  @NonNull
  public final CustomLinearLayout csatBody;

  @NonNull
  public final ConstraintLayout csatContainerView;

  /**
   * Declared as plain View, so bind accepts any view class under this id, and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View csatDivider;

  @NonNull
  public final CustomMaterialButton csatFinishBtn;

  @NonNull
  public final CustomMaterialButton csatNotNowBtn;

  @NonNull
  public final CustomTextView csatQuestionDetailTv;

  @NonNull
  public final CustomTextView csatQuestionLabelTv;

  @NonNull
  public final CustomTextView csatServiceTime;

  @NonNull
  public final CustomTextView csatServiceTitle;

  @NonNull
  public final CustomMaterialButton csatStartRatingBtn;

  @NonNull
  public final ConstraintLayout finish;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ConstraintLayout imageHeaderView;

  @NonNull
  public final ImageView imageOverlay;

  @NonNull
  public final ConstraintLayout landing;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rating;

  /**
   * ratingBar and ratingResult share one type, as do several buttons and text views. The compiler
   * therefore cannot catch two of them being swapped in the constructor call, so argument order
   * must match the parameter list.
   */
  @NonNull
  public final CustomSimpleRatingBar ratingBar;

  @NonNull
  public final CustomSimpleRatingBar ratingResult;

  @NonNull
  public final CustomTextView ratingTitleTv;

  @NonNull
  public final CustomTextView ratingTv;

  @NonNull
  public final CustomMaterialButton submitBtn;

  @NonNull
  public final CustomTextView textCountTV;

  @NonNull
  public final CustomTextView thankYouMessageTv;

  @NonNull
  public final CustomTextView thankYouTitleTv;

  @NonNull
  public final ImageView titleImageView;

  /**
   * Only bind calls this, after every argument has been found. The parameters follow the
   * alphabetical order of the field names, and the call at the end of bind passes them in that
   * same order.
   */
  private CsatFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton closeBtn,
      @NonNull ConstraintLayout commentContainer, @NonNull CustomEditText commentsEt,
      @NonNull CustomTextView commentsTv, @NonNull CustomLinearLayout csatBody,
      @NonNull ConstraintLayout csatContainerView, @NonNull View csatDivider,
      @NonNull CustomMaterialButton csatFinishBtn, @NonNull CustomMaterialButton csatNotNowBtn,
      @NonNull CustomTextView csatQuestionDetailTv, @NonNull CustomTextView csatQuestionLabelTv,
      @NonNull CustomTextView csatServiceTime, @NonNull CustomTextView csatServiceTitle,
      @NonNull CustomMaterialButton csatStartRatingBtn, @NonNull ConstraintLayout finish,
      @NonNull FrameLayout header, @NonNull ConstraintLayout imageHeaderView,
      @NonNull ImageView imageOverlay, @NonNull ConstraintLayout landing,
      @NonNull CustomProgressBar progressBar, @NonNull ConstraintLayout rating,
      @NonNull CustomSimpleRatingBar ratingBar, @NonNull CustomSimpleRatingBar ratingResult,
      @NonNull CustomTextView ratingTitleTv, @NonNull CustomTextView ratingTv,
      @NonNull CustomMaterialButton submitBtn, @NonNull CustomTextView textCountTV,
      @NonNull CustomTextView thankYouMessageTv, @NonNull CustomTextView thankYouTitleTv,
      @NonNull ImageView titleImageView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.commentContainer = commentContainer;
    this.commentsEt = commentsEt;
    this.commentsTv = commentsTv;
    this.csatBody = csatBody;
    this.csatContainerView = csatContainerView;
    this.csatDivider = csatDivider;
    this.csatFinishBtn = csatFinishBtn;
    this.csatNotNowBtn = csatNotNowBtn;
    this.csatQuestionDetailTv = csatQuestionDetailTv;
    this.csatQuestionLabelTv = csatQuestionLabelTv;
    this.csatServiceTime = csatServiceTime;
    this.csatServiceTitle = csatServiceTitle;
    this.csatStartRatingBtn = csatStartRatingBtn;
    this.finish = finish;
    this.header = header;
    this.imageHeaderView = imageHeaderView;
    this.imageOverlay = imageOverlay;
    this.landing = landing;
    this.progressBar = progressBar;
    this.rating = rating;
    this.ratingBar = ratingBar;
    this.ratingResult = ratingResult;
    this.ratingTitleTv = ratingTitleTv;
    this.ratingTv = ratingTv;
    this.submitBtn = submitBtn;
    this.textCountTV = textCountTV;
    this.thankYouMessageTv = thankYouMessageTv;
    this.thankYouTitleTv = thankYouTitleTv;
    this.titleImageView = titleImageView;
  }

  /**
   * Returns the same CoordinatorLayout that was passed to bind, not a new view; every public field
   * lives somewhere beneath it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached hierarchy. With no parent, the inflater has no container to derive layout
   * params from, so the root's own layout_width and layout_height attributes are not applied until
   * it is added somewhere.
   */
  @NonNull
  public static CsatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root. When it is false, parent may be null, or a real container that only supplies layout
   * params.
   */
  @NonNull
  public static CsatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. With true it would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.csat_fragment, parent, false);
    if (attachToParent) {
      // Adding the view by hand gives the same attachment as inflating with attachToRoot true,
      // while root still refers to the layout's top view.
      parent.addView(root);
    }
    // Runs the same checks as a direct bind call. A layout missing an id therefore throws here,
    // even though the root has already been added to parent.
    return bind(root);
  }

  /**
   * For a hierarchy that already exists. rootView must be the layout's top view and a
   * CoordinatorLayout; otherwise the cast at the end throws ClassCastException after all the
   * lookups pass.
   */
  @NonNull
  public static CsatFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets any failed check jump past the return to the error code, with id
    // still naming the view that was not found.
    missingId: {
      // id is assigned before each lookup, not after, so a break reports the id of the view just
      // looked for. Reordering these two lines would report the previous view's id instead.
      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.commentContainer;
      ConstraintLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.commentsEt;
      CustomEditText commentsEt = ViewBindings.findChildViewById(rootView, id);
      if (commentsEt == null) {
        break missingId;
      }

      id = R.id.commentsTv;
      CustomTextView commentsTv = ViewBindings.findChildViewById(rootView, id);
      if (commentsTv == null) {
        break missingId;
      }

      id = R.id.csatBody;
      CustomLinearLayout csatBody = ViewBindings.findChildViewById(rootView, id);
      if (csatBody == null) {
        break missingId;
      }

      id = R.id.csatContainerView;
      ConstraintLayout csatContainerView = ViewBindings.findChildViewById(rootView, id);
      if (csatContainerView == null) {
        break missingId;
      }

      id = R.id.csatDivider;
      View csatDivider = ViewBindings.findChildViewById(rootView, id);
      if (csatDivider == null) {
        break missingId;
      }

      id = R.id.csatFinishBtn;
      CustomMaterialButton csatFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (csatFinishBtn == null) {
        break missingId;
      }

      id = R.id.csatNotNowBtn;
      CustomMaterialButton csatNotNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (csatNotNowBtn == null) {
        break missingId;
      }

      id = R.id.csatQuestionDetailTv;
      CustomTextView csatQuestionDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (csatQuestionDetailTv == null) {
        break missingId;
      }

      id = R.id.csatQuestionLabelTv;
      CustomTextView csatQuestionLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (csatQuestionLabelTv == null) {
        break missingId;
      }

      id = R.id.csatServiceTime;
      CustomTextView csatServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (csatServiceTime == null) {
        break missingId;
      }

      id = R.id.csatServiceTitle;
      CustomTextView csatServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (csatServiceTitle == null) {
        break missingId;
      }

      id = R.id.csatStartRatingBtn;
      CustomMaterialButton csatStartRatingBtn = ViewBindings.findChildViewById(rootView, id);
      if (csatStartRatingBtn == null) {
        break missingId;
      }

      id = R.id.finish;
      ConstraintLayout finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      ConstraintLayout imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.imageOverlay;
      ImageView imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.landing;
      ConstraintLayout landing = ViewBindings.findChildViewById(rootView, id);
      if (landing == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rating;
      ConstraintLayout rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several views are absent. If both
      // commentsEt and ratingBar are missing, the message names commentsEt, because its block runs
      // first.
      id = R.id.ratingBar;
      CustomSimpleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingResult;
      CustomSimpleRatingBar ratingResult = ViewBindings.findChildViewById(rootView, id);
      if (ratingResult == null) {
        break missingId;
      }

      id = R.id.ratingTitleTv;
      CustomTextView ratingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitleTv == null) {
        break missingId;
      }

      id = R.id.ratingTv;
      CustomTextView ratingTv = ViewBindings.findChildViewById(rootView, id);
      if (ratingTv == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      CustomMaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.textCountTV;
      CustomTextView textCountTV = ViewBindings.findChildViewById(rootView, id);
      if (textCountTV == null) {
        break missingId;
      }

      id = R.id.thankYouMessageTv;
      CustomTextView thankYouMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (thankYouMessageTv == null) {
        break missingId;
      }

      id = R.id.thankYouTitleTv;
      CustomTextView thankYouTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (thankYouTitleTv == null) {
        break missingId;
      }

      id = R.id.titleImageView;
      ImageView titleImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleImageView == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned views. The cast comes last, so a wrong root
      // type only surfaces in a layout that otherwise has every id.
      return new CsatFragmentBinding((CoordinatorLayout) rootView, closeBtn, commentContainer,
          commentsEt, commentsTv, csatBody, csatContainerView, csatDivider, csatFinishBtn,
          csatNotNowBtn, csatQuestionDetailTv, csatQuestionLabelTv, csatServiceTime,
          csatServiceTitle, csatStartRatingBtn, finish, header, imageHeaderView, imageOverlay,
          landing, progressBar, rating, ratingBar, ratingResult, ratingTitleTv, ratingTv, submitBtn,
          textCountTV, thankYouMessageTv, thankYouTitleTv, titleImageView);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing closeBtn is
    // reported by a name ending in id/closeBtn rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with that name appended. Code that wants to recover from a
    // layout mismatch must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
