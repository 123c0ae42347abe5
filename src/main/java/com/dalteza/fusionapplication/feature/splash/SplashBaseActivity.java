/*
 * Drives the launch screen. A notification launch is handed to AppUtil; any other launch runs a
 * fixed chain: notification permission, then location permission, then a connectivity check, then
 * the configuration fetch. Both SplashViewModel LiveData streams feed handleState. On success it
 * turns the AppConfiguration result into a location-based data request, and turns Home,
 * Walkthrough or Registration into the next activity, finishing this one. Failures show one dialog
 * at a time, guarded by the shared showingError flag, and offer re-registration, telecommand
 * handling or a retry. Subclasses supply the background drawables through getSplashDrawableIds.
 */
package com.dalteza.fusionapplication.feature.splash;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.base.TransparentStatusBarActivity;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.data.model.StateModel;
import com.dalteza.fusionapplication.data.model.TelecommandDataException;
import com.dalteza.fusionapplication.feature.registration.client.ClientActivity;
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughActivity;
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughModel;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.GPSUtility;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.PermissionUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.TypeExtensions;
import com.squareup.picasso.Picasso;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import timber.log.Timber;

@AndroidEntryPoint(TransparentStatusBarActivity.class)
public abstract class SplashBaseActivity extends Hilt_SplashBaseActivity {

    /**
     * Request code for the location permission. onRequestPermissionsResult sends every code other
     * than 106, this one included, on to the connectivity check.
     */
    private static final Integer LOCATION = 1234;
    private SplashViewModel viewModel;
    private RelativeLayout layout_internet;
    private ImageView ivLogo;

