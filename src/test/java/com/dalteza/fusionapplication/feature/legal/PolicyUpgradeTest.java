/*
 * Drives a registered user's start through the policy upgrade screen under Robolectric. The
 * upgrade activity starts one policy screen at a time. The test accepts each one and hands that
 * screen's result back to the upgrade activity by hand, so it moves on to the next. The backend
 * rule holds the account and keeps the acceptances, which the last check reads back through a
 * fresh start. accept must follow Journey.follow on the same policy screen, because it uses up the
 * upgrade activity's next started-for-result intent.
 */
package com.dalteza.fusionapplication.feature.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.StartApp;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A registered user whose building enforces new policies: each is shown in turn and must be accepted. */
@RunWith(RobolectricTestRunner.class)
public class PolicyUpgradeTest {
    /**
     * As a JUnit rule it wraps every test method, so each test runs with the backend that
     * NewProcess.WithBackend sets up.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    /** Accepts the shown policy; its screen closes once the backend took it, and the upgrade screen goes on. */
    private static void accept(Activity upgrade, Activity terms) throws Exception {
        terms.findViewById(R.id.acceptBtn).performClick();
        // The policy screen finishes only after the backend has taken the acceptance, so its
        // result is read only once it is finishing.
        Journey.until(terms::isFinishing);
        // Robolectric does not pass results between activities by itself. The intent that the
        // upgrade screen started for result is answered with the policy screen's result code and
        // data, which is what lets it start the next policy.
        shadowOf(upgrade).receiveResult(shadowOf(upgrade).getNextStartedActivityForResult().intent,
                shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
    }

    /** The policy page that the screen's web view loads. */
    private static String page(Activity terms) {
        // Pending main-thread tasks run first, so the web view has been told its URL before the
        // last loaded one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(firstWebView(terms.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree holds none.
     */
    private static WebView firstWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = firstWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void mandatoryPoliciesAreAcceptedOneByOne() throws Exception {
        Activity upgrade = Journey.follow(Journey.launchAsRegisteredUser());
        assertTrue(upgrade instanceof PolicyUpgradeActivity);
        Activity terms = Journey.follow(upgrade);
        // Terms come first and privacy second, in the order the upgrade screen starts them.
        assertTrue(page(terms).endsWith("web/terms"));
        // Declining a mandatory policy only warns; the screen stays.
        terms.findViewById(R.id.declineBtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(terms.isFinishing());
        accept(upgrade, terms);
        Activity privacy = Journey.follow(upgrade);
        assertTrue(page(privacy).endsWith("web/privacy"));
        accept(upgrade, privacy);
        // Once the last policy is accepted, the upgrade screen finishes by itself.
        assertTrue(upgrade.isFinishing());
        // The backend keeps the acceptance: the next start asks for nothing.
        assertEquals(null, StartApp.settle(Journey.launchAsRegisteredUser()));
    }
}
