/*
 * Drives the app in Robolectric against the backend set up by the NewProcess.WithBackend rule. It
 * starts at SplashActivity and follows the activities it launches until MainActivity is reached.
 * One test opens every configured menu entry through MainActivity.addFragments and checks that
 * each reaches its own screen other than home. The other two tests open the app as a user whose
 * e-mail is marked validated. They then start from a dynamic launcher shortcut or from a notice's
 * link button, and poll with Journey.until until the expected fragment shows.
 */
package com.dalteza.fusionapplication.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import androidx.fragment.app.Fragment;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.StartApp;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.splash.SplashActivity;
import com.dalteza.fusionapplication.feature.documents.DocumentLibraryFragment;
import com.dalteza.fusionapplication.feature.home.HomeFragment;
import com.dalteza.fusionapplication.feature.sharedspace.SharedSpaceFragment;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.utility.Utility;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A registered user from the launcher to the main screen, then each menu entry's screen, a shortcut and an in-app link. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit applies the rule around each test, so the backend is in place before the test body and
     * before openAsRegisteredUser runs.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Test
    public void eachMenuEntryOpensItsScreen() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        // The entries come from the saved app config, so the loop covers exactly the menu the
        // config holds.
        List<MenuModel> menu = Utility.getCbreConfig(main).getAppMenuData();
        Set<Class<?>> screens = new HashSet<>();
        for (MenuModel entry : menu) {
            main.addFragments(entry);
            Fragment screen = Journey.shown(main);
            // The entry's action string is the failure message, so a failure names the entry that
            // fell back to the home screen.
            assertFalse(entry.action, screen instanceof HomeFragment);
            screens.add(screen.getClass());
        }
        // The set drops repeated classes. With five entries, if two opened the same fragment class
        // the set would hold four and the sizes would differ. So every entry must reach a screen
        // class of its own.
        assertEquals(menu.size(), screens.size());
    }

    /** The seed's registered user, who validated the e-mail address when registering on this phone, opens the app. */
    private MainActivity openAsValidatedUser() throws Exception {
        UserModel user = new UserModel();
        user.authToken = "tok-registered-0001";
        user.emailAddress = "alex@example.com";
        user.isEmailValidated = "1";
        // The user is saved before SplashActivity is built, so it is already in the config when
        // the app starts.
        Utility.getCbreConfig(RuntimeEnvironment.getApplication()).saveUserDetails(user);
        // Journey.follow takes the activity the splash started. The cast fails if that activity is
        // not MainActivity.
        MainActivity main = (MainActivity) Journey.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        StartApp.settle(main);
        return main;
    }

    @Test
    public void aShortcutOpensItsMenuTile() throws Exception {
        MainActivity main = openAsValidatedUser();
        Intent link = null;
        // Scans the shortcuts the app published for the one with id t3 and keeps its intent.
        for (ShortcutInfo shortcut : main.getSystemService(ShortcutManager.class).getDynamicShortcuts())
            if ("t3".equals(shortcut.getId())) link = shortcut.getIntent();
        assertEquals("monterosa://navigation?typeId=143&id=t3", link.getDataString());
        // The launcher starts the activity that the manifest gives the shortcut's link.
        assertEquals(SplashActivity.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The splash is started with the shortcut's own intent, as the launcher would start it.
        // Following twice passes the activity it starts in turn and reaches MainActivity.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        MainActivity opened = (MainActivity) Journey.follow(Journey.follow(splash));
        // Polls until the shortcut's tile screen, a SharedSpaceFragment, is the fragment shown.
        Journey.until(() -> Journey.shown(opened) instanceof SharedSpaceFragment);
    }

    @Test
    public void anInAppLinkOpensItsScreen() throws Exception {
        MainActivity main = openAsValidatedUser();
        // Journey.open reaches the noticeboard screen by its name. The first row of its list holds
        // the link button clicked below.
        Fragment board = Journey.open(main, "noticeboard");
        // The notice's link button: monterosa://navigation?typeId=114, the document library.
        Journey.row(Journey.list(board), 0).findViewById(R.id.externalLinksView).performClick();
        Journey.until(() -> Journey.shown(main) instanceof DocumentLibraryFragment);
    }
}