    /**
     * Set before any error dialog opens, and cleared on a Success state or when Retry is tapped.
     * While it is true no further dialog is shown, so failures arriving from both observed streams
     * cannot stack dialogs.
     */
    private boolean showingError = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);

        // Both streams share one handler. Using this activity as the lifecycle owner limits
        // delivery to while it is started and removes the observers once it is destroyed.
        viewModel.getState().observe(this, this::handleState);
        viewModel.getAppConfigurationData().observe(this, this::handleState);

        Intent intent = getIntent();
        // A monterosa://navigation link (an app shortcut) carries typeId and id in its query; they are read as extras.
        if (intent.getData() != null)
            for (String key : intent.getData().getQueryParameterNames()) intent.putExtra(key, intent.getData().getQueryParameter(key));
        // On this path launchApp does not run, so the controls are not looked up, no splash image
        // is set and no permission is requested here.
        if (AppUtil.requiredLaunchFromNotification(intent)) {
            AppUtil.launchAppFromNotification(this, intent);
        } else {
            launchApp();
        }

    }

    /**
     * Order matters: the controls must be bound before the permission chain starts, because the
     * chain can end in CheckForInternetConnection, which touches layout_internet and ivLogo.
     */
    private void launchApp() {
        initControls();
        setRandomSplash();
        askNotificationPermission();
    }

    protected void initControls() {
        layout_internet = findViewById(R.id.layout_internet);
        ivLogo = findViewById(R.id.ivLogo);
        TextView btn_internet = findViewById(R.id.btn_internet);
        // The retry button re-runs only the connectivity check and skips the permission requests.
        btn_internet.setOnClickListener(v -> CheckForInternetConnection(0));
    }

    @NonNull
    @Override
    public View getRootView() {
        // Hands back the background ImageView, not the layout root, wherever getRootView is used.
        return findViewById(R.id.ivBackground);
    }


    private void setRandomSplash() {
        ImageView ivSplash = findViewById(R.id.ivBackground);
        // A null array leaves the background as the layout defines it. A non-null array must be
        // non-empty, because nextInt needs a positive bound.
        int[] images = getSplashDrawableIds();
        if (images != null) {
            // Generate a random index
            Random random = new Random();
            // nextInt(length) yields 0 to length-1. With SplashActivity's one-element array the
            // index is always 0.
            int randomIndex = random.nextInt(images.length);
            // fit() waits until ivSplash is measured and resizes the image to its bounds.
            // centerCrop fills those bounds without distortion, and noFade skips the fade-in.
            Picasso.get().load(images[randomIndex]).noFade().fit().centerCrop().into(ivSplash);
        }
    }

    /**
     * Subclasses return the drawable resource ids to pick the splash background from, or null to
     * leave it unset.
     */
    protected abstract int[] getSplashDrawableIds();

    /**
     * First link of the permission chain. When the notification request is made, the chain resumes
     * in onRequestPermissionsResult with code 106.
     */
    private void askNotificationPermission() {
        // The runtime request is only made on API level 33 (TIRAMISU) and above
        if (PermissionUtil.permissionsDenied(this, new String[]{Manifest.permission.POST_NOTIFICATIONS})
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 106);
        } else {
            askForLocationPermission();
        }
    }

    /**
     * Coarse location is requested only while denied. Either way the chain ends in
     * CheckForInternetConnection, directly or through onRequestPermissionsResult.
     */
    private void askForLocationPermission() {
        if (PermissionUtil.permissionsDenied(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION);
        } else {
            CheckForInternetConnection(0);
        }
    }

    /**
     * Returns true when online, after starting the configuration fetch with the country code.
     * Returns false when offline, after either opening the home screen or showing the no-internet
     * layout.
     */
    protected boolean CheckForInternetConnection(int delay) {
        if (Utility.isNetworkConnected(this)) {
            layout_internet.setVisibility(View.GONE);
            ivLogo.setVisibility(View.VISIBLE);
            viewModel.getAppConfiguration(getCountryIso());
            return true;
        } else {
            BuildingDataModel buildingData = Utility.getCbreConfig(this).getBuildingData();
            // Offline start needs all three: offline access enabled in the stored building data,
            // an authenticated user, and a valid stored menu list. Otherwise the no-internet
            // layout with its retry button is shown.
            if (buildingData != null && buildingData.getOfflineAccessEnabled()
                    && AppUtil.isUserAuthenticated(Utility.getCbreConfig(this))
                    && JavaUtil.isValidList(Utility.getCbreConfig(this).getAppMenuData())) {
                startApplication(); //Open HomeScreen if app is already registered
            } else {
                layout_internet.setVisibility(View.VISIBLE);
                ivLogo.setVisibility(View.GONE);
            }
            return false;
        }
    }

    /**
     * Prefers the SIM country code and falls back to the default locale's country when
     * JavaUtil.isValidStr rejects it. For example, a device with no SIM reports an empty SIM code,
     * so an en_US locale yields "US".
     */
    @NonNull
    private String getCountryIso() {
        String iso = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimCountryIso();
        if (!JavaUtil.isValidStr(iso)) iso = Locale.getDefault().getCountry();
        return iso;
    }

    private void makeApiRequests(boolean retr) {
        // When GPSUtility returns no location, both coordinates stay null and are passed on as
        // null rather than 0.0.
        Location location = new GPSUtility(this).getLocation(this);
        Double latitude = null;
        Double longitude = null;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        // retr picks the ViewModel's retry path, used from the Retry dialog. The first request
        // after configuration goes through getData.
        if (retr) {
            viewModel.retryGetData(latitude, longitude);
        } else {
            viewModel.getData(latitude, longitude);
        }
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grant results are not inspected, so a denial still advances the chain. Code 106 moves on
        // to the location request; every other code, LOCATION included, goes to the connectivity
        // check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 106) askForLocationPermission();
        else CheckForInternetConnection(0);
    }


    private void handleState(Resource<LaunchState> state) {
        if (state instanceof Resource.Failure) {

            Throwable exception = ((Resource.Failure) state).getThrowable();

            // All three session-level failures stop the mobile access service before any dialog
            // logic. This runs even when a dialog is already showing.
            if (exception instanceof UnAuthenticated || exception instanceof Unregistered || exception instanceof TelecommandDataException) {
                ((CbreApplication) getApplication()).getMobileAccessServiceManager().kill();
            }

            if (exception instanceof UnAuthenticated) {
                // UnAuthenticated offers re-registration that resets user data, while Unregistered
                // below erases all data. Both then relaunch the app.
                if (!showingError) {
                    showingError = true;
                    Utility.showAlert(this, exception.getMessage() != null
                            ? exception.getMessage() : getString(R.string.error), null,
                            getString(R.string.reregister), (dialog, which) -> resetData());
                }
            } else if (exception instanceof Unregistered) {
                if (!showingError) {
                    showingError = true;
                    Utility.showAlert(this, exception.getMessage() != null
                            ? exception.getMessage() : getString(R.string.error), null,
                            getString(R.string.reregister), (dialog, which) -> clearData());
                }
            } else if (exception instanceof TelecommandDataException) {
                if (!showingError) {
                    showingError = true;
                    // Delegates to the inherited handleTelecommandData with the exception's
                    // message and attached data. showingError is set first, so later failures show
                    // nothing in the meantime.
                    handleTelecommandData(exception.getMessage(), ((TelecommandDataException) exception).getData());
                }
            } else if (exception != null && JavaUtil.isValidStr(exception.getMessage())) {
                Timber.e(exception);
                showRetry(TypeExtensions.handleMalformedString(exception.getMessage()));
            } else {
                Timber.e(exception);
                showRetry(TypeExtensions.handleMalformedString(getString(R.string.error)));
            }
        } else if (state instanceof Resource.Success) {
            // A success clears the guard so that a later failure can show a dialog again.
            showingError = false;
            LaunchState model = (LaunchState) ((Resource.Success) state).getData();
            // AppConfiguration starts the location-based data request. Each of the other three
            // states opens a screen and finishes this activity.
            if (model instanceof LaunchState.AppConfiguration) {
                makeApiRequests(false);
            } else if (model instanceof LaunchState.Home) {
                launchHome();
            } else if (model instanceof LaunchState.Walkthrough) {
                startWalkthroughActivity(
                        ((LaunchState.Walkthrough) model).getWalkThrough(),
                        ((LaunchState.Walkthrough) model).getStates());
            } else if (model instanceof LaunchState.Registration) {
                startClientActivity(((LaunchState.Registration) model).getStates());
            } else {
                // Any unrecognised state shows the generic error through the inherited showError.
                showError(getString(R.string.error));
            }

        }
    }

    /**
     * Retry clears the guard before re-requesting on the retry path. Close finishes the activity.
     */
    private void showRetry(String message) {
        if (!showingError) {
            showingError = true;
            Utility.showAlert(this, message,
                    null, getString(R.string.common_retry), (dialog1, which) -> {
                        showingError = false;
                        makeApiRequests(true);
                    }, getString(R.string.common_close), (dialogInterface, i) -> finish());
        }
    }


    private void launchHome() {
        startApplication();
    }

    /**
     * The inherited navigator, when set, is forwarded to MainActivity under NAVIGATOR_KEY.
     * finish() removes the splash screen from the back stack.
     */
    protected void startApplication() {
        Intent mainActivityIntent;
        mainActivityIntent = new Intent(this, MainActivity.class);
        if (navigator != null)
            mainActivityIntent.putExtra("NAVIGATOR_KEY", navigator);
        startActivity(mainActivityIntent);
        finish();
    }

    /**
     * Passes the registration states, plus the ViewModel's config items and selected config, to
     * ClientActivity, then finishes.
     */
    protected void startClientActivity(ArrayList<StateModel> states) {
        Intent intent = ClientActivity.getIntent(this, states, viewModel.getConfigItems(), viewModel.getSelectedConfig());
        startActivity(intent);
        finish();
    }


    /**
     * Same hand-off as startClientActivity, with the walkthrough pages added ahead of the states.
     */
    private void startWalkthroughActivity(ArrayList<WalkthroughModel.WalkthroughPage> walkThroughs,
                                          ArrayList<StateModel> states) {
        startActivity(WalkthroughActivity.newIntent(this, walkThroughs, states,
                viewModel.getConfigItems(), viewModel.getSelectedConfig()));
        finish();
    }

    /**
     * resetData clears only user data, while clearData below erases everything. Both then relaunch
     * through restartApp.
     */
    private void resetData() {
        Utility.resetUserData(this);
        restartApp();

    }

    private void clearData() {
        Utility.eraseAllData(this);
        restartApp();
    }

    /**
     * Relaunches through the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP. If the package
     * manager returns no launch intent, nothing happens.
     */
    private void restartApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

}
