package com.dalteza.fusionapplication.feature.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import backend.Backend;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.StartApp;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.telecommand.TelecommandErrorActivity;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughActivity;
import com.dalteza.fusionapplication.utility.Utility;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher against the backend stand-in: where a new, a registered and a telecommand user land. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = NewProcess.startWithBackend();
    }

    @After
    public void tearDown() throws Exception {
        NewProcess.reset();
        backend.stop();
    }

    private String landingAs(String token) throws Exception {
        if (token != null) {
            UserModel user = new UserModel();
            user.authToken = token;
            user.emailAddress = "user@example.com";
            Utility.getCbreConfig(RuntimeEnvironment.getApplication()).saveUserDetails(user);
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = StartApp.settle(splash);
        return next == null ? null : next.getComponent().getClassName();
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
    public void aForcedUpdateStopsAtTheTelecommandScreen() throws Exception {
        assertEquals(TelecommandErrorActivity.class.getName(), landingAs("tok-force-update-513"));
    }
}
