/*
 * Tests the building-info screen reached from a menu tile, each starting the app from the splash
 * as the seed's registered user. The first test waits for the content to load, checks the screen's
 * text and tab titles in order, then selects the last tab and checks which floor plans it lists.
 * The second blocks the user after start-up and expects the telecommand error screen to be
 * started.
 */
package com.dalteza.fusionapplication.feature.buildinginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.telecommand.TelecommandErrorActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Building info from the menu's tile: its content pages, the map and the floor plans, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuildingInfoTest {
    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own rule
     * instance.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Test public void pagesMapAndFloorPlans() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment info = Journey.open(main, "building_info");
        View view = info.requireView();
        // The content arrives from the backend after the screen is shown, so the test waits for
        // text from the loaded content before reading it.
        Journey.until(() -> Journey.text(view).contains("Ann Acme"));
        // Journey.text gives one line per text view in tree order, so this fixes the order: the
        // title, the five tab labels, then the first page's content.
        assertTrue(Journey.text(view).startsWith("Harbour Tower\nDirectory\nAmenities\nKey contacts\nMap\nFloor plans\nAcme\nFloor 12\nWidgets since 1950\n"));
        TabLayout tabs = view.findViewById(R.id.tabs);
        ViewPager pages = view.findViewById(R.id.container);
        // Compared on the tab layout alone, so an extra or renamed tab fails here.
        assertTrue(Journey.text(tabs).equals("Directory\nAmenities\nKey contacts\nMap\nFloor plans\n"));
        // Index 4 is the fifth label, Floor plans; selecting it must move the pager to the same
        // index.
        tabs.getTabAt(4).select();
        assertEquals(4, pages.getCurrentItem());
        // Only the building's DEFAULT plan is shown (Level 14 is a COMFY plan).
        Journey.until(() -> Journey.text(view).contains(main.getString(R.string.floor_plan_tip_info)) && Journey.text(view).contains("Level 12"));
        // Checked only after the wait above has seen Level 12, so the absence is tested on a
        // loaded list.
        assertFalse(Journey.text(view).contains("Level 14"));
    }

    @Test public void aRequestThatThrowsShowsItsFailureNotACrash() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        // The account is blocked while the app is open: the request throws the blocked user's telecommand.
        Journey.blockRegisteredUser(backend);
        Journey.open(main, "building_info");
        // The blocked answer arrives asynchronously; peekNextStartedActivity only looks, and
        // getNextStartedActivity below then takes the intent off the queue.
        Journey.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(TelecommandErrorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
