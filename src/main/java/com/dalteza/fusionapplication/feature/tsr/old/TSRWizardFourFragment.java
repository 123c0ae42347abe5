/*
 * Runs the final step of the tenant service request wizard. The user answers a yes or no prompt,
 * optionally types a description and, for requests, picks whether to accept service charges, then
 * submits. The arguments carry the request kind, the chosen tenant index, category, subcategory,
 * an optional image URI and the TSRFormModel gathered by earlier steps. Submitting builds a
 * TSRFormInput, including the image as Base64 JPEG, and passes it to TSRWizardViewModel. Its
 * formSendStatus LiveData drives the progress bar and, on success, opens TSRSuccessFragment with
 * the same strFrom and logs the submission.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption;
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.RadioItem;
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

import com.dalteza.fusionapplication.common.base.CbreFragment;
import dagger.hilt.android.AndroidEntryPoint;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Hilt injects this fragment with CbreFragment as the named base class, which supplies the
 * inherited theme, sharedPrefWrapper and building used below.
 */
@AndroidEntryPoint(CbreFragment.class)
public class TSRWizardFourFragment extends Hilt_TSRWizardFourFragment {

    private TSRWizardViewModel viewModel;
    private TSRFormModel tsrFormModel;
    private String strFrom;
    private String integration;
    /**
     * Index into tsrFormModel.listTenant. sendFormInput reads the tenant hash and ID at this
     * position.
     */
    private int tenantPosition;
    private String category_id;
    private String subcategory_id;
    @Nullable
    private Uri uri;
    /**
     * Starts false and becomes true only while the first radio option is the checked one. For
     * issues, whose service section is hidden, it normally stays false and is not sent anyway.
     */
    private boolean acceptCharges = false;
    /**
     * True only when the form model's ignoreServiceCharge string is exactly "1". It hides the
     * service-charge section.
     */
    private boolean ignoreServiceCharge;
    private CustomTextView btnSubmit;
    private CustomEditText etDescription;
    private ProgressBar progressBar;

    @NonNull
    public static TSRWizardFourFragment newInstance(@Nullable String strFrom, int position, @Nullable String category, @Nullable String subcategory, @Nullable String uri, @NonNull TSRFormModel tsrFormModel) {
        TSRWizardFourFragment fragment = new TSRWizardFourFragment();
        Bundle args = new Bundle();
        args.putString("strFrom", strFrom);
        args.putInt("tenant_position", position);
        args.putString("category_id", category);
        args.putString("subcategory_id", subcategory);
        args.putString("uri", uri);
        args.putParcelable(TSRFormModel.class.getName(), tsrFormModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TSRWizardViewModel.class);
        // Observed with the fragment itself as lifecycle owner, so the one observer registered
        // here outlives view recreation. handleState touches progressBar, which initControls
        // assigns.
        viewModel.formSendStatus.observe(this, this::handleState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_wizard_four, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to run before initControls, which reads strFrom and ignoreServiceCharge.
        getDataFromIntent();
        initControls();

        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_WIZARD_4.getKey());

        Map<AnalyticsParameter, String> analyticsParam = new HashMap<>();
        analyticsParam.put(AnalyticsParameter.CONTENT_TYPE, sharedPrefWrapper.getTSRIntegration());
        AnalyticsHelper.trackScreen(AnalyticsScreen.TSR_WIZARD_4, AnalyticsCategory.TSR, analyticsParam);
    }

    private void initControls() {
        View view = requireView();

        CustomTextView btnYes = view.findViewById(R.id.btnYes);
        Utility.changeBackgroundThemeColor(btnYes, theme.mobilePositive);
        // Yes reveals both the description and submit. No reveals submit but hides the
        // description, though any text already typed is still sent by sendFormInput.
        btnYes.setOnClickListener(v -> {
            btnSubmit.setVisibility(View.VISIBLE);
            etDescription.setVisibility(View.VISIBLE);
        });

        CustomTextView btnNo = view.findViewById(R.id.btnNo);
        Utility.changeBackgroundThemeColor(btnNo, theme.mobileNegative);
        btnNo.setOnClickListener(v -> {
            btnSubmit.setVisibility(View.VISIBLE);
            etDescription.setVisibility(View.GONE);
        });

        CustomTextView tsrStepHeading = view.findViewById(R.id.tsrStepHeading);
        // With the integration "Response", in any case, this is shown as step 3; otherwise it is
        // step 4.
        int stepNumber = sharedPrefWrapper.getTSRIntegration().equalsIgnoreCase("Response") ? 3 : 4;
        tsrStepHeading.setText(AppExtensions.getTsrStepTitle(requireContext(), stepNumber));

        etDescription = view.findViewById(R.id.etDescription);
        // Description and submit start hidden until Yes or No is tapped.
        etDescription.setVisibility(View.GONE);

        btnSubmit = view.findViewById(R.id.btnSubmit);
        Utility.changeBackgroundThemeColor(btnSubmit, theme.mobilePositive);
        btnSubmit.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(v -> sendFormInput());

        progressBar = view.findViewById(R.id.progressBar);

        RadioFormFieldView radioFormField = view.findViewById(R.id.radioGroup);
        List<QuantityPriceOption> options = new ArrayList<>(2);
        options.add(new QuantityPriceOption(1, getString(R.string.tsr_service_charges1), false));
        options.add(new QuantityPriceOption(2, getString(R.string.tsr_service_charges2), true));
        radioFormField.setOptions(options);
        radioFormField.hidePrice(true);
        // For example, checking option id 1 sets acceptCharges true. Checking id 2, or an event
        // reporting option 1 unchecked, sets it false.
        radioFormField.setListener(item -> acceptCharges = item.isChecked() && item.getId() == options.get(0).getId());

        LinearLayout llService = view.findViewById(R.id.ll_service);
        // Shown only for non-issue forms whose model does not ignore service charges; "issue" is
        // compared ignoring case.
        if (strFrom.equalsIgnoreCase("issue") || ignoreServiceCharge)
            llService.setVisibility(View.GONE);
        else
            llService.setVisibility(View.VISIBLE);

        ViewExtensions.inset(view.findViewById(R.id.scrollView), getActivityBottomNavigationHeight());
    }

