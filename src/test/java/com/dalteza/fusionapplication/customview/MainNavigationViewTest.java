/*
 * Opens the app as the registered user and inspects the bottom navigation bar in MainActivity: its
 * tinted background, its three labelled cells, and how taps behave before and after the e-mail is
 * validated. The validation flag is changed on the in-memory user that the config returns, with no
 * save. The second tap then opens the menu, which shows that the bar's click path reads that same
 * object.
 */
package com.dalteza.fusionapplication.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.home.HomeFragment;
import com.dalteza.fusionapplication.feature.menu.MenuFragment;
import com.dalteza.fusionapplication.utility.Utility;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom bar from the program's start: the theme's bar colour (bottom_menu_background_color) with its light labels and its Home, Concierge (the seed's user is a concierge) and Menu cells; a tap opens its screen and marks its cell once the e-mail is validated. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationViewTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Test
    public void aCellOpensItsScreenOnceTheEmailIsValidated() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        // The cells sit in the inner linearLayout of the navigation view, so the child indexes
        // count cells from the left.
        ViewGroup bar = main.findViewById(R.id.navigation).findViewById(R.id.linearLayout);
        // PorterDuffColorFilter compares colour and mode in equals, so this checks that the bar is
        // tinted with that colour in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#1B2A41"), PorterDuff.Mode.SRC_ATOP), bar.getBackground().getColorFilter());
        assertEquals(3, bar.getChildCount());
        View home = bar.getChildAt(0), menu = bar.getChildAt(2);
        assertEquals("Home", ((TextView) home.findViewById(R.id.label)).getText().toString());
        assertEquals(Color.WHITE, ((TextView) home.findViewById(R.id.label)).getCurrentTextColor());
        assertEquals("Concierge", ((TextView) bar.getChildAt(1).findViewById(R.id.label)).getText().toString());
        assertEquals("Menu", ((TextView) menu.findViewById(R.id.label)).getText().toString());

        menu.performClick(); // not validated on this phone: only the validation dialog
        assertTrue(Journey.shown(main) instanceof HomeFragment);
        // The dialog is found by its fragment tag. Because the shown fragment stays Home, the tap
        // was held back.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("email_validation"));

        // Changes the user object held by the config directly, without saving it.
        Utility.getCbreConfig(main).getUserDetails().isEmailValidated = "1";
        menu.performClick();
        assertTrue(Journey.shown(main) instanceof MenuFragment);
        // After a tap goes through, only the tapped cell's indicator shows. The Home cell's
        // indicator is INVISIBLE, so it is hidden but keeps its space.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.indicator).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.indicator).getVisibility());
        home.performClick();
        assertTrue(Journey.shown(main) instanceof HomeFragment);
    }
}
