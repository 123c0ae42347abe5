/*
 * Runs the registration step where the user picks a country configuration, then a state, then a
 * building. Starting data comes from the launching Intent. A country choice stores that
 * configuration and asks ClientViewModel for the client's buildings, sending the device location
 * when GPS is on. A successful answer stores the auth key, replaces the state list and requests
 * the theme. When the theme arrives, initializeControls rebuilds every spinner. The throttled
 * continue button requests the chosen building's data, which is saved before moving on to PIN
 * validation or tenant selection. Both the building request and the move forward read the shared
 * index fields positionState and position.
 */
package com.dalteza.fusionapplication.feature.registration.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.BuildingDataModelViewModel;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.spinner.SpinnerAdapterInitial;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.data.model.StateModel;
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.response.Building;
import com.dalteza.fusionapplication.data.model.response.ClientBuildingsResponse;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsScreen;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.feature.registration.choosetenant.ChooseTenantActivity;
import com.dalteza.fusionapplication.feature.registration.pin.ValidatePinActivity;
import com.dalteza.fusionapplication.feature.splash.AppConfiguration;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.GPSUtility;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.listener.SimpleOnItemSelectedListener;
import com.jakewharton.rxbinding2.view.RxView;

import com.dalteza.fusionapplication.feature.registration.BaseRegistrationActivity;
import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Screen for choosing country, state and building, wired to two view models and to fields from its
 * base class, such as cbreConfig, themeModel and sharedPrefWrapper.
 */
@AndroidEntryPoint(BaseRegistrationActivity.class)
public class ClientActivity extends Hilt_ClientActivity {
    /**
     * Cleared by setCountrySpinner before each adapter is set: a country selection that finds this
     * false only sets it to true and is otherwise ignored, so the selection the spinner reports on
     * its own after each adapter is set does not trigger a config change.
     */
    boolean hasSpinnerInitialised = false;
    /**
     * Index of the chosen building within the chosen state's buildingList, as set by the building
     * spinner.
     */
    private int position = 0;
    private Spinner stateSpinner, buildingSpinner, countrySpinner;
    private CustomTextView continueBtn;
    @Nullable
    private Disposable disposable;
    private ProgressBar progressBar;
    /**
     * States shown in the state spinner, first from the Intent and later replaced by the client
     * buildings response; spinner indexes map directly onto this list.
     */
    private ArrayList<StateModel> states;
    private BuildingDataModelViewModel buildingDataModelViewModel;
    /**
     * Index of the state whose buildings fill the building spinner, recorded by
     * setBuildingSpinner.
     */
    private int positionState;
    private CustomRelativeLayout rlCountry;
    private CustomTextView countryLabel;

    private ClientViewModel clientViewModel;
    /**
     * True when there is no config list or it has one entry; with at most one state this also
     * hides the state row.
     */
    private boolean isCountryHidden;

    @Nullable
    private CustomRelativeLayout rlIpAddress;
    @Nullable
    private CustomEditText ipField;
    private CustomRelativeLayout rlState;
    private CustomTextView stateLabel;
    private CustomRelativeLayout rlBuilding;
    /**
     * Host configurations listed in the country spinner, in the same order as its items.
     */
    @Nullable
    private ArrayList<AppConfiguration> configItems;
    /**
     * Configuration currently in force; it picks the initial country selection and supplies the
     * country code for the client request.
     */
    @Nullable
    private AppConfiguration selectedConfiguration;

    /**
     * The extra keys must match those read in getDataFromIntent; any list or configuration may be
     * null.
     */
    @NonNull
    public static Intent getIntent(@NonNull Context context, @Nullable ArrayList<StateModel> states,
                                   @Nullable ArrayList<AppConfiguration> configItems, @Nullable AppConfiguration appConfiguration) {
        return new Intent(context, ClientActivity.class)
                .putParcelableArrayListExtra("states", states)
                .putParcelableArrayListExtra("host_configuration", configItems)
                .putExtra("selected_configuration", appConfiguration);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client);

        // The client buildings observer is registered before the controls are built, so a response
        // can arrive only into an activity whose views are already set up.
        clientViewModel = new ViewModelProvider(this).get(ClientViewModel.class);
        clientViewModel.getClientBuildings().observe(this, this::handleClientBuildings);
        buildingDataModelViewModel = new ViewModelProvider(this).get(BuildingDataModelViewModel.class);

        // Must run before initializeControls, since the spinners are filled from states and
        // configItems.
        getDataFromIntent();

        // Setup Controls for UI
        setupViews();
        //initialise spinner listeners
        initializeControls();

        // Observe ViewModel data
        buildingDataModelViewModel.getData().observe(this, this::handleBuildingDataModel);
        buildingDataModelViewModel.getThemeData().observe(this, this::handleThemeData);

