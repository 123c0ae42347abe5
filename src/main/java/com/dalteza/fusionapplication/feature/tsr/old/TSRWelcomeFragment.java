/*
 * Shows the entry screen of the tenant service request flow, with a title, a flavour-specific
 * image and two buttons that start the wizard or open the list of existing requests. newInstance
 * stores an optional title in the arguments. onViewCreated first loads that title and the theme
 * from the application config, then builds the controls, then records the TSR_HOME screen with the
 * TSR integration as content type. Both buttons hand off to other fragments through display on the
 * hosting activity.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen;
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory;
import com.dalteza.fusionapplication.feature.analytics.model.EventName;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.FlavorMapper;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TSRWelcomeFragment extends CbreFragment {

    /**
     * Taken from the application's config, not from the inherited theme field. initControls reads
     * it for both button colours and the image tint, so it has to be set first.
     */
    private ThemeModel themeModel;
    /**
     * Optional title from the arguments. When isValidStr rejects it, the toolbar falls back to the
     * tenant_request string.
     */
    private String screenTitle;

    @NonNull
    public static TSRWelcomeFragment newInstance(@Nullable String title) {
        TSRWelcomeFragment fragment = new TSRWelcomeFragment();
        Bundle args = new Bundle();
        args.putString("screen_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_welcome, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initControls uses themeModel and screenTitle, which are null until this
        // call.
        getDataFromIntent();
        initControls();

        // Screen tracking runs on every view creation, so returning to this fragment with a
        // recreated view logs TSR_HOME again.
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_HOME.getKey());

        Map<AnalyticsParameter, String> analyticsParam = new HashMap<>();
        analyticsParam.put(AnalyticsParameter.CONTENT_TYPE, sharedPrefWrapper.getTSRIntegration());
        AnalyticsHelper.trackScreen(AnalyticsScreen.TSR_HOME, AnalyticsCategory.TSR, analyticsParam);
    }

    private void initControls() {
        if (JavaUtil.isValidStr(screenTitle))
            cbreToolbar.setTitle(screenTitle);
        else
            cbreToolbar.setTitle(getString(R.string.tenant_request));

        View view = requireView();
        ImageView tsrImg = view.findViewById(R.id.imgTsr);
        // The same FlavorMapper resource id is shown here and passed to the colouring helper on
        // the next statement.
        tsrImg.setImageDrawable(ContextCompat.getDrawable(view.getContext(), FlavorMapper.getResourceIdForTSR()));

        Utility.changeDrawableColor(FlavorMapper.getResourceIdForTSR(), requireContext(), themeModel);

        CustomTextView btnStartWizard = view.findViewById(R.id.btnStartWizard);
        Utility.changeBackgroundThemeColor(btnStartWizard, themeModel.mobilePositive);
        btnStartWizard.setOnClickListener(v -> startTSRWizardOneFragment());

        CustomTextView btnViewRequest = view.findViewById(R.id.btnViewRequest);
        Utility.changeBackgroundThemeColor(btnViewRequest, themeModel.mobilePositive);
        // Navigation runs before the backend analytics event. Starting the wizard records no event
        // here.
        btnViewRequest.setOnClickListener(v -> {
            startListingFragment();
            AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.TSR_SERVICE_REQUEST_VIEWED.getKey(),EventCategory.TSR.getKey(), null);
        });

        ViewExtensions.inset(view.findViewById(R.id.scrollView), getActivityBottomNavigationHeight());
    }

    private void getDataFromIntent() {
        // The cast requires the application context to be a CbreApplication; any other Application
        // type throws ClassCastException.
        themeModel = ((CbreApplication) requireContext().getApplicationContext()).getCbreConfig().getTheme();
        screenTitle = requireArguments().getString("screen_title");
    }

    private void startListingFragment() {
        TSRRequestListFragment.Companion.newInstance().display(requireActivity());
    }

    private void startTSRWizardOneFragment() {
        TSRWizardOneFragment.newInstance().display(requireActivity());
    }
}
