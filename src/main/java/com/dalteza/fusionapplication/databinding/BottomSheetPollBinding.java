/*
 * Collects the thirteen views of the bottom_sheet_poll layout into final fields under a
 * FrameLayout root. Among them are buttons, two LinearLayout containers, two CustomRecyclerView
 * lists, a CustomProgressBar, a nested FrameLayout and three CustomTextView labels. inflate
 * creates the tree and bind resolves every child by ID in a fixed order, so callers receive either
 * a complete binding or an exception naming the first view that was absent. The fields only hold
 * references; any showing, hiding or filling of these views happens in the code that uses the
 * binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomProgressBar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class BottomSheetPollBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the passed root to it. A root of another class makes
   * bind throw ClassCastException, but only after all thirteen lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CustomMaterialButton btnDismiss;

  @NonNull
  public final CustomMaterialButton btnSubmit;

  /**
   * llPollAnswersContainer and llPollResultsContainer are both LinearLayout and are told apart
   * only by their IDs.
   */
  @NonNull
  public final LinearLayout llPollAnswersContainer;

  @NonNull
  public final LinearLayout llPollResultsContainer;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final CustomRecyclerView multiChoiceList;

  @NonNull
  public final AdjustableImageHeaderView pollHeaderView;

  @NonNull
  public final CustomProgressBar progressIndicator;

  @NonNull
  public final CustomRecyclerView rvPollResults;

  @NonNull
  public final CustomTextView tvPollQuestionHeader;

  @NonNull
  public final CustomTextView tvPollRule;

  @NonNull
  public final CustomTextView tvThankYouNote;

  private BottomSheetPollBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull CustomMaterialButton btnDismiss, @NonNull CustomMaterialButton btnSubmit,
      @NonNull LinearLayout llPollAnswersContainer, @NonNull LinearLayout llPollResultsContainer,
      @NonNull FrameLayout loadingView, @NonNull CustomRecyclerView multiChoiceList,
      @NonNull AdjustableImageHeaderView pollHeaderView,
      @NonNull CustomProgressBar progressIndicator, @NonNull CustomRecyclerView rvPollResults,
      @NonNull CustomTextView tvPollQuestionHeader, @NonNull CustomTextView tvPollRule,
      @NonNull CustomTextView tvThankYouNote) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDismiss = btnDismiss;
    this.btnSubmit = btnSubmit;
    this.llPollAnswersContainer = llPollAnswersContainer;
    this.llPollResultsContainer = llPollResultsContainer;
    this.loadingView = loadingView;
    this.multiChoiceList = multiChoiceList;
    this.pollHeaderView = pollHeaderView;
    this.progressIndicator = progressIndicator;
    this.rvPollResults = rvPollResults;
    this.tvPollQuestionHeader = tvPollQuestionHeader;
    this.tvPollRule = tvPollRule;
    this.tvThankYouNote = tvThankYouNote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the poll root. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bottom_sheet_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPollBinding bind(@NonNull View rootView) {
    // id tracks the ID under test. For example, if tv_poll_rule is missing, the block exits after
    // eleven successful lookups with id equal to R.id.tv_poll_rule.
    int id;
    missingId: {
      // IDs here mix snake_case and camelCase. Each R.id constant must match the layout's
      // android:id exactly or the line does not compile.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      CustomMaterialButton btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      CustomMaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ll_poll_answers_container;
      LinearLayout llPollAnswersContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPollAnswersContainer == null) {
        break missingId;
      }

      id = R.id.ll_poll_results_container;
      LinearLayout llPollResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPollResultsContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.multi_choice_list;
      CustomRecyclerView multiChoiceList = ViewBindings.findChildViewById(rootView, id);
      if (multiChoiceList == null) {
        break missingId;
      }

      id = R.id.pollHeaderView;
      AdjustableImageHeaderView pollHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (pollHeaderView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CustomProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.rv_poll_results;
      CustomRecyclerView rvPollResults = ViewBindings.findChildViewById(rootView, id);
      if (rvPollResults == null) {
        break missingId;
      }

      id = R.id.tv_poll_question_header;
      CustomTextView tvPollQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPollQuestionHeader == null) {
        break missingId;
      }

      id = R.id.tv_poll_rule;
      CustomTextView tvPollRule = ViewBindings.findChildViewById(rootView, id);
      if (tvPollRule == null) {
        break missingId;
      }

      id = R.id.tv_thank_you_note;
      CustomTextView tvThankYouNote = ViewBindings.findChildViewById(rootView, id);
      if (tvThankYouNote == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical by field name.
      // Swapping two of the same type, such as the two CustomRecyclerView lists, would still
      // compile but bind the wrong views.
      return new BottomSheetPollBinding((FrameLayout) rootView, btnClose, btnDismiss, btnSubmit,
          llPollAnswersContainer, llPollResultsContainer, loadingView, multiChoiceList,
          pollHeaderView, progressIndicator, rvPollResults, tvPollQuestionHeader, tvPollRule,
          tvThankYouNote);
    }
    // Reached only through a break, so id is always one of the thirteen constants above.
    // getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
