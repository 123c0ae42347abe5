/*
 * Hosts the app's bottom-navigation shell and routes menu actions to screens. onCreate wires three
 * view models whose LiveData results feed handleAuthModel, handleEmailValidation and
 * handleAppMenuResponse. It then applies cached or freshly fetched menu data and, after a short
 * delay, turns any pending navigator request into a screen launch. Menu taps, links and external
 * requests all pass through mapActionToFragment into launchActionFragment, which switches on the
 * action string. The isNavigationHidden flag is shared by the scroll behavior, snackbar anchoring
 * and visibility changes. The mobile access service manager is initialized in onCreate and unbound
 * in onDestroy.
 */
package com.dalteza.fusionapplication.common;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.customview.MainNavigationView;
import com.dalteza.fusionapplication.data.model.AuthModel;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.response.LinkResponse;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsConsentBottomSheet;
import com.dalteza.fusionapplication.feature.analytics.model.ScreenName;
import com.dalteza.fusionapplication.feature.emailvalidation.EmailValidationDialog;
import com.dalteza.fusionapplication.feature.emailvalidation.EmailValidationViewModel;
import com.dalteza.fusionapplication.feature.externalrequest.ExternalRequestHandler;
import com.dalteza.fusionapplication.feature.externalrequest.data.Destination;
import com.dalteza.fusionapplication.feature.externalrequest.data.Navigator;
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager;
import com.dalteza.fusionapplication.feature.gallagher.GallagherScreen;
import com.dalteza.fusionapplication.feature.dallanex.DallanexScreen;
import com.dalteza.fusionapplication.feature.legal.PolicyProvider;
import com.dalteza.fusionapplication.feature.legal.PolicyUpgradeActivity;
import com.dalteza.fusionapplication.feature.menu.AppMenuResponse;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.feature.menu.MenuParamsModel;
import com.dalteza.fusionapplication.feature.webview.WebViewFragment;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.DatadogTools;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.PermissionUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.extensions.AppExtensions;
import com.dalteza.fusionapplication.utility.extensions.ShortcutExtensions;
import com.dalteza.fusionapplication.utility.fluidresizer.FluidContentResizer;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

@AndroidEntryPoint(FragmentRouterActivity.class)
public class MainActivity extends Hilt_MainActivity {

    public int menuPressed = 0;
    /**
     * Null until getDataFromModel loads it from config, then replaced on each successful roles
     * response. startEventFragment checks it for null before reading it.
     */
    @Nullable
    private AuthModel authModel;

    private MainActivityViewModel mainActivityViewModel;
    private BuildingDataModelViewModel buildingDataModelViewModel;
    private EmailValidationViewModel emailValidationViewModel;
    private UserModel userModel;
    private ThemeModel themeModel;
    private MainNavigationView navigation;

    /**
     * Set through setListener. While it is non-null, it takes every back press in place of the
     * default handling.
     */
    private IFragmentListener iFragmentListener;

    /**
     * True when the bottom bar is treated as off screen, either scrolled away or made non-visible.
     * showError anchors snackbars to the bar only while this is false.
     */
    private boolean isNavigationHidden = false;

