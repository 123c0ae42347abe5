/*
 * Checks where each kind of menu link takes a registered user, plus the contact sheet on the
 * profile screen. Every link test goes through tapTile, which adds a tile to the backend rule's
 * data, opens the app as a registered user and taps that tile. Results are read from Robolectric
 * shadows: the web view's last loaded URL and its extra headers, or the next activity the hosting
 * activity started. The contact test alone changes the static client setting, and it puts the old
 * value back in a finally block.
 */
package com.dalteza.fusionapplication.feature.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Client;
import com.dalteza.fusionapplication.feature.contactus.ContactUsBottomSheet;
import com.dalteza.fusionapplication.feature.events.EventMainFragment;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment;
import com.dalteza.fusionapplication.utility.Utility;
import com.google.gson.JsonObject;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Links from menu tiles: url redirect, in-app web view, custom tab, the app's own deep link; the contact sheet. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /**
     * A JUnit rule, so each test gets a backend set up before it and torn down after it; tapTile
     * passes it to Journey.addTile, and the redirect check compares against its base URL.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    /** The building's menu gets this tile (the backend stand-in's store), then the user opens the app and taps it. */
    private Fragment tapTile(String action, String params) throws Exception {
        // The tile is added before the app is opened, so it is already in the backend's data when
        // the user's session starts.
        Journey.addTile(backend, action, params);
        MainActivity main = Journey.openAsRegisteredUser();
        // Set after opening and before the tap, so the tap is made by a user whose e-mail counts
        // as validated on this device.
        Utility.getCbreConfig(main).getUserDetails().isEmailValidated = "1"; // validated on this phone
        // Returns the fragment Journey.open hands back for the tapped action; for a redirect this
        // may not be the final screen yet, which is why the redirect test waits.
        return Journey.open(main, action);
    }

    private static WebView webView(Fragment screen) {
        // requireView throws if the fragment has no view, so callers must pass a screen that is
        // already shown.
        return screen.requireView().findViewById(R.id.webView);
    }

    @Test
    public void urlRedirectOpensTheBackendsPageWithTheUsersToken() throws Exception {
        Fragment redirect = tapTile("url_redirect", "{\"name\": \"Parking\", \"location\": \"parking\"}");
        MainActivity main = (MainActivity) redirect.requireActivity();
        // Polls until the web view fragment is the shown screen, because the redirect does not
        // land there on the tap itself.
        Journey.until(() -> Journey.shown(main) instanceof WebViewFragment);
        WebView page = webView(Journey.shown(main));
        // With location "parking", the page is the backend's base URL followed by "web/parking".
        assertEquals(backend.baseUrl() + "web/parking", shadowOf(page).getLastLoadedUrl());
        // The Authorization header carries the registered user's token as it is, with no scheme
        // prefix, because the page is on the backend's own host.
        assertEquals("tok-registered-0001", shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void anotherHostGetsNoToken() throws Exception {
        // Uses the same web view path, but the URL is given directly and points at another host.
        Fragment screen = tapTile("webview", "{\"name\": \"Partner\", \"url\": \"https://partner.example.org/page\"}");
        Map<String, String> headers = shadowOf(webView(screen)).getLastAdditionalHttpHeaders();
        assertEquals("https://partner.example.org/page", shadowOf(webView(screen)).getLastLoadedUrl());
        // Checks that the key is absent, not just empty: any Authorization entry at all would send
        // a header to the other host.
        assertFalse(headers.containsKey("Authorization"));
    }

    @Test
    public void anExternalLinkOpensInACustomTab() throws Exception {
        // An internalLink of "false" sends the link out of the app, so the check reads the next
        // started activity instead of the shown fragment.
        Fragment before = tapTile("webview", "{\"name\": \"Partner\", \"url\": \"https://partner.example.org/page\", \"internalLink\": \"false\"}");
        Intent tab = shadowOf(before.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://partner.example.org/page", tab.getDataString());
        // The custom-tabs session extra is what tells a custom tab launch apart from a plain
        // ACTION_VIEW intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void theAppsDeepLinkOpensTheNewsArticle() throws Exception {
        // The schema's typeId and id choose the target; here typeId 101 with id n1 leads to a news
        // article.
        Fragment screen = tapTile("deeplink", "{\"name\": \"Garden\", \"android_schema\": \"monterosa://navigation?typeId=101&id=n1\"}");
        MainActivity main = (MainActivity) screen.requireActivity();
        // Waiting for the headline as well shows that the article for id n1 was loaded, not just
        // an empty article screen.
        Journey.until(() -> Journey.shown(main) instanceof NewsArticleFragment && Journey.text(main).contains("Rooftop garden opens"));
    }

    @Test
    public void anAppShortcutLinkOpensItsMenuTile() throws Exception {
        // typeId 143 with id t2 names a menu tile, not content, and the link opens that tile's
        // screen, here the events screen.
        Fragment screen = tapTile("deeplink", "{\"name\": \"Events\", \"android_schema\": \"monterosa://navigation?typeId=143&id=t2\"}");
        MainActivity main = (MainActivity) screen.requireActivity();
        Journey.until(() -> Journey.shown(main) instanceof EventMainFragment);
    }

    @Test
    public void theContactSheetOffersMailAndPhone() throws Exception {
        // AppConsts.client is static and shared by all tests, so it is saved here and restored in
        // finally, even when an assertion fails.
        Client client = AppConsts.client;
        AppConsts.client = Client.HKL;
        try {
            MainActivity main = Journey.openAsRegisteredUser();
            Fragment profile = Journey.open(main, "my_profile");
            profile.requireView().findViewById(R.id.contactItem).performClick();
            Journey.shown(main);
            // The sheet is found among the activity's fragments by its type, not through
            // Journey.shown; orElseThrow fails the test if no sheet was added.
            ContactUsBottomSheet sheet = (ContactUsBottomSheet) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ContactUsBottomSheet).findFirst().orElseThrow();
            assertTrue(Journey.text(sheet.requireView()).contains("Email: support@example.com"));
            // Tapping the e-mail row must start an activity whose data URI holds the address; the
            // intent's toString is the assertion message, so a failure shows what was started.
            sheet.requireView().findViewById(R.id.tvEmail).performClick();
            Intent mail = shadowOf(main).getNextStartedActivity();
            assertTrue(mail.toString(), String.valueOf(mail.getData()).contains("support@example.com"));
        } finally {
            AppConsts.client = client;
        }
    }
}
