/*
 * Drives SplashActivity under Robolectric for users known only by the auth token saved in the
 * shared config, and asserts which activity, dialog or panel each case ends on. splashAs is the
 * common entry point: it saves a UserModel when given a token, then builds and sets up the
 * activity. landingAs, telecommandScreenAs and reregisterAs build on it to read the next intent,
 * to follow into a telecommand screen, or to answer the refusal alert. The offline tests change
 * the shadow ConnectivityManager before or after a launch, so the order of those calls decides
 * what the splash sees.
 */
package com.dalteza.fusionapplication.feature.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.StartApp;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.telecommand.TelecommandErrorActivity;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment;
import com.dalteza.fusionapplication.feature.myprofile.DeactivatedTenantMyProfileFragment;
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughActivity;
import com.dalteza.fusionapplication.utility.Utility;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher against the backend stand-in: where a new, a registered, a refused and a telecommand user land, and offline. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * JUnit makes a new test class instance for every test, so this rule is fresh each time. A
     * seed change, like the offline-access flag set in one offline test, stays inside that test.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private CbreConfig config;

    @Before
    public void setUp() throws Exception {
        // Taken from the Robolectric application before each test. splashAs writes the user into
        // it, and the refusal tests read it back to check that the user was cleared.
        config = Utility.getCbreConfig(RuntimeEnvironment.getApplication());
    }

    /**
     * A null token launches with no saved user, and the tests expect that to land on the
     * walkthrough. Any other token is saved with a fixed email before the activity is built.
     * setup() then takes the activity through create, start and resume.
     */
    private Activity splashAs(String token) {
        if (token != null) {
            UserModel user = new UserModel();
            user.authToken = token;
            user.emailAddress = "user@example.com";
            config.saveUserDetails(user);
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Returns the class name of the activity the splash goes on to start, or null when
     * StartApp.settle yields no intent. For example, landingAs(null) is expected to give
     * WalkthroughActivity's name.
     */
    private String landingAs(String token) throws Exception {
        Intent next = StartApp.settle(splashAs(token));
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The telecommand screen the splash opens for this user, who used the app before (its building and roles are on
     * the phone), once it shows its message.
     */
    private Activity telecommandScreenAs(String token, String message) throws Exception {
        Journey.openAsRegisteredUser();
        Activity screen = Journey.follow(splashAs(token));
        // Polls until the expected message is in the screen's text, so callers check the buttons
        // of a screen that has finished loading.
        Journey.until(() -> Journey.text(screen).contains(message));
        return screen;
    }

    /** The splash's alert for a refused user, answered with its button (re-register). */
    private String reregisterAs(String token) throws Exception {
        Activity splash = splashAs(token);
        // The alert comes up after launch rather than during setup, so the latest dialog is polled
        // for before it is read.
        Journey.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the click, since the button dismisses the dialog.
        String message = shadowOf(alert).getMessage().toString();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent restart = StartApp.settle(splash);
        // The message doubles as the failure text, so a missing restart reports which refusal was
        // shown.
        assertNotNull(message, restart);
        // Re-registering restarts the splash itself rather than moving to another screen.
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        return message;
    }

    @Test
    public void aNewUserIsWelcomedByTheWalkthrough() throws Exception {
        assertEquals(WalkthroughActivity.class.getName(), landingAs(null));
    }

    @Test
    public void aRegisteredUserOpensTheMainScreen() throws Exception {
        assertEquals(MainActivity.class.getName(), landingAs("tok-registered-0001"));
    }

    @Test
    public void theSplashKeepsNoLocationUpdatesAfterReadingTheLastFix() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true); // the phone's location is on
        assertEquals(WalkthroughActivity.class.getName(), landingAs(null));
        // After landing, no request may remain on the network provider; a listener left registered
        // would appear in this list.
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void aForcedUpdateStopsAtTheTelecommandScreen() throws Exception {
        assertEquals(TelecommandErrorActivity.class.getName(), landingAs("tok-force-update-513"));
    }

    @Test
    public void aBlockedUserIsShownTheBlockedScreen() throws Exception {
        Activity screen = telecommandScreenAs("tok-blocked-605", "Your account has been blocked. Please contact building management.");
        assertTrue(Journey.text(screen).contains("CONTACT SUPPORT"));
        // On the blocked screen the same empty-state button opens the trouble-registering
        // fragment. The deactivated case below uses that button id to reach a different fragment.
        screen.findViewById(R.id.emptyStateButton).performClick();
        assertTrue(Journey.shown((FragmentActivity) screen) instanceof MobileAccessTroubleRegisteringFragment);
    }

    @Test
    public void aDeactivatedTenantIsShownItsScreen() throws Exception {
        Activity screen = telecommandScreenAs("tok-deactivated-609", "Your tenancy has been deactivated. Please contact building management.");
        assertFalse(Journey.text(screen).contains("CONTACT SUPPORT"));
        screen.findViewById(R.id.emptyStateButton).performClick();
        assertTrue(Journey.shown((FragmentActivity) screen) instanceof DeactivatedTenantMyProfileFragment);
    }

    @Test
    public void anUnknownTokenResetsTheUserAndStartsAgain() throws Exception {
        // The file marks whether local data survives. An unknown token clears only the saved user,
        // so the file must still exist afterwards.
        File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kept.txt");
        assertTrue(kept.createNewFile());
        assertEquals("Unauthenticated: unknown or missing auth token", reregisterAs("tok-nobody"));
        assertNull(config.getUserDetails());
        assertTrue(kept.exists());
        // After the reset, a fresh launch with no token goes to the walkthrough, as for a new
        // user.
        assertEquals(WalkthroughActivity.class.getName(), landingAs(null));
    }

    @Test
    public void anUnregisteredUserErasesAllData() throws Exception {
        // Same re-register flow as above. Here, though, the file in the files directory is
        // expected to be deleted along with the user.
        File erased = new File(RuntimeEnvironment.getApplication().getFilesDir(), "erased.txt");
        assertTrue(erased.createNewFile());
        assertEquals("User is not registered", reregisterAs("tok-unregistered-0001"));
        assertNull(config.getUserDetails());
        assertFalse(erased.exists());
    }

    @Test
    public void offlineARegisteredUserGoesHomeWhereTheBuildingAllowsOfflineAccess() throws Exception {
        // Turns on offline access for the first seeded building before the online launch, so that
        // flag is what the phone keeps.
        backend.seed().getAsJsonArray("buildings").get(0).getAsJsonObject().getAsJsonObject("building").addProperty("offline_access_enabled", true);
        landingAs("tok-registered-0001"); // online once: the building and the menu are kept on the phone
        // Null active network info is how the shadow reports that there is no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Built directly rather than through splashAs, so the user saved by the online run is left
        // as it is. The next activity is then read from the shadow right after setup, without
        // StartApp.settle.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheSplashShowsTheNetworkPanelUntilRetried() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network info is kept so the same connection can be restored before Retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = splashAs("tok-registered-0001");
        // Runs the work posted to the main looper so the no-internet panel is in place before the
        // visibility checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_internet).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.ivLogo).getVisibility());
        assertTrue(Journey.text(splash).contains("No internet connection"));
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network restored, Retry hides the panel at once, and the splash then continues
        // to MainActivity.
        splash.findViewById(R.id.btn_internet).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.layout_internet).getVisibility());
        assertEquals(MainActivity.class.getName(), StartApp.settle(splash).getComponent().getClassName());
    }
}
