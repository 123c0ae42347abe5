/*
 * Registration screen where the user picks their tenant, a company or apartment, for the building
 * held in cbreConfig. onCreate loads the building data, picks client-specific label and toast
 * strings, then builds an autocomplete list of tenant names and an optional guest-access shortcut.
 * The continue button subscription lives only between onResume and onPause. Tapping continue or
 * the guest shortcut runs validateTenantName, which matches the name case-insensitively against
 * tenantList. A match stores the tenant's pin flag and opens either the PIN screen or the personal
 * details screen, passing the tenant's index.
 */
package com.dalteza.fusionapplication.feature.registration.choosetenant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Client;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.feature.registration.BaseRegistrationActivity;
import com.dalteza.fusionapplication.feature.registration.model.CompanyModel;
import com.dalteza.fusionapplication.feature.registration.personaldetails.PersonalDetailsActivity;
import com.dalteza.fusionapplication.feature.registration.pin.ValidatePinActivity;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChooseTenantActivity extends BaseRegistrationActivity {
    /**
     * Click subscription for the continue button; it is non-null only while the screen is resumed
     * and is cleared in onPause so onResume can start a fresh one.
     */
    @Nullable
    private Disposable disposable;
    private CustomTextView btn_continue;
    private AutoCompleteTextView et_tenant;
    private BuildingDataModel buildingDataModel;
    private String companyNameLabel;
    private String toastTenantEmptyMessage;
    private String toastTenantNotFoundMessage;
    /**
     * Index into buildingDataModel.tenantList of the chosen tenant, or -1 after a failed lookup;
     * it is passed on to the next screen.
     */
    private int tenantPosition;
    /**
     * Names shown in the dropdown; one tenant may add two entries, so positions here do not line
     * up with tenantList indexes.
     */
    private List<String> listCompanyName;

    public static Intent getIntent(final Context fromActivity) {
        return new Intent(fromActivity, ChooseTenantActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tenant);

        getIntentData();
        initDisplayStrings();
        initControls();

        AnalyticsUtil.trackScreensForFb(this, ScreenName.REGISTER_COMPANY.getKey());
        AnalyticsHelper.trackScreen(AnalyticsScreen.REGISTER_COMPANY, AnalyticsCategory.REGISTRATION);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Disposing here stops clicks from reaching validation while paused; setting the field to
        // null keeps the next pause from touching a disposed subscription.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // throttleFirst passes the first click and drops further clicks for 3 seconds, so a double
        // tap cannot open the next screen twice.
        disposable = RxView.clicks(btn_continue).throttleFirst(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ignored -> {
                    ViewExtensions.hideKeyboard(btn_continue);
                    // The text is trimmed, so input made only of spaces becomes empty and shows
                    // the empty-name message.
                    validateTenantName(et_tenant.getText().toString().trim());
                });
    }

    private void getIntentData() {
        buildingDataModel = cbreConfig.getBuildingData();
    }

    private void initDisplayStrings() {
        // Two clients are checked through Config.client and one through AppConsts.client; every
        // other client gets the generic company wording.
        if (Config.client == Client.MELBOURNE_QUARTER || Config.client == Client.THE_CAMELLIAS) {
            companyNameLabel = getString(R.string.enter_apartment_number);
            toastTenantEmptyMessage = getString(R.string.toast_apartment);
            toastTenantNotFoundMessage = getString(R.string.toast_match_apartment);
        } else if (AppConsts.client == Client.PICTON) {
            companyNameLabel = getString(R.string.registration_company_name);
            toastTenantEmptyMessage = getString(R.string.toast_registration_company);
            toastTenantNotFoundMessage = getString(R.string.toast_match_registration_company);
        } else {
            companyNameLabel = getString(R.string.your_company_name);
            toastTenantEmptyMessage = getString(R.string.toast_company);
            toastTenantNotFoundMessage = getString(R.string.toast_match_company);
        }
    }

    private void initControls() {
        setMainLayoutBackground();

        final TextView tv_empty_state = findViewById(R.id.dummy_state);
        tv_empty_state.setText(companyNameLabel);

        btn_continue = findViewById(R.id.btn_continue);
        et_tenant = findViewById(R.id.et_tenant);
        // Suggestions appear only once the typed text reaches the building's hint character count.
        et_tenant.setThreshold(buildingDataModel.getClientHintChars());

        if (themeModel != null) {
            if (themeModel.stylesheet_registration_text_color != null) {
                et_tenant.setTextColor(themeModel.stylesheet_registration_text_color);
            }
        }

        ViewExtensions.setLineAndCursorColor(et_tenant, et_tenant.getCurrentTextColor());


        CustomTextView guestVisitorTv = findViewById(R.id.guest_visitor);
        CustomTextView btnGuestAccess = findViewById(R.id.guest_access);

        // Guest access is offered when the building has a valid visitor tenant id or name; the
        // flag is reused below when choosing what to prefill.
        boolean isGuestAccessAvailable = false;
        boolean isGuestAccessAvailableInBuilding = JavaUtil
                .isValidStr(buildingDataModel.getVisitorTenantId())
                || JavaUtil
                .isValidStr(buildingDataModel.getVisitorTenantName());
        if (!isGuestAccessAvailableInBuilding) {
            btnGuestAccess.setVisibility(View.GONE);
            guestVisitorTv.setVisibility(View.GONE);
        } else {
            isGuestAccessAvailable = true;
            // The guest button fills in the visitor tenant name and validates it at once, without
            // going through the continue button's throttle.
            btnGuestAccess.setOnClickListener(v -> {
                et_tenant.setText(buildingDataModel.getVisitorTenantName());
                validateTenantName(buildingDataModel.getVisitorTenantName());
                AnalyticsHelper.trackEvent(AnalyticsEvent.REGISTER_GUEST_ACCESS_TAPPED, AnalyticsCategory.REGISTRATION);
            });
        }

        listCompanyName = new ArrayList<>();
        // With a single tenant its preferred name is prefilled, so the user only has to press
        // continue.
        if (buildingDataModel.tenantList.size() == 1) {
            CompanyModel tenant = buildingDataModel.tenantList.get(0);
            listCompanyName.add(tenant.getPreferredName());
            et_tenant.setText(tenant.getPreferredName());
            tenantPosition = 0;
        } else {
            // list both the display name and the company name when they differ
            for (CompanyModel tenant : buildingDataModel.tenantList) {
                if (JavaUtil.isValidStr(tenant.companyDisplayName)
                        && JavaUtil.isValidStr(tenant.companyName)
                        && !tenant.companyDisplayName
                        .equalsIgnoreCase(tenant.companyName)) {
                    listCompanyName.add(tenant.companyDisplayName);
                    listCompanyName.add(tenant.companyName);
                } else if (JavaUtil.isValidStr(tenant.getPreferredName())) {
                    listCompanyName.add(tenant.getPreferredName());
                }
            }
            // With exactly two entries and guest access, the first entry that is not the visitor
            // name is prefilled; for example, entries "Acme" and "Guest" with visitor name "guest"
            // prefill "Acme".
            if (listCompanyName.size() == 2 && isGuestAccessAvailable) {
                for (String companyName : listCompanyName) {
                    if (!companyName.equalsIgnoreCase(buildingDataModel
                            .getVisitorTenantName())) {
                        et_tenant.setText(companyName);
                        break;
                    }
                }
            }
        }

        // Picking a suggestion only hides the keyboard; validation still waits for the continue
        // button.
        et_tenant.setOnItemClickListener((adapterView, view, i, l) -> ViewExtensions.hideKeyboard(et_tenant));

        // The dropdown background is themed only when a theme is set.
        if (themeModel != null) {
            // The dropdown uses the registration top color when it is set, otherwise the theme's
            // mobileLight color.
            et_tenant.setDropDownBackgroundDrawable(new ColorDrawable(themeModel.stylesheet_registration_top_color != null ? themeModel.stylesheet_registration_top_color : themeModel.mobileLight));
        }

        et_tenant.setDropDownVerticalOffset(-50);

        // Each row is colored like the dropdown, with white text when no registration text color
        // is set; without a theme, rows keep the layout's own look.
        final ArrayAdapter<String> adapterTenantList = new ArrayAdapter<String>(this, R.layout.spinner_item_initial, listCompanyName) {
            @NonNull
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                if (themeModel != null) {
                    CustomTextView tv_spinner = view.findViewById(R.id.tv_spinner);
                    tv_spinner.setBackgroundColor(themeModel.stylesheet_registration_top_color != null ? themeModel.stylesheet_registration_top_color : themeModel.mobileLight);
                    tv_spinner.setTextColor(themeModel.stylesheet_registration_text_color != null ? themeModel.stylesheet_registration_text_color : Color.WHITE);
                }

                return view;
            }
        };

        et_tenant.setAdapter(adapterTenantList);

        et_tenant.setOnClickListener(view -> et_tenant.setAdapter(adapterTenantList));

        // The keyboard opens only when nothing was prefilled, so a prefilled name can be submitted
        // straight away.
        if (!JavaUtil.isValidStr(et_tenant.getText().toString())) {
            ViewExtensions.showKeyboard(et_tenant);
        }
    }

    private void validateTenantName(final String str_tenant) {
        // A null or empty name shows the empty-name message and returns before any lookup.
        if (str_tenant == null || str_tenant.equals("")) {
            showError(toastTenantEmptyMessage);
            return;
        }
        boolean shouldGetPin = false;
        String companyID = "";
        // Reset to -1 so a failed match cannot reuse the index from an earlier attempt.
        tenantPosition = -1;
        for (int i = 0; i < buildingDataModel.tenantList.size(); i++) {
            CompanyModel tenant = buildingDataModel.tenantList.get(i);
            // Matching is case-insensitive on either companyName or companyDisplayName, so both
            // dropdown entries of one tenant resolve to the same index; the first matching tenant
            // wins.
            if (str_tenant.equalsIgnoreCase(tenant.companyName) || str_tenant.equalsIgnoreCase(tenant.companyDisplayName)) {
                tenantPosition = i;

                shouldGetPin = tenant.getTenancyPinEnabled();
                // The pin flag is saved to preferences only for a matched tenant, before any
                // navigation.
                sharedPrefWrapper.saveTenancyPinEnabledStatus(shouldGetPin);
                companyID = tenant.companyID;

                break;
            }
        }

        // Example: typing "acme" when tenantList entry 2 has companyName "ACME" gives index 2 and
        // proceeds; an unknown name leaves -1 and shows the not-found message.
        if (tenantPosition >= 0) {
            proceedToNextStep(shouldGetPin, companyID);
        } else {
            showError(toastTenantNotFoundMessage);
        }
    }

    private void proceedToNextStep(final boolean shouldGetPin, @NonNull final String companyID) {
        // Tenants with the pin enabled go through PIN validation with their company id; all others
        // go straight to personal details, and both screens receive the tenant index.
        if (shouldGetPin) {
            startActivityWithSceneTransitionAnimation(ValidatePinActivity.getIntent(this, companyID, tenantPosition));
        } else {
            startActivityWithSceneTransitionAnimation(PersonalDetailsActivity.getIntent(this, tenantPosition));
        }
    }
}