        // analytics
        AnalyticsUtil.trackScreensForFb(this, ScreenName.REGISTER_BUILDING.getKey());
        AnalyticsHelper.trackScreen(AnalyticsScreen.REGISTER_BUILDING, AnalyticsCategory.REGISTRATION);
    }

    /**
     * A Success does not hide the progress bar here; handleThemeData hides it when the theme
     * request that follows completes.
     */
    private void handleClientBuildings(Resource<ClientBuildingsResponse> response) {
        if (response instanceof Resource.Success) {
            ClientBuildingsResponse data = ((Resource.Success<ClientBuildingsResponse>) response).getData();

            // Only the auth token is set on a new UserModel before it is stored.
            UserModel userModel = new UserModel();
            userModel.authToken = data.getAppAuthKey();
            cbreConfig.saveUserDetails(userModel);

            states = data.getStates();
            // The new states are not shown yet; handleThemeData calls initializeControls, which
            // rebuilds the spinners from them.
            makeCallToThemeAPI();
        } else if (response instanceof Resource.Failure) {
            handleFailure((Resource.Failure<ClientBuildingsResponse>) response);
            progressBar.setVisibility(View.GONE);
        } else if (response instanceof Resource.Loading) {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The progress bar is hidden for every state, including Loading.
     */
    private void handleBuildingDataModel(Resource<BuildingDataModel> response) {
        progressBar.setVisibility(View.GONE);
        if (response instanceof Resource.Failure) {
            Resource.Failure<BuildingDataModel> failure = (Resource.Failure<BuildingDataModel>) response;
            Timber.e(failure.getThrowable());
            handleFailure(failure);
        } else if (response instanceof Resource.Success) {
            final BuildingDataModel dataModel = ((Resource.Success<BuildingDataModel>) response).getData();
            // The model is cleaned before it is stored, so the stored copy and the one used to
            // choose the next step are the same object.
            dataModel.sanitise();
            cbreConfig.saveBuildingData(dataModel);
            // Looks up the building again from the shared indexes, so those indexes must still
            // match the ones used when the request was made.
            proceedToNextStep(states.get(positionState).buildingList.get(position), dataModel);
        }
    }

    private void setupViews() {
        stateSpinner = findViewById(R.id.spinner_state);
        buildingSpinner = findViewById(R.id.spinner_building);
        countrySpinner = findViewById(R.id.spinner_country);
        progressBar = findViewById(R.id.progressBar_building);
        // MULTIPLY with white keeps the drawable's own colours unchanged.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        continueBtn = findViewById(R.id.btn_continue);
        rlCountry = findViewById(R.id.rlCountry);
        countryLabel = findViewById(R.id.dummy_country);
        rlState = findViewById(R.id.rlState);
        stateLabel = findViewById(R.id.dummy_state);
        rlBuilding = findViewById(R.id.rlBuilding);
    }

    /**
     * Tints the spinner background with the given colour; SRC_ATOP recolours only the pixels the
     * drawable already draws.
     */
    private void initSpinner(Spinner spinner, int textColor, SimpleOnItemSelectedListener onItemSelectedListener) {
        spinner.setOnItemSelectedListener(onItemSelectedListener);
        final Drawable background = spinner.getBackground();
        background.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the click subscription while paused; onResume creates a new one each time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // throttleFirst lets the first click through and drops any others in the next 3 seconds;
        // for example, clicks at 0 s, 1 s and 3.5 s give calls at 0 s and 3.5 s.
        disposable = RxView.clicks(continueBtn)
                .throttleFirst(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // A visible progress bar means a request is running, so the click is ignored
                    // rather than starting a second one.
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        makeCallToListingAPI(position);
                    }
                });
    }

    /**
     * Runs from onCreate and again after each successful theme response; each run sets new
     * listeners and adapters and reapplies theme colours.
     */
    private void initializeControls() {
        // White is used unless the theme supplies a registration text colour.
        int spinnerTextColor = Color.WHITE;
        if (themeModel != null && themeModel.stylesheet_registration_text_color != null) {
            spinnerTextColor = themeModel.stylesheet_registration_text_color;
        }
        initSpinner(stateSpinner, spinnerTextColor, new SimpleOnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                setBuildingSpinner(position);
            }
        });

        initSpinner(buildingSpinner, spinnerTextColor, new SimpleOnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                ClientActivity.this.position = position;
            }
        });

        initSpinner(countrySpinner, spinnerTextColor, new SimpleOnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                if (JavaUtil.isValidList(configItems)) {
                    updateAppConfig(configItems.get(position));
                }
            }
        });

        // The country spinner is built first because it sets isCountryHidden, which
        // setStateSpinner reads.
        setMainLayoutBackground();
        setCountrySpinner();
        setStateSpinner();

        rlCountry.resyncThemeModel(themeModel);
        rlState.resyncThemeModel(themeModel);
        rlBuilding.resyncThemeModel(themeModel);
        if (rlIpAddress != null) {
            rlIpAddress.resyncThemeModel(themeModel);
        }

        if (ipField != null) {
            ipField.syncTextColors(themeModel, getString(R.string.registration_tag));
        }

        final CustomTextView title = findViewById(R.id.registrationTitle);
        title.resyncThemeModel(themeModel, getString(R.string.registration_header_tag));

        countryLabel.resyncThemeModel(themeModel, getString(R.string.registration_tag));
        stateLabel.resyncThemeModel(themeModel, getString(R.string.registration_tag));
        continueBtn.resyncThemeModel(themeModel, getString(R.string.button_registration_tag));
    }

    /**
     * Keys match those written by getIntent; missing extras leave the fields null.
     */
    private void getDataFromIntent() {
        states = getIntent().getParcelableArrayListExtra("states");
        configItems = getIntent().getParcelableArrayListExtra("host_configuration");
        selectedConfiguration = getIntent().getParcelableExtra("selected_configuration");
    }

    /**
     * Sends a location only when GPS is enabled; otherwise the request goes without coordinates.
     */
    private void makeCallToClientAPI() {
        final GPSUtility gpsUtility = new GPSUtility(this);
        if (gpsUtility.isGPSEnabled()) {
            makeClientAPICall(gpsUtility.getLocation(this));
        } else {
            makeClientAPICall(null);
        }
    }

    private void makeClientAPICall(@Nullable Location location) {
        Utility.ifNetworkConnected(this, () -> {
            // Boxed Double lets latitude and longitude be sent as null when no location is
            // available.
            final Double latitude = location != null ? location.getLatitude() : null;
            final Double longitude = location != null ? location.getLongitude() : null;
            // With no selected configuration the request carries no country code.
            final String countryCode = selectedConfiguration != null ? selectedConfiguration.countryCode : null;
            clientViewModel.getClientBuildings(latitude, longitude, countryCode);
        });
    }

    /**
     * The result reaches handleThemeData through the theme LiveData observed in onCreate.
     */
    void makeCallToThemeAPI() {
        Utility.ifNetworkConnected(this, () -> {
            buildingDataModelViewModel.getClientTheme();
        });
    }

    private void makeCallToListingAPI(int position) {
        callListingAPI(position);
    }

    /**
     * The building id comes from states[positionState].buildingList[position]; for example,
     * positionState 1 and position 2 send the id of the third building of the second state.
     */
    private void callListingAPI(int position) {
        Utility.ifNetworkConnected(ClientActivity.this, () -> {
            // The progress bar shown here blocks further continue clicks until
            // handleBuildingDataModel hides it.
            progressBar.setVisibility(View.VISIBLE);
            this.buildingDataModelViewModel.getBuildingDataModel(states.get(positionState).buildingList.get(position).id);
        });
    }

    /**
     * On Success the controls are rebuilt even when the payload is null, in which case the current
     * theme model is kept.
     */
    private void handleThemeData(Resource<ThemeModelResponseData> response) {
        progressBar.setVisibility(View.GONE);
        if (response instanceof Resource.Failure) {
            handleFailure((Resource.Failure<ThemeModelResponseData>) response);
        } else if (response instanceof Resource.Success) {
            ThemeModelResponseData responseData = ((Resource.Success<ThemeModelResponseData>) response).getData();
            if (responseData != null) {
                themeModel = responseData.toThemeModel(this, false);
            }
            // This rebuild also reloads the spinners with the states from the client buildings
            // response.
            initializeControls();
        }
    }

    /**
     * A building that needs a PIN goes to PIN validation even when tenants exist; with no PIN and
     * an empty tenant list, an error is shown instead.
     */
    private void proceedToNextStep(@NonNull Building selectedBuilding, @NonNull BuildingDataModel dataModel) {
        if (selectedBuilding.pinEnabled) {
            startActivityWithSceneTransitionAnimation(ValidatePinActivity.getIntent(this));
        } else if (JavaUtil.isValidList(dataModel.tenantList)) {
            startActivityWithSceneTransitionAnimation(ChooseTenantActivity.getIntent(this));
        } else {
            showError("No Tenant available.");
        }
    }

    /**
     * Ignores the call that follows each country adapter rebuild; see hasSpinnerInitialised. The
     * flag stays set after applying, so the next user selection is applied as well.
     */
    private void updateAppConfig(@Nullable AppConfiguration configuration) {
        if (configuration != null && hasSpinnerInitialised) {
            // Only the configuration with this exact, case-sensitive name shows the address field,
            // and only if that field and its layout exist.
            if (Objects.equals(configuration.name, "Docker") && rlIpAddress != null && ipField != null) {
                rlIpAddress.setVisibility(View.VISIBLE);
                ipField.setText(configuration.endpoint);
                // When the user confirms with Done or Enter, the typed text becomes the endpoint,
                // and the configuration is stored, applied and used for a new client request.
                ipField.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                    if ((actionId == EditorInfo.IME_ACTION_DONE) ||
                            (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                                    && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // Writes into the configuration object taken from configItems itself, so
                        // the list entry changes too.
                        configuration.endpoint = ipField.getText().toString();
                        selectedConfiguration = configuration;
                        sharedPrefWrapper.storeConfigData(configuration);
                        AppUtil.updateConfig(configuration);
                        makeCallToClientAPI();
                        return true;
                    }
                    return false;
                });
            } else {
                if (rlIpAddress != null) {
                    rlIpAddress.setVisibility(View.GONE);
                }
            }

            // Runs for the address-field configuration as well, storing it with its current
            // endpoint before any edit.
            selectedConfiguration = configuration;
            sharedPrefWrapper.storeConfigData(configuration);
            AppUtil.updateConfig(configuration);

            // Its response later leads to a theme request and a rebuild of the controls, which
            // resets hasSpinnerInitialised.
            makeCallToClientAPI();
            hasSpinnerInitialised = true;
        } else {
            hasSpinnerInitialised = true;
        }
    }


    /**
     * Spinner items follow the order of states, so a selected index is also an index into states.
     */
    private void setStateSpinner() {
        List<String> spinnerList = new ArrayList<>();
        // Names are taken from the current states list, which must be non-null here.
        for (StateModel state : states) {
            spinnerList.add(state.stateName);
        }

        stateSpinner.setAdapter(new SpinnerAdapterInitial(spinnerList, themeModel, "registration_tag"));
        // With one country or none and at most one state, the state row is hidden and the building
        // list is filled from the first state, if there is one.
        if (isCountryHidden && spinnerList.size() <= 1) {
            rlState.setVisibility(View.GONE);
            if (!spinnerList.isEmpty()) {
                setBuildingSpinner(0);
            }
        }
    }

    /**
     * Records the state index first, so later building lookups use the state whose buildings are
     * shown.
     */
    private void setBuildingSpinner(int position) {
        List<String> list = new ArrayList<>();
        this.positionState = position;
        for (Building building : states.get(position).buildingList) {
            list.add(building.buildingName);
        }
        final SpinnerAdapterInitial dataAdapter = new SpinnerAdapterInitial(list, themeModel, "registration_tag");
        buildingSpinner.setAdapter(dataAdapter);
    }

    /**
     * Picks which item to select: the last entry whose name matches the selected configuration's
     * name, ignoring case, or, when none is selected, the last default entry; if neither exists,
     * index 0 is used.
     */
    private void setCountrySpinner() {
        List<String> spinnerList = new ArrayList<>();
        int selectedCountry = 0;
        if (JavaUtil.isValidList(configItems)) {
            for (int i = 0; i < configItems.size(); i++) {
                final AppConfiguration configuration = configItems.get(i);
                // Example: entries A (default) and B; with no selected configuration index 0 is
                // chosen, and with a selected configuration named "b" index 1 is chosen.
                if ((selectedConfiguration != null && selectedConfiguration.name != null &&
                        selectedConfiguration.name.equalsIgnoreCase(configuration.name)) ||
                        (selectedConfiguration == null && configuration.isDefault)) {
                    selectedCountry = i;
                }
                String countryName = configuration.name;
                // With a country code, the label is the country's name in the device language, for
                // example "FR" shows as "France" in English; otherwise the configuration name is
                // shown.
                if (JavaUtil.isValidStr(configuration.countryCode)) {
                    countryName = new Locale("", configuration.countryCode).getDisplayCountry(Locale.getDefault());
                }
                spinnerList.add(countryName);
            }
        }

        final SpinnerAdapterInitial dataAdapter = new SpinnerAdapterInitial(spinnerList, themeModel, "registration_tag");
        // Cleared just before the adapter and selection are set, so the selection event they cause
        // is ignored by updateAppConfig.
        hasSpinnerInitialised = false;
        countrySpinner.setAdapter(dataAdapter);
        countrySpinner.setSelection(selectedCountry);

        // Computed after the adapter is set; with one entry or none, the label, its row and the
        // spinner are all hidden.
        isCountryHidden = configItems == null || configItems.size() <= 1;
        countryLabel.setVisibility(isCountryHidden ? View.GONE : View.VISIBLE);
        rlCountry.setVisibility(isCountryHidden ? View.GONE : View.VISIBLE);
        countrySpinner.setVisibility(isCountryHidden ? View.GONE : View.VISIBLE);
    }
}
