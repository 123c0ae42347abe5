/*
 * Shows the confirmation screen after a tenant service request form is sent, choosing its message,
 * disclaimer visibility and tracked screen from the single strFrom argument. newInstance stores
 * that argument in the fragment's Bundle. onViewCreated copies it into a field and then builds the
 * views, so strFrom is set before initControls branches on it. The view-request button opens the
 * request list and then logs an event whose origin comes from the same strFrom value, so the
 * screen and event analytics agree.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen;
import com.dalteza.fusionapplication.feature.analytics.model.EventName;
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TSRSuccessFragment extends CbreFragment {

    /**
     * Copied from the arguments Bundle in onViewCreated. Null, empty, "issue" and "request",
     * compared ignoring case, are the cases the screen and the event tracking recognise.
     */
    private String strFrom;

    @NonNull
    public static TSRSuccessFragment newInstance(@Nullable String strFrom) {
        TSRSuccessFragment fragment = new TSRSuccessFragment();
        Bundle args = new Bundle();
        args.putString("strFrom", strFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to precede initControls, which branches on strFrom.
        getDataFromIntent();
        initControls();
    }

    private void getDataFromIntent() {
        strFrom = requireArguments().getString("strFrom");
    }

    private void initControls() {
        // Passes the verified drawable and the inherited theme to the colouring helper before any
        // view is configured.
        Utility.changeDrawableColor(R.drawable.verified, requireContext(), theme);

        View view = requireView();
        CustomTextView tsrSuccessText = view.findViewById(R.id.dummy_text);
        CustomTextView disclaimerMsg = view.findViewById(R.id.tvSecondry);

        Map<AnalyticsParameter, String> analyticsParam = new HashMap<>();
        // Each screen tracked below carries the stored TSR integration as its content type. The
        // map is built once and shared by whichever branch runs.
        analyticsParam.put(AnalyticsParameter.CONTENT_TYPE, sharedPrefWrapper.getTSRIntegration());

        // A null or empty strFrom means feedback and hides the disclaimer. Values other than "", "issue"
        // or "request" show the disclaimer but keep the layout's own text and track no screen.
        if (strFrom == null || strFrom.equalsIgnoreCase("")) {
            tsrSuccessText.setText(getString(R.string.tsr_feedback_success));
            disclaimerMsg.setVisibility(View.GONE);
            AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_CONFIRMATION_FEEDBACK.getKey());
            AnalyticsHelper.trackScreen(AnalyticsScreen.TSR_CONFIRMATION_FEEDBACK, AnalyticsCategory.TSR, analyticsParam);
        } else {
            disclaimerMsg.setVisibility(View.VISIBLE);

            if (strFrom.equalsIgnoreCase("issue")) {
                tsrSuccessText.setText(getString(R.string.tsr_dummy_issue));
                AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_CONFIRMATION_ISSUE.getKey());
                AnalyticsHelper.trackScreen(AnalyticsScreen.TSR_CONFIRMATION_ISSUE, AnalyticsCategory.TSR, analyticsParam);
            } else if (strFrom.equalsIgnoreCase("request")) {
                tsrSuccessText.setText(getString(R.string.tsr_dummy_request));
                AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_CONFIRMATION_REQUEST.getKey());
                AnalyticsHelper.trackScreen(AnalyticsScreen.TSR_CONFIRMATION_REQUEST, AnalyticsCategory.TSR, analyticsParam);
            }
        }

        CustomTextView viewRequest = view.findViewById(R.id.btnViewRequest);
        viewRequest.setOnClickListener(v -> startListingFragment());
        Utility.changeBackgroundThemeColor(viewRequest, theme.mobilePositive);

        // Insets the scroll view by the activity's bottom navigation height, as the other screens
        // in this flow also do.
        ViewExtensions.inset(view.findViewById(R.id.scrollView), getActivityBottomNavigationHeight());
    }

    private void startListingFragment() {
        TSRRequestListFragment.Companion.newInstance().display(requireActivity());
        configureEventTrack();
    }

    /**
     * Builds the same origin twice: once as a Bundle for trackEventsForFb, keyed from ScreenName,
     * and once as a map for AnalyticsHelper, keyed from AnalyticsScreen. For example, strFrom
     * "Issue" matches "issue" ignoring case, so both get the TSR_CONFIRMATION_ISSUE key. A strFrom
     * that passes isValidStr but matches neither word adds no origin, yet both events are still
     * sent.
     */
    private void configureEventTrack() {
        Bundle bundle = new Bundle();
        Map<AnalyticsParameter, String> analyticsParam = new HashMap<>();

        if (!JavaUtil.isValidStr(strFrom)) {
            bundle.putString(EventParameter.ORIGIN.getKey(), ScreenName.TSR_CONFIRMATION_FEEDBACK.getKey());
            analyticsParam.put(AnalyticsParameter.ORIGIN, AnalyticsScreen.TSR_CONFIRMATION_FEEDBACK.getKey());
        } else if (strFrom.equalsIgnoreCase("issue")) {
            bundle.putString(EventParameter.ORIGIN.getKey(), ScreenName.TSR_CONFIRMATION_ISSUE.getKey());
            analyticsParam.put(AnalyticsParameter.ORIGIN, AnalyticsScreen.TSR_CONFIRMATION_ISSUE.getKey());
        } else if (strFrom.equalsIgnoreCase("request")) {
            bundle.putString(EventParameter.ORIGIN.getKey(), ScreenName.TSR_CONFIRMATION_REQUEST.getKey());
            analyticsParam.put(AnalyticsParameter.ORIGIN, AnalyticsScreen.TSR_CONFIRMATION_REQUEST.getKey());
        }

        AnalyticsUtil.trackEventsForFb(getActivity(), EventName.TSR_VIEW_MY_REQUEST.getKey(), bundle);
        AnalyticsHelper.trackEvent(AnalyticsEvent.TSR_VIEW_MY_REQUEST, AnalyticsCategory.TSR, analyticsParam);
    }
}
