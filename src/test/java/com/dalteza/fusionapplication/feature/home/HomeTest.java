/*
 * Checks the home feed and the menu for a signed-in user, on a tall screen so the feed's first
 * items are laid out together. home marks the saved user's e-mail as validated before opening the
 * home screen, then waits for the seed's news item. withText finds a view by its exact text so
 * tests can click it. The tests cover the feed's contents and the article it opens, a coming-soon
 * tile against a working one, the analytics consent sheet and the banner's full-screen video.
 */
package com.dalteza.fusionapplication.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsConsentBottomSheet;
import com.dalteza.fusionapplication.feature.csat.CsatFragment;
import com.dalteza.fusionapplication.feature.events.EventMainFragment;
import com.dalteza.fusionapplication.feature.menu.MenuFragment;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment;
import com.dalteza.fusionapplication.feature.video.FullScreenVideoPlayerActivity;
import com.dalteza.fusionapplication.utility.Utility;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home feed and the menu of a registered user whose e-mail is validated, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a tall phone: the whole feed is on screen
public class HomeTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    /** The app opened by the seed's registered user, who validated the e-mail on this phone; then the home screen. */
    private Fragment home(MainActivity main) throws Exception {
        CbreConfig config = Utility.getCbreConfig(main);
        UserModel user = config.getUserDetails();
        // The flag is stored as the string "1" and saved before home opens, so the screen sees a
        // validated user.
        user.isEmailValidated = "1";
        config.saveUserDetails(user);
        Fragment home = Journey.open(main, "home");
        // The news title appearing marks the feed as loaded.
        Journey.until(() -> Journey.text(home.requireView()).contains("Rooftop garden opens"));
        return home;
    }

    /**
     * Depth-first in pre-order: a TextView whose text equals the string exactly is returned before
     * later siblings are searched, and null when nothing matches. contentEquals compares
     * characters, so styled text matches too.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void homeFeedShowsCarouselTilesQuickLinksPollAndSurvey() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment home = home(main);
        // Waiting on the poll's question first means the texts asserted below are read from a
        // loaded feed.
        Journey.until(() -> Journey.text(main).contains("Which food truck should visit next?"));
        String shown = Journey.text(home.requireView());
        for (String text : new String[] {"Welcome to Harbour Tower", "Rooftop garden opens", "Book a space", "Lunch options"})
            assertTrue(text + " in " + shown, shown.contains(text));
        RecyclerView feed = home.requireView().findViewById(R.id.homeRecyclerView);
        // Scrolling makes the RecyclerView bind that item, whose text then includes the event.
        feed.scrollToPosition(3); // banner, quick links, news, events
        Journey.until(() -> Journey.text(feed).contains("Morning yoga"));
        // The survey is a separate fragment on the activity, not a feed row, so it is looked for
        // among the activity's fragments.
        Journey.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CsatFragment));
        Fragment csat = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CsatFragment).findFirst().get();
        assertTrue(Journey.text(csat.requireView()).contains("How was your dry cleaning?"));

        withText(home.requireView(), "Rooftop garden opens").performClick();
        Journey.until(() -> Journey.shown(main) instanceof NewsArticleFragment);
    }

    @Test
    public void aMenuTileOpensItsScreenAndAComingSoonTileDoesNot() throws Exception {
        // Added before the app opens, the coming-soon tile is expected last in the grid, at
        // position count minus one; with 12 tiles, for example, the test clicks position 11.
        Journey.addTile(backend, "taxi_service", "{\"name\": \"Taxis\", \"coming_soon\": \"1\"}");
        MainActivity main = Journey.openAsRegisteredUser();
        home(main);
        Fragment menu = Journey.open(main, "menu");
        assertTrue(menu instanceof MenuFragment);
        RecyclerView tiles = menu.requireView().findViewById(R.id.grid_menu_list);
        int last = tiles.getAdapter().getItemCount() - 1;
        tiles.scrollToPosition(last);
        Journey.until(() -> withText(tiles, "Taxis") != null);
        tiles.findViewHolderForAdapterPosition(last).itemView.performClick();
        Journey.shown(main);
        // A coming-soon tile shows a dialog and leaves the menu in place.
        assertTrue(Journey.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This feature is coming soon"));
        assertTrue(Journey.shown(main) instanceof MenuFragment);

        tiles.scrollToPosition(0);
        Journey.until(() -> withText(tiles, "Events") != null);
        // Back at the top, position 1 is the tile that has to open events.
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Journey.until(() -> Journey.shown(main) instanceof EventMainFragment);
    }

    @Test
    public void theAnalyticsConsentSheetStoresTheAnswer() throws Exception {
        // The flag is added to the seed before the app opens, so the consent sheet is offered with
        // the home screen.
        backend.seed().getAsJsonObject("client_configuration").addProperty("analytics_consent", "1");
        MainActivity main = Journey.openAsRegisteredUser();
        home(main);
        // orElseThrow fails the test at once if the sheet is not there when home is ready.
        AnalyticsConsentBottomSheet sheet = (AnalyticsConsentBottomSheet) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnalyticsConsentBottomSheet).findFirst().orElseThrow();
        sheet.requireView().findViewById(R.id.allowBtn).performClick();
        Journey.shown(main);
        assertFalse(sheet.isAdded());
        // Allowing removes the sheet and stores true; comparing with Boolean.TRUE makes a stored
        // null fail as well.
        assertEquals(Boolean.TRUE, new SharedPrefWrapper(main).getAnalyticsConsent());
    }

    @Test
    public void theBannersVideoPlaysFullScreen() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment home = home(main);
        home.requireView().findViewById(R.id.videoIcon).performClick();
        // follow returns the activity the click started.
        Activity player = Journey.follow(main);
        assertTrue(player instanceof FullScreenVideoPlayerActivity);
        PlayerView view = player.findViewById(R.id.playerView);
        // The media item must be the backend's file, resolved against its base URL.
        assertEquals(backend.baseUrl() + "static/spring.mp4",
                view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }
}
