/*
 * Runs the last registration step: it collects a mobile number with a country code and the user's
 * acceptance of up to five policy checkboxes, then registers the user and moves to the main
 * screen. The continue click starts a chain of LiveData observers. validateData syncs policies,
 * onPoliciesSynced registers the user, handleRegistration fetches building data,
 * handleBuildingDataModel fetches the theme, handleThemeData checks email validation, and
 * handleEmailValidationStatus saves the user and launches MainActivity. The policies object comes
 * from PolicyProvider and is shared with the terms screens. Each checkbox change is written back
 * to the provider, and it is reloaded when the multi-terms screen returns.
 */
package com.dalteza.fusionapplication.feature.registration.mobile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.BuildingDataModelViewModel;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout;
import com.dalteza.fusionapplication.customview.spinner.SpinnerAdapterInitial;
import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen;
import com.dalteza.fusionapplication.feature.analytics.model.EventName;
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.feature.emailvalidation.EmailValidationViewModel;
import com.dalteza.fusionapplication.feature.legal.MultiTermsActivity;
import com.dalteza.fusionapplication.feature.legal.PolicyProvider;
import com.dalteza.fusionapplication.feature.legal.TermsModalActivity;
import com.dalteza.fusionapplication.feature.legal.model.Policies;
import com.dalteza.fusionapplication.feature.legal.model.Policy;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.jakewharton.rxbinding2.view.RxView;

import com.dalteza.fusionapplication.feature.registration.BaseRegistrationActivity;
import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Hilt makes this activity an injection entry point; BaseRegistrationActivity is the superclass of
 * the Hilt_MobileActivity class it extends.
 */
@AndroidEntryPoint(BaseRegistrationActivity.class)
public class MobileActivity extends Hilt_MobileActivity {

    /**
     * Starts as the cached copy from cbreConfig and is replaced by the server copy once
     * registration succeeds; its country-code list and mobile length limits drive the spinner and
     * validation.
     */
    private BuildingDataModel buildingDataModel;

    private CustomTextView btn_continue;

    private CustomEditText etMobile;

    private ProgressBar progressBar_profile;

    private String firstName;

    private String lastName;

    private String email;

    /**
     * Holds the continue-button click subscription; it is created in onResume and disposed in
     * onPause, so at most one subscription is live at a time.
     */
    private Disposable disposable;

    /**
     * Shared with PolicyProvider; checkbox callbacks mutate its accepted flags and save it back,
     * and the result launcher reloads it after the multi-terms screen returns.
     */
    private Policies policies;

    private PolicyCheckboxLayout termPolicy;

    private PolicyCheckboxLayout privacyPolicy;

    private PolicyCheckboxLayout generalVendorPolicy;

    private PolicyCheckboxLayout vendorsPolicy;

    private PolicyCheckboxLayout marketingPolicy;

    private BuildingDataModelViewModel buildingDataModelViewModel;

    private CustomTextView policyReminderText;

    /**
     * Read from the intent, with 0 when absent, and passed unchanged to registerUser.
     */
    private int tenantPosition;

    private EmailValidationViewModel emailValidationViewModel;

    /**
     * Set only when an email validation result arrives; startApplication stores it via cbreConfig.
     */
    private AuthModel authModel;

    private Spinner spinnerCountryCode;

    /**
     * Captured from the field in validateData so that registerUser and saveDataInSharedPreferences
     * use the same value that passed validation.
     */
    private String mobileNumber;

    /**
     * Set to false just before the result callback sets the vendor checkbox programmatically, so
     * the vendor onCheckChanged skips its batch update; that callback resets it to true every time
     * it runs.
     */
    private boolean checkboxUserInteraction = true;

    private MobileViewModel mobileViewModel;

    private PolicyProvider policyProvider;

    /**
     * Intent extra keys shared by getIntent, which writes them, and getDataFromIntent, which reads
     * them.
     */
    private static final String EXTRA_TENANT_POSITION = "tenantPosition";

