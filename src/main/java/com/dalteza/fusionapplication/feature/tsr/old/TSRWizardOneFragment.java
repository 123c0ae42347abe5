/*
 * Shows the first step of the service-request wizard: after the view is created it reads the
 * integration setting, binds three buttons, asks the view model for the form variables and logs
 * the screen to analytics. Results come back through the view model's formVariables stream into
 * handleState. On success handleState stores the form model, warns when the model has no tenant
 * list and reveals the email-only link button when a URL is supplied. The issue and request
 * buttons both go through report. report opens step two with the model and an "issue" or "request"
 * tag, but only once the model is loaded and the chosen category list is not empty.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.extensions.AppExtensions;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.dalteza.fusionapplication.utility.listener.DialogListener;

import com.dalteza.fusionapplication.common.base.CbreFragment;
import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * To display wizard one step
 */
@AndroidEntryPoint(CbreFragment.class)
public class TSRWizardOneFragment extends Hilt_TSRWizardOneFragment {
    /**
     * Comes from the shared-preference wrapper. It is passed to the form request and used as the
     * analytics content type.
     */
    private String integration;
    private TextView btnEmailOnlyTsr;
    /**
     * Stays null until the first Success state arrives, which is why every button handler checks
     * it first.
     */
    private TSRFormModel tsrFormModel;
    private TSRWizardViewModel viewModel;
    /**
     * Set only in handleModelUpdate, in the same step that makes the email-only button visible.
     */
    private String emailOnlyTsrUrl;

    @NonNull
    public static TSRWizardOneFragment newInstance() {
        return new TSRWizardOneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to this fragment, and the observer is registered once per
        // fragment instance here rather than once per view.
        viewModel = new ViewModelProvider(this).get(TSRWizardViewModel.class);
        viewModel.formVariables.observe(this, this::handleState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_wizard_one, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The integration must be read before the form request and the analytics map below,
        // because both use it.
        getDataFromIntent();
        // Controls are bound before the form is requested, so btnEmailOnlyTsr is already assigned
        // when a loaded model reaches handleModelUpdate.
        initControls();
        viewModel.getTSRFormVariables(integration);
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_WIZARD_1.getKey());

        Map<AnalyticsParameter, String> analyticsMap = new HashMap<>();
        analyticsMap.put(AnalyticsParameter.CONTENT_TYPE, integration);
        AnalyticsHelper.trackScreen(AnalyticsScreen.TSR_WIZARD_1, AnalyticsCategory.TSR, analyticsMap);
    }

    private void initControls() {
        View view = requireView();

        CustomTextView btnProblem = view.findViewById(R.id.btnProblem);
        Utility.changeBackgroundThemeColor(btnProblem, theme.mobilePositive);
        btnProblem.setOnClickListener(v -> {
            if (tsrFormModel != null) {
                // The "issue" tag tells step two which flow was chosen; the request button passes
                // listRequest with "request" instead.
                report(tsrFormModel.listIssue, "issue");
            } else {
                // While the model is still null this button shows the no-tenant message; report's
                // own wait-for-data message only appears when report itself finds the model null.
                showError(R.string.tsr_no_tenant_message);
            }
        });

        CustomTextView btnRequest = view.findViewById(R.id.btnRequest);
        Utility.changeBackgroundThemeColor(btnRequest, theme.mobilePositive);
        btnRequest.setOnClickListener(v -> {
            if (tsrFormModel != null) {
                report(tsrFormModel.listRequest, "request");
            } else {
                showError(R.string.tsr_no_tenant_message);
            }
        });

        btnEmailOnlyTsr = view.findViewById(R.id.btnRequestEmailOnly);
        Utility.changeBackgroundThemeColor(btnEmailOnlyTsr, theme.mobilePositive);
        btnEmailOnlyTsr.setOnClickListener(v -> {
            if (getActivity() != null) {
                // Opens the validated URL that handleModelUpdate stored, not the raw label text
                // shown on the button.
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(emailOnlyTsrUrl));
                AndroidExtensions.launchSafely(browse, requireContext());
            }
        });

