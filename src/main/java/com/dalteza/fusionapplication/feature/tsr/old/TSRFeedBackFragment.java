/*
 * Shows one request's details, chosen by a list and an index passed in the arguments. It lets the
 * user pick a star rating and toggle reason tiles, then submits the rating and the free-text
 * description through TSRFeedBackViewModel. The view model's npsReason stream fills the reason
 * grid when it loads. Its feedBackStatus stream opens the success screen and records the
 * submission. Both streams switch the shared progress bar on their loading, success and failure
 * states. onViewCreated reads the arguments first, then builds the controls, then requests the
 * reasons.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExpandableHeightGridView;
import com.dalteza.fusionapplication.customview.GridItemView;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen;
import com.dalteza.fusionapplication.feature.analytics.model.EventName;
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import com.dalteza.fusionapplication.common.base.CbreFragment;
import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Injection runs through the Hilt_TSRFeedBackFragment superclass, which extends the base fragment
 * named in the annotation. sharedPrefWrapper, theme and handleFailure are used below but not
 * declared in this class.
 */
@AndroidEntryPoint(CbreFragment.class)
public class TSRFeedBackFragment extends Hilt_TSRFeedBackFragment {

    private CustomEditText etDescription;
    private ExpandableHeightGridView gridView;
    private TSRFeedBackViewModel viewModel;
    private ProgressBar progressBar;
    private RatingBar rbRating;

    /**
     * Set only when the reason request succeeds, and setReasonAdapter reads it, so the reason grid
     * stays empty until then.
     */
    private NPSReasonModel npsReasonModel;
    /**
     * Holds the whole list from the arguments, but only the entry at position is ever read, and it
     * is indexed directly, so position must be within the list.
     */
    private ArrayList<TSRListDataModel> tsrListModel;

    private int position;
    private String title;
    /**
     * Read from preferences rather than from the arguments, and passed to both the reason request
     * and the feedback submission.
     */
    private String integration;
    /**
     * Kept as a field so the cancel button can dismiss it; each photo tap builds a new popup and
     * overwrites this reference.
     */
    private PopupWindow popupWindow;

