package com.dalteza.fusionapplication.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import backend.Backend;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.StartApp;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.home.HomeFragment;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.feature.splash.SplashActivity;
import com.dalteza.fusionapplication.utility.Utility;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A registered user from the launcher to the main screen: the home feed, then each menu entry's screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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

    private MainActivity openAsRegisteredUser() throws Exception {
        UserModel user = new UserModel();
        user.authToken = "tok-registered-0001";
        user.emailAddress = "alex@example.com";
        Utility.getCbreConfig(RuntimeEnvironment.getApplication()).saveUserDetails(user);
        Intent next = StartApp.settle(Robolectric.buildActivity(SplashActivity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartApp.settle(main);
        return main;
    }

    private Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void aRegisteredUserSeesTheHomeFeed() throws Exception {
        MainActivity main = openAsRegisteredUser();
        assertTrue(shown(main) instanceof HomeFragment);
        StringBuilder text = new StringBuilder();
        StartApp.collect(main.getWindow().getDecorView(), text);
        assertTrue(text.toString(), text.length() > 0);
    }

    @Test
    public void eachMenuEntryOpensItsScreen() throws Exception {
        MainActivity main = openAsRegisteredUser();
        List<MenuModel> menu = Utility.getCbreConfig(main).getAppMenuData();
        Set<Class<?>> screens = new HashSet<>();
        for (MenuModel entry : menu) {
            main.addFragments(entry);
            Fragment screen = shown(main);
            assertFalse(entry.action, screen instanceof HomeFragment);
            screens.add(screen.getClass());
        }
        assertEquals(menu.size(), screens.size());
    }
}