    private void getDataFromIntent() {
        Bundle bundle = requireArguments();
        tsrFormModel = bundle.getParcelable(TSRFormModel.class.getName());
        strFrom = bundle.getString("strFrom");
        tenantPosition = bundle.getInt("tenant_position");
        category_id = bundle.getString("category_id");
        subcategory_id = bundle.getString("subcategory_id");

        String uriStr = bundle.getString("uri");
        // A missing uri leaves the field null. The analytics then report uri != null, that is
        // false, as the attachment flag.
        if (uriStr != null)
            uri = Uri.parse(uriStr);

        ignoreServiceCharge = JavaUtil.isValidStr(tsrFormModel.ignoreServiceCharge) && tsrFormModel.ignoreServiceCharge.equals("1");
        integration = sharedPrefWrapper.getTSRIntegration();
    }

    private void handleState(Resource<? extends Unit> state) {
        // Success hides the spinner and moves on. Failure is passed to the inherited
        // handleFailure. Every other Resource state shows the spinner.
        if (state instanceof Resource.Success) {
            hideLoading();
            startSuccessFragment();
        } else if (state instanceof Resource.Failure) {
            handleFailure(((Resource.Failure) state).getThrowable());
        } else {
            showLoading();
        }
    }

    private void startSuccessFragment() {
        TSRSuccessFragment.newInstance(strFrom).display(requireActivity());
        // The submission is logged only after the success screen is displayed. The attachment flag
        // comes from uri, and the request flag is true only for strFrom "request".
        configureEventTrack();
    }

    private void configureEventTrack() {
        AnalyticsUtil.trackTsrSubmitted(requireContext(), category_id, subcategory_id, uri != null, JavaUtil.isValidStr(strFrom) && strFrom.equalsIgnoreCase("request"), acceptCharges);
        AnalyticsHelper.trackTsrSubmitted(category_id, subcategory_id, uri != null, JavaUtil.isValidStr(strFrom) && strFrom.equalsIgnoreCase("request"), acceptCharges);
    }

    private void sendFormInput() {
        try {
            String request_type;
            String accept_service_charges;
            String file = "";

            // Maps the wizard kind to the API fields. "issue" sends request_type "issue" and
            // charges "0". "request" sends "Request" and "1" or "0" from acceptCharges. Anything
            // else sends empty strings for both.
            if (strFrom.equalsIgnoreCase("issue")) {
                request_type = "issue";
                accept_service_charges = "0";
            } else if (strFrom.equalsIgnoreCase("request")) {
                request_type = "Request";
                accept_service_charges = acceptCharges ? "1" : "0";
            } else {
                request_type = "";
                accept_service_charges = "";
            }

            // When a bitmap is obtained, it is resized with 1024 passed as the size argument,
            // compressed as JPEG at quality 100 and Base64 encoded with DEFAULT flags, which pad
            // and wrap lines. With no bitmap, file stays the empty string.
            Bitmap bitmap = AndroidExtensions.uriToBitmap(uri, requireContext());
            if (bitmap != null) {
                bitmap = AndroidExtensions.resize(bitmap, 1024);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] fileInBytes = baos.toByteArray();
                file = Base64.encodeToString(fileInBytes, Base64.DEFAULT);
            }

            // The first value is the constant "send_tsr" string. integration is converted by
            // TSROldRepository, and the tenant fields come from listTenant at tenantPosition.
            TSRFormInput tsrFormInput = new TSRFormInput(
                    "send_tsr",
                    TSROldRepository.getTSRIntegrationName(integration),
                    building.getBuildingID(),
                    tsrFormModel.listTenant.get(tenantPosition).tenantHash,
                    tsrFormModel.listTenant.get(tenantPosition).tenantID,
                    category_id,
                    subcategory_id,
                    etDescription.getText().toString(),
                    request_type,
                    accept_service_charges,
                    file);

            viewModel.sendTSRFormInput(tsrFormInput);
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
}