    private static final String FIRST_NAME = "first_name";

    private static final String LAST_NAME = "last_name";

    private static final String USER_EMAIL = "email";

    @NonNull
    public static Intent getIntent(@NonNull Context context, int tenantPosition, @Nullable String firstName, @Nullable String lastName, @Nullable String userEmail) {
        // The names and email may be null; getStringExtra then returns null for them in
        // getDataFromIntent.
        Intent intent = new Intent(context, MobileActivity.class);
        intent.putExtra(EXTRA_TENANT_POSITION, tenantPosition);
        intent.putExtra(FIRST_NAME, firstName);
        intent.putExtra(LAST_NAME, lastName);
        intent.putExtra(USER_EMAIL, userEmail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        mobileViewModel = new ViewModelProvider(this).get(MobileViewModel.class);
        // Registration and policy-sync results come back through these observers, which drive the
        // rest of the submit chain.
        mobileViewModel.getRegistration().observe(this, this::handleRegistration);
        mobileViewModel.getPolicies().observe(this, this::onPoliciesSynced);
        buildingDataModelViewModel = new ViewModelProvider(this).get(BuildingDataModelViewModel.class);
        emailValidationViewModel = new ViewModelProvider(this).get(EmailValidationViewModel.class);
        // Must run before initializeControls, which reads buildingDataModel, policyProvider and
        // policies to build the spinner and the checkbox rows.
        getDataFromIntent();
        initializeControls();
        // These observers are registered after the views exist, because their handlers touch
        // progressBar_profile.
        buildingDataModelViewModel.getData().observe(this, this::handleBuildingDataModel);
        buildingDataModelViewModel.getThemeData().observe(this, this::handleThemeData);
        emailValidationViewModel.getEmailValidation().observe(this, this::handleEmailValidationStatus);
        AnalyticsUtil.trackScreensForFb(this, ScreenName.REGISTER_T_C.getKey());
        AnalyticsHelper.trackScreen(AnalyticsScreen.REGISTER_T_C, AnalyticsCategory.REGISTRATION);
    }

    /**
     * The sync response string is not used; any emission starts the registration call and marks
     * the user as mid-registration, and a successful registration clears that flag again.
     */
    private void onPoliciesSynced(String mResponse) {
        makeCallToCreateUserAPI();
        sharedPrefWrapper.saveIsInRegistration(true);
    }

    private void handleBuildingDataModel(Resource<BuildingDataModel> resource) {
        // A Loading emission matches neither branch, so the progress bar stays as
        // handleRegistration left it.
        if (resource instanceof Resource.Failure) {
            Resource.Failure<BuildingDataModel> failure = (Resource.Failure) resource;
            Timber.e(failure.getThrowable());
            handleFailure(failure);
            progressBar_profile.setVisibility(View.GONE);
        } else if (resource instanceof Resource.Success) {
            buildingDataModel = ((Resource.Success<BuildingDataModel>) resource).getData();
            // The profile is saved from the server values before sanitise runs, and the sanitised
            // model is what gets cached before the theme request.
            AppUtil.saveUserProfile(cbreConfig, buildingDataModel.getUserFirstName(), buildingDataModel.getUserLastName(), buildingDataModel.getUserMobileNumber(), buildingDataModel.getUserEmail(), buildingDataModel.getUserCanToggleBuilding());
            buildingDataModel.sanitise();
            cbreConfig.saveBuildingData(buildingDataModel);
            makeCallToThemeAPI();
        }
    }

    private void initializeControls() {
        progressBar_profile = ((ProgressBar) findViewById(R.id.progressBar_profile));
        // Tints the indeterminate spinner with white using MULTIPLY.
        progressBar_profile.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        setMainLayoutBackground();
        btn_continue = ((CustomTextView) findViewById(R.id.btn_continue));
        etMobile = ((CustomEditText) findViewById(R.id.etMobile));
        etMobile.syncTextColors("registration_tag");
        ViewExtensions.showKeyboard(etMobile);
        // initialise T&C 5 policies
        initPolicyLayout();
        // Stays 0 when no entry matches the building's mobile prefix. If several match, the last
        // one wins because the loop keeps overwriting it.
        int pos = 0;
        List<String> lstCategory = new ArrayList<>();
        for (int i = 0; i < buildingDataModel.getListCountryCode().size(); i++) {
            // Each label is ISO plus code. For the entries {GB,+44} and {US,+1} with mobilePrefix
            // "+1", the labels are "GB +44" and "US +1" and pos ends at 1.
            lstCategory.add(buildingDataModel.getListCountryCode().get(i).countryISO + " " + buildingDataModel.getListCountryCode().get(i).countryCode);
            if (buildingDataModel.getListCountryCode().get(i).countryCode.equalsIgnoreCase(buildingDataModel.getMobilePrefix())) {
                pos = i;
            }
        }
        final SpinnerAdapterInitial adapter_LG = new SpinnerAdapterInitial(lstCategory, themeModel, "registration_tag");
        spinnerCountryCode = ((Spinner) findViewById(R.id.spinnerCountry));
        // Uses the registration text colour when one is set, otherwise falls back to mobileDark.
        spinnerCountryCode.getBackground().setColorFilter(themeModel.stylesheet_registration_text_color != null ?
                themeModel.stylesheet_registration_text_color : themeModel.mobileDark, PorterDuff.Mode.SRC_ATOP);
        spinnerCountryCode.setAdapter(adapter_LG);
        // Spinner positions match list indices one to one; registerUser and
        // saveDataInSharedPreferences rely on that to map the selection back to a country code.
        spinnerCountryCode.setSelection(pos, true);
    }

    private void initPolicyLayout() {
        policies = policyProvider.getPolicies();
        policyReminderText = findViewById(R.id.policy_reminder_text);

        // ==================================================================================
        // Terms & Conditions
        // ==================================================================================
        termPolicy = findViewById(R.id.term_policy);
        // Each row is shown only when its policy exists. Its label is the building's custom text
        // when that text is valid, otherwise the "agree to the" string plus the policy title.
        // createPolicyString also receives the mandatory flag.
        if (policies.termsPolicy != null) {
            termPolicy.setVisibility(View.VISIBLE);
            String termsText = JavaUtil.isValidStr(buildingDataModel.getRegTermsText()) ? buildingDataModel.getRegTermsText() : getString(R.string.agree_to_the) + " " + policies.termsPolicy.title;
            termPolicy.setPolicyText(Utility.createPolicyString(termsText, policies.termsPolicy.isMandatory));
            termPolicy.setUnderline();
        } else {
            termPolicy.setVisibility(View.GONE);
        }

        // ==================================================================================
        // Privacy
        // ==================================================================================
        privacyPolicy = findViewById(R.id.privacy_policy);
        if (policies.privacyPolicy != null) {
            privacyPolicy.setVisibility(View.VISIBLE);
            String privacyText = JavaUtil.isValidStr(buildingDataModel.getRegPrivacyText()) ? buildingDataModel.getRegPrivacyText() : getString(R.string.agree_to_the) + " " + policies.privacyPolicy.title;
            privacyPolicy.setPolicyText(Utility.createPolicyString(privacyText, policies.privacyPolicy.isMandatory));
            privacyPolicy.setUnderline();
        } else {
            privacyPolicy.setVisibility(View.GONE);
        }

        // ==================================================================================
        // General Vendor Policy
        // ==================================================================================
        generalVendorPolicy = findViewById(R.id.general_vendor_policy);
        if (policies.generalVendorPolicy != null) {
            generalVendorPolicy.setVisibility(View.VISIBLE);
            String allVendorsText = JavaUtil.isValidStr(buildingDataModel.getRegGeneralVendorText()) ? buildingDataModel.getRegGeneralVendorText() : getString(R.string.agree_to_the) + " " + policies.generalVendorPolicy.title;
            generalVendorPolicy.setPolicyText(Utility.createPolicyString(allVendorsText, policies.generalVendorPolicy.isMandatory));
            generalVendorPolicy.setUnderline();
        } else {
            generalVendorPolicy.setVisibility(View.GONE);
        }

        // ==================================================================================
        // Vendors
        // ==================================================================================
        vendorsPolicy = findViewById(R.id.vendors_policy);
        // The vendors row depends on individual vendor policies existing, and its text is set
        // directly without createPolicyString, so no mandatory flag is passed.
        if (policies.hasIndividualVendorPolicy()) {
            vendorsPolicy.setVisibility(View.VISIBLE);
            String vendorsText = JavaUtil.isValidStr(buildingDataModel.getRegIndividualVendorsText()) ? buildingDataModel.getRegIndividualVendorsText() : getString(R.string.vendors);
            vendorsPolicy.setPolicyText(vendorsText);
            vendorsPolicy.setUnderline();
        } else {
            vendorsPolicy.setVisibility(View.GONE);
        }

        // ==================================================================================
        // Marketing
        // ==================================================================================
        marketingPolicy = findViewById(R.id.marketing_policy);
        if (policies.marketingPolicy != null) {
            marketingPolicy.setVisibility(View.VISIBLE);
            String marketingText = JavaUtil.isValidStr(buildingDataModel.getRegMarketingText()) ? buildingDataModel.getRegMarketingText() : getString(R.string.marketing_policy_default_text);
            marketingPolicy.setPolicyText(Utility.createPolicyString(marketingText, policies.marketingPolicy.isMandatory));
            // marketing is only clickable when it has a link
            if (JavaUtil.isValidStr(policies.marketingPolicy.link)) {
                marketingPolicy.setUnderline();
            }
        } else {
            marketingPolicy.setVisibility(View.GONE);
        }

        // Each single-policy callback stores the new accepted flag, persists the whole policies
        // object, re-evaluates the continue button and logs an event only when the box becomes
        // checked.
        termPolicy.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {

            @Override
            public void onCheckChanged(boolean checked) {
                policies.termsPolicy.accepted = checked;
                policyProvider.savePolicies(policies);
                handleButtonContinue();
                if (checked) {
                    configureEventTrack(EventName.T_C, AnalyticsEvent.T_C, AnalyticsCategory.TERMS_AND_POLICIES, policies.termsPolicy.id);
                }

            }

            @Override
            public void onPolicyClicked() {
                launchTermsActivity(policies.termsPolicy, AnalyticsScreen.T_C_GENERAL);
            }
        });

        privacyPolicy.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {

            @Override
            public void onCheckChanged(boolean checked) {
                policies.privacyPolicy.accepted = checked;
                policyProvider.savePolicies(policies);
                handleButtonContinue();
                if (checked) {
                    configureEventTrack(EventName.T_C, AnalyticsEvent.T_C, AnalyticsCategory.TERMS_AND_POLICIES, policies.privacyPolicy.id);
                }
            }

            @Override
            public void onPolicyClicked() {
                launchTermsActivity(policies.privacyPolicy, AnalyticsScreen.T_C_PRIVACY);
            }
        });

