/*
 * Runs device registration for HID mobile keys: the user types or receives an invitation code, and
 * the presenter sends it to the SDK's endpoint setup. onCreate fetches the shared keys facade and
 * creates the presenter, onCreateView reads the arguments, and onViewCreated reattaches the
 * presenter's view and calls initView to wire the field, the button and the first render. A tap on
 * the button calls the presenter, which reports back through onUpdate as integer codes. Those
 * codes are posted to the UI thread and end in either the success tutorial dialog or the red
 * failure styling. The state field records the last outcome so a rebuilt view can show it again.
 */
package com.dalteza.fusionapplication.feature.hid.registration;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.consts.Client;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.EventName;
import com.dalteza.fusionapplication.feature.hid.base.HidBaseFragment;
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.settings.HidSettingsFragment;
import com.dalteza.fusionapplication.feature.hid.tutorial.HidTutorialMainFragment;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher;
import com.selbevia.origo.OrigoKeysApiFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the presenter's IView; every SDK result arrives through onUpdate as a HidConsts code.
 */
public class HidRegistrationFragment extends HidBaseFragment implements HidRegistrationPresenter.IView {

    private CustomEditText etInvitationCode;
    private CustomTextView tvRegError;
    private CustomMaterialButton btnRegister;

    /**
     * Screen states read by updateView; STATE_REGISTERING has no case there, so a view rebuilt
     * mid-registration redraws nothing for it.
     */
    private final int STATE_REGISTRATION_BEGIN = 1;
    private final int STATE_REGISTERING = 2;
    private final int STATE_REGISTERATION_FAILURE = 3;
    private final int STATE_REGISTERED = 4;

    private String screenTitle;
    /**
     * Code passed in through a link; it fills the field once and is then cleared.
     */
    private String invitationCodeFromDynamicLink;
    private HidRegistrationPresenter hidRegistrationPresenter;
    private OrigoKeysApiFacade mobileKeysApiFacade;
    /**
     * Kept on the fragment rather than the view, so when the view is recreated, initView's
     * updateView call redraws the last outcome.
     */
    private int state = STATE_REGISTRATION_BEGIN;

    /**
     * The argument keys written here must match the ones read in onCreateView.
     */
    public static HidRegistrationFragment newInstance(String screenTitle, String invitationCode) {
        HidRegistrationFragment fragment = new HidRegistrationFragment();
        Bundle args = new Bundle();
        args.putString("screen_title", screenTitle);
        args.putString("invitationCode", invitationCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get Mobile keys api facade instance
        mobileKeysApiFacade = ((CbreApplication) requireContext().getApplicationContext()).getMobileAccessServiceManager().getHidServiceHolder();
        // The presenter gets this fragment as its view before any layout exists; onViewCreated and
        // onResume attach it again after onPause has cleared it.
        hidRegistrationPresenter = new HidRegistrationPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            screenTitle = getArguments().getString("screen_title");
            invitationCodeFromDynamicLink = getArguments().getString("invitationCode");
            // Arguments outlive the view, so the code is removed to stop a later onCreateView from
            // filling the field again.
            getArguments().remove("invitationCode");
        } else {
            // Without arguments the toolbar falls back to the generic mobile access title.
            screenTitle = getString(R.string.mobile_access);
        }
        return inflater.inflate(R.layout.fragment_hid_registration, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onPause clears the presenter's view, so it is reattached here and in onResume. A setup
        // result that arrives while paused is kept by the presenter and handed over in onResume.
        hidRegistrationPresenter.iView = this;
        if (JavaUtil.isValidStr(screenTitle)) {
            cbreToolbar.setTitle(screenTitle);
        }
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the view and replays any setup result that the presenter stored while the
        // fragment was paused.
        hidRegistrationPresenter.resume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        hidRegistrationPresenter.iView = null;
    }

    @Override
    protected void onMenuClicked() {
        // Opens the settings dialog, then records the tap twice: once as a plain named event and
        // once with the HID category as its type parameter.
        HidSettingsFragment.newInstance(false).show(getChildFragmentManager(), "");
        AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_SETTINGS_TAPPED.getKey(), null);
        Map<AnalyticsParameter, String> bundle = new HashMap<>();
        bundle.put(AnalyticsParameter.TYPE, AnalyticsCategory.HID.getKey());
        AnalyticsHelper.trackEvent(AnalyticsEvent.HID_SETTINGS_TAPPED, AnalyticsCategory.HID, bundle);
    }

    /**
     * Resets the field to empty each time, then puts in the link code only if one is still held.
     */
    private void prepareRegistrationScreen() {
        etInvitationCode.setVisibility(View.VISIBLE);
        etInvitationCode.setBackgroundResource(R.drawable.edittext_border);
        etInvitationCode.setText("");
        if (JavaUtil.isValidStr(invitationCodeFromDynamicLink)) {
            etInvitationCode.setText(invitationCodeFromDynamicLink);
            // Clearing the code after first use means a later reset of the screen leaves the field
            // empty.
            invitationCodeFromDynamicLink = "";
        }
        btnRegister.setVisibility(View.VISIBLE);
        tvRegError.setVisibility(View.GONE);
    }