    /**
     * The list is stored under TSRListDataModel's class name, and getDataFromModel reads it back
     * with that same key, so both sides must stay in step. A null title leaves tvComplete blank.
     */
    @NonNull
    public static TSRFeedBackFragment newInstance(@Nullable String title, int position,
                                                  @NonNull ArrayList<TSRListDataModel> tsrModel) {
        TSRFeedBackFragment fragment = new TSRFeedBackFragment();

        Bundle args = new Bundle();
        args.putSerializable(TSRListDataModel.class.getName(), tsrModel);
        args.putString("title", title);
        args.putInt("position", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it and its streams survive view rebuilds
        // but not the fragment itself.
        viewModel = new ViewModelProvider(this).get(TSRFeedBackViewModel.class);
        // Observers are registered against the fragment, not its view, and showLoading and
        // hideLoading use progressBar, which initControls sets. No state should be handled before
        // the view is built.
        viewModel.npsReason.observe(this, this::handleNPSReasonModel);
        viewModel.feedBackStatus.observe(this, this::handleState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_feed_back, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initControls, which indexes tsrListModel at position on almost every
        // line.
        getDataFromModel();
        initControls();
        // Requested after the controls exist, so gridView is ready when handleNPSReasonModel sets
        // the adapter.
        viewModel.getNPSReasonModel(integration);

        //For Analytics
        AnalyticsUtil.trackScreensForFb(requireActivity(), ScreenName.TSR_FEEDBACK.getKey());
        // The screen event carries the integration name as its content type.
        Map<AnalyticsParameter, Object> attributesFT = new HashMap<>();
        attributesFT.put(AnalyticsParameter.CONTENT_TYPE,
                sharedPrefWrapper.getTSRIntegration()); //Content_type - Integration Name which we set in sharedPrefWrapper
        AnalyticsHelper.trackScreen(AnalyticsScreen.TSR_FEEDBACK, AnalyticsCategory.TSR, attributesFT);
        //End Analytics
    }

    private void initControls() {
        View view = requireView();
        progressBar = view.findViewById(R.id.progressBar);
        LinearLayout llMainLayout = view.findViewById(R.id.llMainLayout);
        Utility.setBorder(llMainLayout, theme);
        CustomTextView tvTenant = view.findViewById(R.id.tvTenant);
        tvTenant.setText(tsrListModel.get(position).tenant);
        CustomTextView tvType = view.findViewById(R.id.tvType);
        tvType.setText(tsrListModel.get(position).type);
        CustomTextView tvCategory = view.findViewById(R.id.tvCategory);
        // When fault equals the marker _NO_SubCategory_, ignoring case, only the category is
        // shown. Otherwise category Plumbing and fault Leak show as "Plumbing - Leak".
        if (tsrListModel.get(position).fault.equalsIgnoreCase("_NO_SubCategory_")) {
            tvCategory.setText(tsrListModel.get(position).category);
        } else {
            tvCategory.setText(tsrListModel.get(position).category + " - " + tsrListModel.get(position).fault);
        }
        ImageView ivPhoto = view.findViewById(R.id.photo);
        // An empty photo string hides the image. Any other value is loaded into it, and tapping it
        // opens the full-screen popup.
        if (tsrListModel.get(position).photo.equalsIgnoreCase("")) {
            ivPhoto.setVisibility(View.GONE);
        } else {
            ivPhoto.setVisibility(View.VISIBLE);
            ViewExtensions.load(ivPhoto, tsrListModel.get(position).photo);
            ivPhoto.setOnClickListener(view1 -> showDialog());
        }
        CustomTextView tvRequest = view.findViewById(R.id.tvRequest);
        tvRequest.setText(tsrListModel.get(position).jobDetails);
        CustomTextView tvRef = view.findViewById(R.id.tvRef);
        // The reference line is set only when customerRef is non-empty; otherwise the layout's own
        // text stays.
        if (!tsrListModel.get(position).customerRef.equalsIgnoreCase("")) {
            tvRef.setText(getString(R.string.tsr_ref, tsrListModel.get(position).customerRef));
        }
        CustomTextView tvRecharge = view.findViewById(R.id.tvRecharge);
        // The recharge label shows only when tenantCharge is exactly "1"; any other value hides
        // it.
        if (tsrListModel.get(position).tenantCharge.equals("1")) {
            tvRecharge.setVisibility(View.VISIBLE);
        } else {
            tvRecharge.setVisibility(View.GONE);
        }


        CustomTextView tvComplete = view.findViewById(R.id.tvComplete);
        tvComplete.setText(title);

        rbRating = view.findViewById(R.id.rbRating);
        LayerDrawable stars = (LayerDrawable) rbRating.getProgressDrawable();
        // Tints layer index 2 of the rating bar's drawable, the filled-star progress layer, with
        // the theme's dark colour.
        stars.getDrawable(2).setColorFilter(theme.mobileDark, PorterDuff.Mode.SRC_ATOP);
        CustomTextView tvScore = view.findViewById(R.id.tvScore);
        CustomTextView tvAreas = view.findViewById(R.id.tvAreas);
        rbRating.setOnRatingBarChangeListener((ratingBar, rating, b) -> {
            // The rating is cut to an int, so 3.5 stars counts as 3. A value of 0 or 1 reads very
            // poor, 2 poor, 3 average, 4 good and 5 very good. A value above 5 leaves the score
            // text unchanged.
            int ratingNumber = (int) rating;
            if (ratingNumber >= 0 && ratingNumber <= 1) {
                tvScore.setText(getString(R.string.very_poor));
            } else if (ratingNumber == 2) {
                tvScore.setText(getString(R.string.poor));
            } else if (ratingNumber == 3) {
                tvScore.setText(getString(R.string.average));
            } else if (ratingNumber == 4) {
                tvScore.setText(getString(R.string.good));
            } else if (ratingNumber == 5) {
                tvScore.setText(getString(R.string.very_good));
            }
            // Ratings of 3 or lower ask about negative areas, and 4 and above about positive ones.
            if (ratingNumber <= 3) {
                tvAreas.setText(getString(R.string.area_negative));
            } else {
                tvAreas.setText(getString(R.string.area_positive));
            }
        });

        gridView = view.findViewById(R.id.grid_list);
        gridView.setExpanded(true);
        etDescription = view.findViewById(R.id.etDescription);
        Utility.setBorder(etDescription, theme);
        CustomTextView btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(view1 -> {
            // Sends the description and the truncated rating for the shown request. The outcome
            // comes back through feedBackStatus to handleState.
            viewModel.sendFeedBack(integration, tsrListModel.get(position).tsrID,
                    etDescription.getText().toString(), (int) rbRating.getRating());
        });
        ViewGroup scrollView = view.findViewById(R.id.scrollView);
        // Applies the activity's bottom navigation height as an inset on the scroll view.
        ViewExtensions.inset(scrollView,getActivityBottomNavigationHeight());
    }

    private void getDataFromModel() {
        Bundle args = requireArguments();
        // An unchecked cast: the stored value must be the ArrayList that newInstance put under
        // this key.
        tsrListModel = (ArrayList<TSRListDataModel>) args.getSerializable(TSRListDataModel.class.getName());
        position = args.getInt("position");
        title = args.getString("title");
        integration = sharedPrefWrapper.getTSRIntegration();
    }

    @SuppressLint("InflateParams")
    private void showDialog() {
        // The popup view is inflated with no parent, hence the lint suppression. The window fills
        // the screen and is focusable, so it takes input until it is dismissed.
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.image_popup, null);
        Button btnCancel = popupView.findViewById(R.id.btn_cancel);
        ImageView ivPopUp = popupView.findViewById(R.id.photo);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow = new PopupWindow(popupView, width, height, true);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        ViewExtensions.load(ivPopUp, tsrListModel.get(position).photo);
        btnCancel.setOnClickListener(view -> popupWindow.dismiss());
    }

    /**
     * Sends the same request ID and truncated rating to two analytics sinks. It reads rbRating, so
     * it needs the view to still exist.
     */
    private void configureEventTrack() { //For FB Analytics
        Bundle bundle = new Bundle();
        bundle.putInt(EventParameter.TSR_ID.getKey(), tsrListModel.get(position).tsrID);
        bundle.putInt(EventParameter.NPS_SCORE.getKey(), (int) rbRating.getRating());
        AnalyticsUtil.trackEventsForFb(getActivity(), EventName.TSR_FEEDBACK_SUBMITTED.getKey(), bundle);

        Map<AnalyticsParameter, Object> attributesFT = new HashMap<>();
        attributesFT.put(AnalyticsParameter.TSR_ID, tsrListModel.get(position).tsrID);
        attributesFT.put(AnalyticsParameter.NPS_SCORE, (int) rbRating.getRating());
        AnalyticsHelper.trackEvent(AnalyticsEvent.TSR_FEEDBACK_SUBMITTED, AnalyticsCategory.TSR, attributesFT);

        //End Firebase Analytics
    }

    private void startSuccessFragment() {
        // The success screen gets an empty string argument and is shown over the activity.
        TSRSuccessFragment fragment = TSRSuccessFragment.newInstance("");
        fragment.display(requireActivity());
    }

    private void setReasonAdapter() {
        AdapterFeedBack adapter = new AdapterFeedBack(npsReasonModel.listNSPReason, theme);
        gridView.setAdapter(adapter);
        // Inside this lambda, position is the tapped grid index and shadows the field of the same
        // name. The tap toggles that index in adapter.selectedPositions and redraws the tile. For
        // example, with selections [4, 1], tapping 1 finds it at list index 1 and removes it,
        // leaving [4]; tapping 7 adds it.
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            int index = adapter.selectedPositions.indexOf(position);
            if (index > -1) {
                adapter.selectedPositions.remove(index);
                ((GridItemView) v).display(false);
            } else {
                adapter.selectedPositions.add(position);
                ((GridItemView) v).display(true);
            }
        });
    }

    /**
     * Any state that is neither Success nor Failure is treated as loading. On success the grid
     * adapter is built from the loaded reasons.
     */
    private void handleNPSReasonModel(Resource<NPSReasonModel> nspReasonModelResource) {
        if (nspReasonModelResource instanceof Resource.Success) {
            hideLoading();
            npsReasonModel = (NPSReasonModel) ((Resource.Success<?>) nspReasonModelResource).getData();
            setReasonAdapter();
        } else if (nspReasonModelResource instanceof Resource.Failure) {
            handleFailure(((Resource.Failure) nspReasonModelResource).getThrowable());
        } else {
            showLoading();
        }
    }

    /**
     * On success the success screen is opened first and then the event is recorded. Failures go to
     * the shared handleFailure, and any other state shows loading.
     */
    private void handleState(Resource<Unit> nspReasonModelResource) {
        if (nspReasonModelResource instanceof Resource.Success) {
            hideLoading();
            startSuccessFragment();
            //calling Event Analytics Code.
            configureEventTrack();
        } else if (nspReasonModelResource instanceof Resource.Failure) {
            handleFailure(((Resource.Failure) nspReasonModelResource).getThrowable());
        } else {
            showLoading();
        }
    }

    /**
     * Used by both observers, so it relies on initControls having set progressBar.
     */
    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
}