    /**
     * Hide-on-scroll behavior for the bottom bar that also forces the bar back up once the content
     * cannot scroll further down, so the bar is not left hidden at the end of a list.
     */
    private final HideBottomViewOnScrollBehavior<View> behavior = new HideBottomViewOnScrollBehavior<View>() {
        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                   int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                   int type, int[] consumed) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                    dxUnconsumed, dyUnconsumed, type, consumed);
            // canScrollVertically(1) is false at the bottom of the content, so the bar slides up
            // even though the user is still scrolling down.
            if (!target.canScrollVertically(1)) {
                isNavigationHidden = false;
                slideUp(child);
            } else {
                // Otherwise the flag mirrors the behavior's own slide state: hidden whenever the
                // last slide was not up.
                isNavigationHidden = !isScrolledUp();
            }
        }
    };

    /**
     * Latest email validation dialog. handleEmailValidation surfaces messages and failures only
     * when this exists but is no longer visible.
     */
    private EmailValidationDialog dialogFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each observer uses this activity as lifecycle owner, so results are delivered only while
        // the activity is active.
        buildingDataModelViewModel = new ViewModelProvider(this).get(BuildingDataModelViewModel.class);
        buildingDataModelViewModel.getAuthModel().observe(this, this::handleAuthModel);

        emailValidationViewModel = new ViewModelProvider(this).get(EmailValidationViewModel.class);
        emailValidationViewModel.getEmailValidation().observe(this, this::handleEmailValidation);

        mainActivityViewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        mainActivityViewModel.getAppMenuResponseLiveData().observe(this, this::handleAppMenuResponse);

        FluidContentResizer.listen(this);
        // Must run before the theme, user and auth fields are used, including by
        // processAppMenuData through handleMenuData below.
        getDataFromModel();

        // The null check goes through getCbreConfig, while the next two lines read the cbreConfig
        // field directly. The building name is tagged on crash and log reports only when building
        // data exists.
        if (getCbreConfig().getBuildingData() != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("building_name", cbreConfig.getBuildingData().getBuildingName());
            DatadogTools.addAttribute("building_name", cbreConfig.getBuildingData().getBuildingName());
        }

        navigation = findViewById(R.id.navigation);
        // Posted so that the navigation height is read after the view has been laid out.
        navigation.post(() -> AndroidUtil.setBottomNavigationViewHeight(navigation.getNavHeight()));
        // Offline, no roles request is made, and authModel keeps the value loaded from config.
        makeCallToAuthorizationAPI();
        // Passing false makes the delayed task load the tenant (home) fragment before handling any
        // pending navigator.
        setListFragmentSelected(false);

        // A non-empty list of policies that need a forced upgrade opens the policy upgrade screen
        // over this one.
        if (JavaUtil.isValidList(PolicyProvider.getInstance().needForceUpgradePolicies())) {
            AndroidExtensions.launchSafely(PolicyUpgradeActivity.getIntent(this), this);
        }

        handleMenuData();

        ((CbreApplication) getApplication()).getMobileAccessServiceManager().initialize();
    }

    /**
     * Uses the locally saved menu data if present, otherwise requests it from the API
     */
    private void handleMenuData() {
        // When a cached list exists, no network request is made here.
        List<MenuModel> menuData = cbreConfig.getAppMenuData();
        if (JavaUtil.isValidList(menuData)) {
            processAppMenuData(menuData);
        } else {
            updateAppMenu();
        }
    }

    /**
     * Call API to get menu data
     */
    private void updateAppMenu() {
        mainActivityViewModel.getAppMenu();
    }

    /**
     * On success, the cached menu is replaced before it is applied, so later handleMenuData calls
     * use the new list. A failure is shown only when no cached menu exists; with a cache, the
     * error is ignored. Other resource states are ignored as well.
     */
    private void handleAppMenuResponse(Resource<AppMenuResponse> response) {
        if (response instanceof Resource.Success<AppMenuResponse> result) {
            AppMenuResponse appMenuResponse = result.getData();
            cbreConfig.saveAppMenuData(appMenuResponse.menuList); // Save local menuList

            ((CbreApplication) getApplication()).getMobileAccessServiceManager().initialize();
            processAppMenuData(appMenuResponse.menuList);
        } else if (response instanceof Resource.Failure && !JavaUtil.isValidList(cbreConfig.getAppMenuData())) {
            // Failure in case if we don't have a menu data saved

            new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                    .setMessage(getResources().getString(R.string.error_get_menu_fail))
                    .setPositiveButton(R.string.common_retry, (dialog, idx) -> {
                        dialog.dismiss();
                        // The retried result comes back through this same observer.
                        updateAppMenu(); // retry fetching menu data
                    })
                    .show();
        }
    }

    /**
     * Main logic with apply menu
     */
    private void processAppMenuData(List<MenuModel> menus) {
        // Shortcuts are rebuilt only for a non-empty list. The schema check only logs and never
        // stops shortcut creation.
        if (JavaUtil.isValidList(menus)) {
            if (!TextUtils.equals(model.getDeeplink_schema(), "monterosa")) {
                Timber.e("Incorrect deeplink schema: %s", model.getDeeplink_schema());
            }

            // Inflate application shortcuts
            ShortcutExtensions.createAppShortcuts(this, menus, themeModel);
        }

        // Auto-opens the menu only when no navigator request is pending and the building asks for
        // the menu on load. The 75 ms delay lets the tenant fragment load queued by
        // setListFragmentSelected (20 ms) run first.
        if (navigator == null && cbreConfig.getBuildingData() != null && cbreConfig.getBuildingData().getLaunchMenuOnLoad()) {
            navigation.postDelayed(() -> {
                launchMenu(); // launch menu fragment
                navigation.updateActiveItem("menu"); // set nav bar active item
            }, 75);
        }
    }

    @Override
    protected void getDataFromModel() {
        // Lets the parent load its data first, then caches theme, user and auth from the config.
        super.getDataFromModel();
        themeModel = cbreConfig.getTheme();
        userModel = cbreConfig.getUserDetails();
        authModel = cbreConfig.getAuth();
    }

    @Override
    public void startFragmentHome() {
        super.startFragmentHome();
        // Keeps the bottom bar's selected item in step whenever home is opened.
        setHomeChecked();
    }

    private void makeCallToAuthorizationAPI() {
        if (Utility.isNetworkConnected(this)) {
            buildingDataModelViewModel.getUserRoles();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the parent flags the back stack for clearing, returning to the foreground reloads
        // home and reapplies the menu data.
        if (needToClearBackStack) {
            setListFragmentSelected(false);
            handleMenuData();
        }
    }

    public void setHomeChecked() {
        navigation.updateActiveItem("home");
    }

    public void setListFragmentSelected(boolean listFragmentSelected) {
        // Deferred by 20 ms and skipped once the fragment manager is destroyed, so no fragment
        // transaction runs on a dead activity.
        navigation.postDelayed(() -> {
            if (getSupportFragmentManager().isDestroyed()) {
                return;
            }

            // true means a list screen is already shown, so home is not reloaded over it.
            if (!listFragmentSelected) {
                loadTenantFragment();
            }

            // Pending navigator handling works as follows. If the email is validated but analytics
            // consent is still needed, the request is dropped. If the email is unvalidated, the
            // validation dialog opens and the navigator is kept. Otherwise the request is
            // launched. The first check reads fresh user details from config; the second uses the
            // cached userModel field.
            if (AppUtil.isUserEmailValidated(cbreConfig.getUserDetails())
                    && AppExtensions.isAnalyticsConsentRequired(this)) {
                navigator = null;
            } else if (navigator != null && !AppUtil.isUserEmailValidated(userModel)) {
                showValidationDialog();
            } else if (navigator != null) {
                HashMap<String, String> data = navigator.data;
                String activeItem = null;
                // Without a category, the bar item comes from the destination. With data
                // {"category":"x"}, activeItem stays null and null is passed on.
                if (data == null || data.get("category") == null) {
                    activeItem
                            = ExternalRequestHandler.getActionFromDestination(navigator.destination);
                }
                String itemId = data != null ? data.get("itemId") : null;
                String category = data != null ? data.get("category") : null;
                String action = navigator.destination.action;
                String mappedAction
                        = AppExtensions.getScreenNameUsingAction(this, navigator.destination.action,
                        category, navigator.destination.getFallbackTitle());

                // Feedback is launched with an empty title and taxi service with an empty item id,
                // overriding the values derived above.
                if ("feedback".equals(navigator.destination.action)) {
                    mappedAction = "";
                }

                if ("taxi_service".equals(navigator.destination.action)) {
                    itemId = "";
                }
                launchActionFragment(action, activeItem, itemId, mappedAction, category, null);
            }
        }, 20);
    }

    private void handleAuthModel(Resource<AuthModel> resource) {
        // Failures are ignored and leave authModel unchanged. A success with a non-empty building
        // id refreshes the bottom bar. A pending MYPROFILE request opens the profile settings
        // screen here, once roles have loaded.
        if (resource instanceof Resource.Success<AuthModel> authModelSuccess) {
            authModel = authModelSuccess.getData();
            if (!TextUtils.isEmpty(model.getBuildingID())) {
                updateBottomNav();
                if (navigator != null && navigator.destination == Destination.MYPROFILE) {
                    startFragmentSetting(getString(R.string.my_profile));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the mobile access service that was initialized in onCreate.
        super.onDestroy();
        ((CbreApplication) getApplication()).getMobileAccessServiceManager().unbind();
    }

    public void addFragments(MenuModel menuModel) {
        // Tiles whose params set comingSoon to "1" only show a notice. Otherwise the stack is
        // cleared, and the action is mapped in a later message on the current thread's looper,
        // after this one has finished.
        if (menuModel.params != null && "1".equals(menuModel.params.comingSoon)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.this_feature_coming_soon)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            clearFragmentStack();
            new Handler().post(() -> mapActionToFragment(menuModel, menuModel.action, null, null));
        }
    }

    private void mapActionToFragment(@Nullable MenuModel menuModel, @NonNull String action, @Nullable String itemId,
                                     @Nullable String titleValue) {
        // titleValue wins when valid; otherwise the screen name comes from the menu model. A null
        // menu model gives null params and an empty category.
        String title = !JavaUtil.isValidStr(titleValue) ? AppExtensions.getScreenName(menuModel) : titleValue;
        MenuParamsModel menuParamsModel = menuModel != null ? menuModel.params : null;
        mapActionToFragment(menuParamsModel, action, itemId, title, menuParamsModel != null ? menuParamsModel.category : "");
    }

    private void mapActionToFragment(@Nullable MenuParamsModel menuParamsModel, @NonNull String action, String itemId,
                                     String title, String category) {
        // A valid category leaves activeItem null. Otherwise the action name becomes the active
        // bar item; for example, "spaces" with an empty category highlights "spaces".
        String activeItem = JavaUtil.isValidStr(category) ? null : action;

        // The two access screens ignore any item id, and taxi service receives the menu screen key
        // as its item id.
        if ("mobile_access".equals(action) || "gallagher_building_access".equals(action)) {
            itemId = "";
        } else if ("taxi_service".equals(action)) {
            itemId = ScreenName.MENU.getKey();
        }

        launchActionFragment(action, activeItem, itemId, title, category, menuParamsModel);
    }

    private void launchActionFragment(@NonNull String action, @Nullable String activeItem, @Nullable String itemId,
                                      @Nullable String title, @Nullable String category, @Nullable MenuParamsModel menuParamsModel) {
        // The bar is updated before dispatch, so an action with no matching case still changes the
        // highlighted item but opens nothing.
        navigation.updateActiveItem(activeItem);
        switch (action) {
            case "my_profile" -> startFragmentSetting(title);
            case "concierge" -> {
                // When params exist, their hideSecondtab decides whether controls are hidden.
                // Without params, the category and the cached menu data decide.
                boolean hideControls = menuParamsModel != null
                        ? Boolean.TRUE.equals(menuParamsModel.hideSecondtab)
                        : AppUtil.shouldConciergeHideControls(category, cbreConfig.getAppMenuData());
                startConciergeFragment(title, itemId, category, hideControls);
            }
            case "privilege" -> startOffersFragment(title, "");
            case "offers" -> startOffersFragment(title, itemId);
            case "noticeboard" -> startNoticeboardFragment(title, itemId);
            case "spaces" -> startSharedSpaceFragment(title, itemId, category);
            case "mobile_access" -> startHidMainFragment(title, 2, itemId);
            case "braxos_elevator_access" -> launchBraxos();
            case "openpath_building_access" -> launchOpenpath();
            case "dallanex_building_access" -> DallanexScreen.getDallanexScreen(getApplicationContext()).display(this);
            case "gallagher_building_access" ->
                    GallagherScreen.getGallagherScreen((Application) getApplicationContext(), title, itemId).display(this);
            case "visitor_management" -> launchVms(title);
            case "document_library" -> startDocumentLibraryFragment(title);
            case "building_info" -> startBuildingInfoFragment();
            case "loading_bay" -> startLoadingBayFragment(title);
            case "tenant_requests" -> {
                // The integration name is stored in shared preferences before the screen opens,
                // and an empty string is stored when it is absent. "tsr" instead passes it
                // straight to its screen.
                String integration = menuParamsModel != null && JavaUtil.isValidStr(menuParamsModel.integration)
                        ? menuParamsModel.integration : "";
                sharedPrefWrapper.saveTSRIntegration(integration);
                startTechnicalServiceFragment(title);
            }
            case "tsr" -> startTsrFragment(title,
                    menuParamsModel != null && JavaUtil.isValidStr(menuParamsModel.integration) ? menuParamsModel.integration : "");
            case "url_redirect" -> {
                // Without params there is no location to open, so nothing happens.
                if (menuParamsModel == null) {
                    break;
                }
                startUrlRedirectFragment(title, menuParamsModel.location, menuParamsModel.noHeader);
            }
            case "latest_news" -> startNewsFragment(title, itemId, category);
            case "food_and_beverage" -> startFoodAndBeverageFragment(title, itemId, category);
            case "lendlease" -> launchLendlease();
            case "my_qrcode" -> startMyQRCodeFragment();
            case "qr_reader" -> startEventFragment(title);
            case "qr_scanner" -> launchQrScanner();
            case "qr_display" -> launchQrDisplay(title);
            case "sine" -> startSineFragment();
            case "webview" -> {
                // Missing params or an invalid URL opens nothing.
                if (menuParamsModel == null || !JavaUtil.isValidStr(menuParamsModel.url)) {
                    break;
                }
                boolean hideInnerMenu = "1".equals(menuParamsModel.noHeader);

                // Only an explicit FALSE opens the URL in a custom tab. Null or TRUE opens the
                // in-app web view, with the inner menu hidden when noHeader is "1".
                if (Boolean.FALSE.equals(menuParamsModel.internalLink)) {
                    AndroidUtil.launchUrlInCustomTab(getRootView(), menuParamsModel.url);
                } else {
                    startWebViewFragment(menuParamsModel.url, title, menuParamsModel.icon, hideInnerMenu);
                }
            }
            case "home" -> loadTenantFragment();
            case "event_and_classes" -> startEventAndClassesFragment(title, itemId, category);
            case "menu" -> {
                // A null item id opens the menu screen. Otherwise the tile with that id goes
                // through addFragments, which clears the stack; an unknown id does nothing.
                if (itemId == null) {
                    launchMenu();
                    break;
                }
                MenuModel menuTileFromMenuTileId = AppExtensions.getMenuTileFromMenuTileId(this, itemId);
                if (menuTileFromMenuTileId != null) {
                    addFragments(menuTileFromMenuTileId);
                }
            }
            case "taxi_service" -> startTaxiFragment(title, itemId);
            case "deeplink" -> launchExternalApp(menuParamsModel);
            case "feedback" -> startFeedbackFragment(title);
            case "nav_concierge" -> startConciergeServicesFragment();
        }
    }

    private void startEventFragment(String title) {
        // Concierge users ("1", in any case) get the scan menu screen. Everyone else, and a null
        // authModel, get the event scan screen.
        if (authModel != null && authModel.isConcierge.equalsIgnoreCase("1")) {
            startScanMenuFragment();
        } else {
            startScanEventFragment(title);
        }
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.main_layout);
    }

    @Override
    public Snackbar showError(String msg) {
        // The snackbar is anchored above the bar only while the bar is shown, so the bar does not
        // cover it. A null snackbar is returned as is.
        Snackbar snackbar = Utility.showSnackbar(getRootView(), msg);
        if (!isNavigationHidden && snackbar != null) {
            snackbar.setAnchorView(navigation);
        }
        return snackbar;
    }

    @Override
    public void onBackPressed() {
        // A registered listener consumes the press with event code 1, and the default back
        // handling does not run.
        if (iFragmentListener != null) {
            // 1 = back pressed event
            iFragmentListener.onEvent(1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            // camera permission request
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
            // Only a web view fragment in the content container receives the camera result; any
            // other fragment gets nothing.
            if (fragment instanceof WebViewFragment) {
                ((WebViewFragment) fragment).onRequestCameraPermissionsResult(grantResults);
            }
        } else if (requestCode == 105) {
            // bluetooth permission request
            Timber.d("===== bluetooth permission %s", PermissionUtil.areAllPermissionsGranted(grantResults));
            // When all permissions are granted, Bluetooth is enabled only if an adapter exists and
            // is off. On denial, the result goes to the fragment in the content container instead.
            if (PermissionUtil.areAllPermissionsGranted(grantResults)) {
                BluetoothAdapter bluetoothAdapter = AndroidExtensions.getBluetoothAdapter(this);
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    AndroidExtensions.enableBluetooth(this);
                }
            } else {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    public void setListener(IFragmentListener fragmentListener) {
        // Pass null to restore the default back handling.
        this.iFragmentListener = fragmentListener;
    }

    @Override
    public void startFragmentOnAction(@NonNull String action, @Nullable MenuModel menuModel, @Nullable String itemId,
                                      @Nullable String title) {
        mapActionToFragment(menuModel, action, itemId, title);
    }

    @Override
    public void startFragmentWithLink(@NonNull LinkResponse linkResponse) {
        // The linked menu supplies params and title. A contentId of 0 or less becomes a null item
        // id, for example 0 → null and 42 → "42".
        mapActionToFragment(linkResponse.menu.params, linkResponse.action, linkResponse.contentId > 0
                        ? String.valueOf(linkResponse.contentId) : null,
                linkResponse.menu.title, linkResponse.category != null ? linkResponse.category : null);
    }

    public void setBottomNavigationVisibility(int visibility) {
        navigation.setVisibility(visibility);

        // VISIBLE reattaches the behavior but leaves the flag to it. Any other value detaches the
        // behavior and marks the bar hidden.
        if (visibility == View.VISIBLE) {
            enableBottomNavigationBehavior(true);
        } else {
            enableBottomNavigationBehavior(false);
            isNavigationHidden = true;
        }
    }

    public void enableBottomNavigationBehavior(boolean enabled) {
        ViewGroup.LayoutParams layoutParams = navigation.getLayoutParams();
        // Takes effect only when the bar's direct parent is a CoordinatorLayout; otherwise nothing
        // changes.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            if (enabled)
                ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(behavior);
            else
                ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(null);
        }
    }

    /**
     * Reset bottom navigation behavior and show bottom navigation immediately
     */
    public void restartBottomNavigationBehavior() {
        // A non-visible bar is left alone, so the flag stays true after
        // setBottomNavigationVisibility has hidden it.
        if (navigation.getVisibility() == View.VISIBLE) {
            behavior.slideUp(navigation);
            isNavigationHidden = false;
        }
    }

    public int getBottomNavigationHeight() {
        // Returns 0 whenever the bar is not VISIBLE, including INVISIBLE.
        if (navigation.getVisibility() == View.VISIBLE) {
            return navigation.getNavHeight();
        }
        return 0;
    }

    public void updateContentContainerBackground(int color) {
        getRootView().setBackgroundColor(color);
    }

    public void updateBottomNav() {
        navigation.update();
    }

    @Override
    public void showValidationDialog() {
        // Each call creates a new dialog and replaces the field that handleEmailValidation checks.
        dialogFragment = EmailValidationDialog.newInstance();
        dialogFragment.show(getSupportFragmentManager(), "email_validation");
    }

    public void makeCallToAuthAPI() {
        // The result arrives through handleEmailValidation via the observer registered in
        // onCreate.
        emailValidationViewModel.getEmailValidationStatus();
    }

    public void handleEmailValidation(Resource<AuthModel> resource) {
        // On success, the validation status is always saved. The message is shown only when a
        // dialog was created and is no longer visible. A validated email ("1") then opens the
        // consent sheet if consent is needed; otherwise it enables Firebase collection when
        // analytics is allowed. Failures are handled only under the same dialog condition.
        if (resource instanceof Resource.Success<AuthModel> emailSuccess) {
            AuthModel authModel = emailSuccess.getData();

            if (dialogFragment != null && !dialogFragment.isVisible()) {
                showError(authModel.message);
            }

            AppUtil.saveEmailValidationStatus(cbreConfig, authModel);

            if ("1".equals(authModel.isEmailValidated)) {
                if (AppExtensions.isAnalyticsConsentRequired(this)) {
                    AnalyticsConsentBottomSheet.newInstance().show(getSupportFragmentManager(), null);
                } else if (AppExtensions.shouldSendGoogleAnalytics(this)) {
                    FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
                }
            }
        } else if (resource instanceof Resource.Failure && dialogFragment != null && !dialogFragment.isVisible()) {
            handleFailure((Resource.Failure) resource);
        }
    }
}