    // Enable registration success screen
    private void prepareRegistrationSuccessScreen() {
        HidTutorialMainFragment.newInstance(0).show(getChildFragmentManager(), "");
    }

    // Enable registration failure screen
    private void prepareRegistrationFailureScreen() {
        // Turns the field's background stroke to 2 px in the error colour; the cast requires that
        // background to be a GradientDrawable.
        GradientDrawable shape = (GradientDrawable) etInvitationCode.getBackground();
        shape.setStroke(2, ContextCompat.getColor(requireContext(), R.color.hid_registration_error_color));
        etInvitationCode.setTextColor(ContextCompat.getColor(requireContext(), R.color.hid_registration_error_color));
        tvRegError.setVisibility(View.VISIBLE);
    }

    // Update screen state and show the failure screen
    private void onEndpointSetupFailure() {
        // Records the failure so a rebuilt view shows the error styling again.
        state = STATE_REGISTERATION_FAILURE;
        prepareRegistrationFailureScreen();
        hideLoading();
    }

    // Update screen state and notify the facade that endpoint setup is complete
    private void onEndpointSetupComplete() {
        state = STATE_REGISTERED;
        // Tells the facade that setup finished before the loader is hidden and the tutorial dialog
        // is shown.
        mobileKeysApiFacade.onEndpointSetUpComplete();
        hideLoading();
        prepareRegistrationSuccessScreen();
    }

    private void initView(View view) {
        cbreToolbar.setMenuIcon(R.drawable.ic_hid_settings);
        btnRegister = view.findViewById(R.id.btn_register);
        // The button stays disabled until the text watcher sees a complete code.
        btnRegister.setEnabled(false);
        etInvitationCode = view.findViewById(R.id.etInvitationCode);
        etInvitationCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Input that fails validation is replaced with its scrubbed form; editing the
                // Editable inside afterTextChanged makes the watcher run again on the new text.
                if (!HidUtils.isValidInput(editable)) {
                    editable.replace(0, editable.length(), HidUtils.concatString(HidUtils.toScrubbedArray(editable)));
                }
                // Enabled only when the length exactly equals the full code length with dividers
                // counted, so a code one character short or one character long keeps the button
                // off.
                btnRegister.setEnabled(editable.toString().length() == HidConsts.INVITE_CODE_TOTAL_INCLUDING_DIVIDER);
            }
        });
        tvRegError = view.findViewById(R.id.btn_registration_error);
        TextView hintView = view.findViewById(R.id.registrationHint);
        // One client configuration shows its own registration hint text.
        if (Config.client == Client.CHARTER_HALL) {
            hintView.setText(R.string.hid_registration_hint_charli);
        }
        // Start hid endpoint setup process
        btnRegister.setOnClickListener(v -> {
            // Marks the screen as registering and shows the loader at once; the presenter also
            // sends SHOW_PROGRESS before it calls the SDK.
            state = STATE_REGISTERING;
            showLoading();
            hidRegistrationPresenter.callEndPointSetup(mobileKeysApiFacade, etInvitationCode.getText().toString());
            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_FIRST_TIME_REGISTER_DEVICE_TAPPED.getKey(), null);
            Map<AnalyticsParameter, String> bundle = new HashMap<>();
            bundle.put(AnalyticsParameter.TYPE, AnalyticsCategory.HID.getKey());
            AnalyticsHelper.trackEvent(AnalyticsEvent.HID_FIRST_TIME_REGISTER_DEVICE_TAPPED, AnalyticsCategory.HID, bundle);
        });
        // SDK startup runs only while the shared status flag is false; the presenter sets that
        // flag in its startup callback.
        if (!HidUtils.getHidSdkStatus()) hidRegistrationPresenter.startHidSdk(mobileKeysApiFacade);
        // Draws the screen for the current state: the entry form at first, or the saved outcome if
        // the view is being rebuilt.
        updateView(state);
    }

    private void updateView(int state) {
        switch (state) {
            case STATE_REGISTRATION_BEGIN:
                prepareRegistrationScreen();
                break;
            case STATE_REGISTERATION_FAILURE:
                prepareRegistrationFailureScreen();
                break;
            case STATE_REGISTERED:
                prepareRegistrationSuccessScreen();
                break;
        }
    }

    @Override
    public void onUpdate(int update) {
        // Posts to the view's queue so the UI changes run on the main thread, whatever thread the
        // presenter reports from; codes that match no branch are ignored.
        requireView().post(() -> {
            if (update == HidConsts.SHOW_PROGRESS) {
                showLoading();
            } else if (update == HidConsts.HIDE_PROGRESS) {
                hideLoading();
            } else if (update == HidConsts.ON_ENDPOINT_SETUP_SUCCESS) {
                onEndpointSetupComplete();
            } else if (update == HidConsts.ON_ENDPOINT_SETUP_FAILURE) {
                onEndpointSetupFailure();
            }
        });
    }
}