        CustomTextView tsrStepHeading = view.findViewById(R.id.tsrStepHeading);
        tsrStepHeading.setText(AppExtensions.getTsrStepTitle(requireContext(), 1));

        // Styling view based on the activity's bottom navigation view
        ViewGroup scrollView = view.findViewById(R.id.scrollView);
        int tsrInsetBottom = getActivityBottomNavigationHeight();
        ViewExtensions.inset(scrollView, tsrInsetBottom);
    }

    /**
     * Applies two checks in order: the model must be present, then the list must hold at least one
     * entry. For example, if the model is loaded but its listRequest is empty, pressing request
     * shows toast_no_service and does not navigate.
     */
    private void report(ArrayList<TSRCategory> list, String strFrom) {
        if (tsrFormModel != null) {
            if (list != null && list.size() > 0) {
                startNewRequestFragment(strFrom, tsrFormModel);
            } else {
                showError(getString(R.string.toast_no_service));
            }
        } else {
            showError(getString(R.string.toast_wait_for_data));
        }
    }

    /**
     * Despite the name, the integration is read from the shared-preference wrapper, not from an
     * activity intent.
     */
    private void getDataFromIntent() {
        this.integration = sharedPrefWrapper.getTSRIntegration();
    }

    private void startNewRequestFragment(String strFrom, TSRFormModel tsrFormModel) {
        // Step two receives the whole form model together with the tag, so it can pick the
        // matching category list.
        TSRWizardTwoFragment.newInstance(tsrFormModel, strFrom).display(requireActivity());
    }

    /**
     * Success hides the loading indicator and applies the model, and Failure passes its throwable
     * to handleFailure. Any other Resource state is treated as in progress and shows the loading
     * indicator.
     */
    private void handleState(Resource<TSRFormModel> state) {
        if (state instanceof Resource.Success) {
            hideLoading();
            // The cast is needed because the Success is matched with a wildcard type, so getData
            // is not typed as TSRFormModel.
            this.tsrFormModel = (TSRFormModel) ((Resource.Success<?>) state).getData();
            checkForTenantList(tsrFormModel);
            handleModelUpdate();
        } else if (state instanceof Resource.Failure) {
            Throwable exception = ((Resource.Failure<?>) state).getThrowable();
            handleFailure(exception);
        } else {
            showLoading();
        }
    }

    private void handleModelUpdate() {
        // The button appears only when a URL is present, and the label is preferred as its text.
        // For example, a URL with an empty label shows the URL itself, while a missing URL leaves
        // the button untouched whatever the label says.
        if (JavaUtil.isValidStr(tsrFormModel.tsrEmailOnlyUrl)) {
            if (JavaUtil.isValidStr(tsrFormModel.tsrEmailOnlyLabel)) {
                btnEmailOnlyTsr.setText(tsrFormModel.tsrEmailOnlyLabel);
            } else {
                btnEmailOnlyTsr.setText(tsrFormModel.tsrEmailOnlyUrl);
            }

            // The raw URL may be shown as text, but the click handler launches the result of
            // getValidatedWebUrl.
            emailOnlyTsrUrl = Utility.getValidatedWebUrl(tsrFormModel.tsrEmailOnlyUrl);
            btnEmailOnlyTsr.setVisibility(View.VISIBLE);
        }
    }

    private void checkForTenantList(TSRFormModel tsrFormModel) {
        // When the tenant list fails JavaUtil.isValidList, a dialog with a single OK button is
        // shown. Pressing OK pops this step off the back stack straight away.
        if (!JavaUtil.isValidList(tsrFormModel.listTenant)) {
            Utility.getConfirmDialog(getActivity(), getString(R.string.tenant_request),
                    getString(R.string.tsr_no_tenant_message),
                    getString(R.string.common_ok),
                    "",
                    false,
                    new DialogListener() {
                        @Override
                        public void positiveMethod(DialogInterface dialog, int id) {
                            getParentFragmentManager().popBackStackImmediate();
                        }

                        // There is nothing to handle here, because the dialog is built with an
                        // empty second button label.
                        @Override
                        public void negativeMethod(DialogInterface dialog, int id) {

                        }
                    });
        }
    }
}