        generalVendorPolicy.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {

            @Override
            public void onCheckChanged(boolean checked) {
                policies.generalVendorPolicy.accepted = checked;
                policyProvider.savePolicies(policies);
                handleButtonContinue();
                if (checked) {
                    configureEventTrack(EventName.T_C, AnalyticsEvent.T_C, AnalyticsCategory.TERMS_AND_POLICIES, policies.generalVendorPolicy.id);
                }
            }

            @Override
            public void onPolicyClicked() {
                launchTermsActivity(policies.generalVendorPolicy, AnalyticsScreen.T_C_VENDOR);
            }
        });

        vendorsPolicy.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {

            @Override
            public void onCheckChanged(boolean checked) {
                // On a user-driven change the general and individual vendor policies are accepted
                // or cleared together, then saved. The reminder text and the continue button are
                // refreshed.
                if (checkboxUserInteraction) {
                    policies.batchOperateGeneralAndVendorPolicies(checked);
                    policyProvider.savePolicies(policies);
                    updateVendorPolicyReminderText();
                    handleButtonContinue();
                }
                checkboxUserInteraction = true;
            }

            @Override
            public void onPolicyClicked() {
                // With individual vendor policies the multi-terms screen opens through the result
                // launcher; otherwise the general vendor policy opens in the read-only terms
                // screen.
                if (policies.hasIndividualVendorPolicy()) {
                    launchMultiTermsActivity();
                } else {
                    // no individual vendor policies, show the general vendor policy
                    launchTermsActivity(policies.generalVendorPolicy, AnalyticsScreen.T_C_VENDOR);
                }
            }
        });

        marketingPolicy.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {

            @Override
            public void onCheckChanged(boolean checked) {
                policies.marketingPolicy.accepted = checked;
                policyProvider.savePolicies(policies);
                handleButtonContinue();
                if (checked) {
                    configureEventTrack(EventName.T_C, AnalyticsEvent.T_C, AnalyticsCategory.TERMS_AND_POLICIES, policies.marketingPolicy.id);
                }
            }

            @Override
            public void onPolicyClicked() {
                // The marketing policy is only clickable when it has a link
                if (JavaUtil.isValidStr(policies.marketingPolicy.link)) {
                    launchTermsActivity(policies.marketingPolicy, AnalyticsScreen.T_C_MARKETING);
                }
            }
        });

        // Restores each checkbox from the saved policies after the listeners are attached. A
        // missing policy leaves its box unchecked, and the vendor box is checked only when every
        // individual vendor policy is accepted.
        termPolicy.setChecked(policies.termsPolicy != null && policies.termsPolicy.accepted);
        privacyPolicy.setChecked(policies.privacyPolicy != null && policies.privacyPolicy.accepted);
        generalVendorPolicy.setChecked(policies.generalVendorPolicy != null && policies.generalVendorPolicy.accepted);
        marketingPolicy.setChecked(policies.marketingPolicy != null && policies.marketingPolicy.accepted);
        vendorsPolicy.setChecked(policies.allIndividualVendorPoliciesAccepted());
        updateVendorPolicyReminderText();

        // Runs after the states are restored, so the continue button reflects previously saved
        // acceptances on entry.
        handleButtonContinue();
        setAsteriskExplanation();
    }

    private void setAsteriskExplanation() {
        CustomTextView textView = (CustomTextView) findViewById(R.id.tv_asterisk_explanation);
        // Only terms, privacy and the general vendor policy count here; a mandatory marketing
        // policy alone does not show the explanation.
        if ((policies.termsPolicy != null && policies.termsPolicy.isMandatory)
                || (policies.privacyPolicy != null && policies.privacyPolicy.isMandatory)
                || (policies.generalVendorPolicy != null && policies.generalVendorPolicy.isMandatory)) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Registered as a field so it exists before the activity starts. Whatever the result code, the
     * callback reloads policies from the provider, because the multi-terms screen may have changed
     * acceptances there.
     */
    ActivityResultLauncher<Intent> startActivityForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    policies = policyProvider.getPolicies();
                    // vendorsPolicy is assigned only in initPolicyLayout, hence the null check.
                    if (vendorsPolicy != null) {
                        boolean allVendorsPolicyAccepted = policies.allIndividualVendorPoliciesAccepted();
                        // The box is set only when it disagrees with the saved state, and the flag
                        // is lowered first so the resulting change is not treated as a user tap.
                        if (vendorsPolicy.isChecked() != allVendorsPolicyAccepted) {
                            checkboxUserInteraction = false;
                            vendorsPolicy.setChecked(allVendorsPolicyAccepted);
                        }
                        updateVendorPolicyReminderText();
                    }
                }
            });

    /**
     * Shows how many of the vendor policies have been accepted; hidden once all of them are.
     */
    private void updateVendorPolicyReminderText() {
        // With 2 of 5 vendor policies accepted, policies_accepted is formatted with 2 and 5 and
        // shown; when all are accepted the text is hidden.
        int totalVendorsPolicies = policies.totalVendorsPolicies();
        if (policies.allIndividualVendorPoliciesAccepted()) {
            policyReminderText.setVisibility(View.GONE);
        } else {
            String text = getString(R.string.policies_accepted, policies.totalAcceptedVendorPolicies(), totalVendorsPolicies);
            policyReminderText.setText(text);
            policyReminderText.setVisibility(View.VISIBLE);
        }
    }

    private void launchTermsActivity(Policy policy, AnalyticsScreen screenName) {
        // Opened with plain startActivity in READ mode, so no result comes back to this screen.
        startActivity(TermsModalActivity.createIntent(this, policy, TermsModalActivity.Mode.READ, screenName, AnalyticsCategory.REGISTRATION));
    }

    /**
     * Uses the result launcher so the vendor checkbox and reminder text can be resynced on return.
     */
    private void launchMultiTermsActivity() {
        startActivityForResult.launch(MultiTermsActivity.createIntent(this, MultiTermsActivity.Mode.READ));
    }

    private void handleButtonContinue() {
        // Each visible, present policy must be checked unless it is optional. Once one fails, the
        // later checks are skipped. For example, a mandatory unchecked terms policy leaves the
        // value false and the button disabled without looking at privacy or later rows.
        boolean requiredPolicyChecked = true;
        if (termPolicy.getVisibility() == View.VISIBLE && policies.termsPolicy != null) {
            requiredPolicyChecked = termPolicy.isChecked() || !policies.termsPolicy.isMandatory;
            // This screen key is logged through trackScreensForFb each time this method runs, so
            // every checkbox change logs it again.
            AnalyticsUtil.trackScreensForFb(this, ScreenName.T_C_GENERAL.getKey());
        }

        if (requiredPolicyChecked && privacyPolicy.getVisibility() == View.VISIBLE && policies.privacyPolicy != null) {
            requiredPolicyChecked = privacyPolicy.isChecked() || !policies.privacyPolicy.isMandatory;
            AnalyticsUtil.trackScreensForFb(this, ScreenName.T_C_PRIVACY.getKey());
        }

        if (requiredPolicyChecked && generalVendorPolicy.getVisibility() == View.VISIBLE && policies.generalVendorPolicy != null) {
            requiredPolicyChecked = generalVendorPolicy.isChecked() || !policies.generalVendorPolicy.isMandatory;
            AnalyticsUtil.trackScreensForFb(this, ScreenName.T_C_VENDOR.getKey());
        }

        if (requiredPolicyChecked && marketingPolicy.getVisibility() == View.VISIBLE && policies.marketingPolicy != null) {
            requiredPolicyChecked = marketingPolicy.isChecked() || !policies.marketingPolicy.isMandatory;
        }
        btn_continue.setEnabled(requiredPolicyChecked);
    }

    private void getDataFromIntent() {
        // Besides the intent extras, this loads the cached building data and the saved policies
        // that initializeControls needs.
        buildingDataModel = cbreConfig.getBuildingData();
        policyProvider = PolicyProvider.getInstance();
        policies = policyProvider.getPolicies();
        tenantPosition = getIntent().getIntExtra(EXTRA_TENANT_POSITION, 0);
        firstName = getIntent().getStringExtra(FIRST_NAME);
        lastName = getIntent().getStringExtra(LAST_NAME);
        email = getIntent().getStringExtra(USER_EMAIL);
    }

    private void validateData() {
        // The number is always taken from the field.
        mobileNumber = etMobile.getText() != null ? etMobile.getText().toString() : "";

        if (mobileNumber.equals("")) {
            showError(getString(R.string.enter_mobile_number));
        } else if (buildingDataModel != null && (mobileNumber.length() < buildingDataModel.getMobileMin() || mobileNumber.length() > buildingDataModel.getMobileMax())) {
            showError(getString(R.string.enter_valid_mobile_number));
        } else {
            // Registration does not start here; it waits for the policy sync to emit on the
            // policies LiveData, which calls onPoliciesSynced.
            Utility.ifNetworkConnected(MobileActivity.this, () -> mobileViewModel.syncPolicies(policies));
        }
    }

    private void makeCallToCreateUserAPI() {
        // The country is sent as the spinner's position, not its code, together with the tenant
        // position from the intent.
        mobileViewModel.registerUser(
                firstName,
                lastName,
                email,
                mobileNumber,
                spinnerCountryCode.getSelectedItemPosition(),
                tenantPosition
        );
    }

    private void handleEmailValidationStatus(Resource<AuthModel> resource) {
        if (resource instanceof Resource.Success) {
            authModel = ((Resource.Success<AuthModel>) resource).getData();
            // Only a status equal to "success", ignoring case, moves on. The validated flag is
            // copied into the stored user before setUserData saves the profile and navigates. Any
            // other status leaves the user on this screen.
            if (authModel.status.equalsIgnoreCase("success")) {
                UserModel userModel = cbreConfig.getUserDetails();
                userModel.isEmailValidated = authModel.isEmailValidated;
                cbreConfig.saveUserDetails(userModel);
                setUserData();
            }
        } else if (resource instanceof Resource.Failure) {
            // Uses the throwable's message when a throwable is present, otherwise the generic
            // error string. The progress bar is hidden before the error is shown.
            String errorMessage = ((Resource.Failure<?>) resource).getThrowable() != null ?
                    ((Resource.Failure<?>) resource).getThrowable().getMessage() :
                    getString(R.string.error);
            progressBar_profile.setVisibility(View.GONE);
            showError(errorMessage);
        }
    }

    private void makeCallToAuthAPI() {
        emailValidationViewModel.getEmailValidationStatus();
    }

    private void callListingAPI() {
        // Requests the building data for the cached building ID once a network connection is
        // available; the result arrives in handleBuildingDataModel.
        Utility.ifNetworkConnected(MobileActivity.this, () -> buildingDataModelViewModel.getBuildingDataModel(buildingDataModel.getBuildingID()));
    }

    public void setUserData() {
        // The display name is the first and last name joined by a single space; the profile is
        // saved before startApplication finishes this screen.
        String username = firstName + " " + lastName;
        saveDataInSharedPreferences(username, mobileNumber, email);
        startApplication();
    }

    protected void startApplication() {
        Intent mainIntent = new Intent(MobileActivity.this, MainActivity.class);
        // The email validation result is stored before MainActivity starts.
        cbreConfig.saveEmailValidation(authModel);
        // Start the main screen in a fresh task so the registration screens are cleared from the back stack.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MobileActivity.this.startActivity(mainIntent);
        // Finishing after launch removes this screen as well as the task cleared by the flags.
        finish();
    }

    private void saveDataInSharedPreferences(String name, String mobileNumber, String email) {
        UserModel userDetails = cbreConfig.getUserDetails();
        userDetails.deviceID = cbreConfig.getAppUUID();
        userDetails.name =  name;
        userDetails.firstName = firstName;
        userDetails.lastName = lastName;
        // mobilePrefix is first set to the spinner label and then overwritten by the bare code of
        // the list entry at the same position, so "GB +44" is stored as "+44".
        userDetails.mobilePrefix = spinnerCountryCode.getSelectedItem().toString();
        userDetails.mobileMin = buildingDataModel.getMobileMin();
        userDetails.mobileMax = buildingDataModel.getMobileMax();
        userDetails.mobilePrefix = buildingDataModel.getListCountryCode().get(spinnerCountryCode.getSelectedItemPosition()).countryCode;
        userDetails.mobileNumber = mobileNumber;
        userDetails.emailAddress = email;
        cbreConfig.saveUserDetails(userDetails);
    }

    private void configureEventTrack(EventName eventName, AnalyticsEvent event, AnalyticsCategory category, String id) {
        // The same policy id is sent down two analytics paths: as ITEM_ID in a Bundle for
        // trackEventsForFb, and as ITEM_ID in a parameter map for AnalyticsHelper.
        Bundle bundle = new Bundle();
        bundle.putString(EventParameter.ITEM_ID.getKey(), id);
        AnalyticsUtil.trackEventsForFb(MobileActivity.this, eventName.getKey(), bundle);

        Map<AnalyticsParameter, String> analyticsParameterStringMap = new HashMap<>();
        analyticsParameterStringMap.put(AnalyticsParameter.ITEM_ID, id);
        AnalyticsHelper.trackEvent(event, category, analyticsParameterStringMap);
    }

    private void makeCallToThemeAPI() {
        // Runs only when a network connection is available; the theme arrives in handleThemeData.
        Utility.ifNetworkConnected(MobileActivity.this, () -> buildingDataModelViewModel.getClientTheme());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing here stops button clicks from being handled while paused; onResume builds a
        // new subscription each time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // throttleFirst lets the first click through and drops further clicks for 3 seconds.
        // Clicks are also ignored while the progress bar is visible, that is, while a request is
        // running.
        disposable = RxView.clicks(btn_continue).throttleFirst(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(clicked -> {
            if (progressBar_profile.getVisibility() != View.VISIBLE) {
                validateData();
            }
        });
        // Marks this as the last registration step; a successful registration clears the flag
        // again.
        sharedPrefWrapper.saveIsLastStepOfRegistration(true);
        // When the dynamic-link flag is set, the screen submits itself if the continue button is
        // enabled. The flag is cleared either way, so it applies only on this resume.
        if (sharedPrefWrapper.getIsRegistrationDynamicInAction()) {
            if (btn_continue.isEnabled()) {
                btn_continue.performClick();
            }
            sharedPrefWrapper.saveIsRegistrationDynamicLinkInAction(false);
        }
    }

    private void handleRegistration(Resource<String> resource) {
        if (resource instanceof Resource.Success) {
            // On success both registration flags are cleared and the building data is fetched. The
            // progress bar stays visible until handleThemeData hides it.
            sharedPrefWrapper.saveIsLastStepOfRegistration(false);
            sharedPrefWrapper.saveIsInRegistration(false);
            callListingAPI();
        } else if (resource instanceof Resource.Failure) {
            handleFailure((Resource.Failure) resource);
            progressBar_profile.setVisibility(View.GONE);
        } else if (resource instanceof Resource.Loading) {
            progressBar_profile.setVisibility(View.VISIBLE);
        }
    }

    private void handleThemeData(Resource<ThemeModelResponseData> resource) {
        // Hidden for every emission, Loading included, before the state is examined.
        progressBar_profile.setVisibility(View.GONE);
        if (resource instanceof Resource.Failure) {
            handleFailure((Resource.Failure) resource);
        } else if (resource instanceof Resource.Success) {
            ThemeModelResponseData themeModelResponseData = ((Resource.Success<ThemeModelResponseData>) resource).getData();
            // A null theme payload keeps the current themeModel, but the email validation check
            // still runs.
            if (themeModelResponseData != null) {
                this.themeModel = themeModelResponseData.toThemeModel(MobileActivity.this, false);
            }
            makeCallToAuthAPI();
        }
    }
}
