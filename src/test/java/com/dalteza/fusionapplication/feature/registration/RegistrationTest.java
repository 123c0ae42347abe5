/*
 * Walks a new user through registration from SplashActivity, following each started activity with
 * Journey.follow and checking its type before acting on it. The building chosen on ClientActivity
 * decides the branch. A building with a PIN leads to ValidatePinActivity, one without leads to
 * ChooseTenantActivity to name the tenant, and both go on to PersonalDetailsActivity and then
 * MobileActivity. MobileActivity creates the account and opens MainActivity on home. Each step
 * first enters a wrong input to check the refusal, and tapAgain waits out the continue button's
 * throttle before the corrected retry. The third test blanks the building's mobile_prefix in the
 * seed to check that the number is stored as typed.
 */
package com.dalteza.fusionapplication.feature.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout;
import com.dalteza.fusionapplication.feature.home.HomeFragment;
import com.dalteza.fusionapplication.feature.legal.TermsModalActivity;
import com.dalteza.fusionapplication.feature.registration.choosetenant.ChooseTenantActivity;
import com.dalteza.fusionapplication.feature.registration.client.ClientActivity;
import com.dalteza.fusionapplication.feature.registration.mobile.MobileActivity;
import com.dalteza.fusionapplication.feature.registration.personaldetails.PersonalDetailsActivity;
import com.dalteza.fusionapplication.feature.registration.pin.ValidatePinActivity;
import com.dalteza.fusionapplication.feature.splash.SplashActivity;
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughActivity;
import com.dalteza.fusionapplication.utility.Utility;
import java.util.stream.Stream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new user from the launcher through the walkthrough and the registration screens (reading the terms) to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    /** A continue button takes one tap in three seconds (throttleFirst): the user waits before tapping again. */
    private static void tapAgain(Activity screen) throws InterruptedException {
        // 3100 ms clears the three-second window with 100 ms to spare; a shorter wait would get
        // the second tap dropped, and the next follow would find no new activity.
        Thread.sleep(3100);
        screen.findViewById(R.id.btn_continue).performClick();
    }

    @Test
    public void aNewUserRegistersInABuildingAndLandsOnHome() throws Exception {
        // This test never calls openAsRegisteredUser, so the splash has no stored user and, as
        // asserted, starts the walkthrough.
        Activity walkthrough = Journey.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(walkthrough instanceof WalkthroughActivity);
        assertTrue(Journey.text(walkthrough), Journey.text(walkthrough).contains("Your building in your pocket."));
        walkthrough.findViewById(R.id.register_btn).performClick();

        Activity client = Journey.follow(walkthrough);
        assertTrue(client instanceof ClientActivity);
        assertTrue(Journey.text(client).contains(client.getString(R.string.select_building_item)));
        // Harbour Tower is the building selected by default; it asks for a PIN, so continue leads
        // to ValidatePinActivity.
        assertEquals("Harbour Tower", ((Spinner) client.findViewById(R.id.spinner_building)).getSelectedItem().toString());
        client.findViewById(R.id.btn_continue).performClick();

        // The building asks for its PIN: a wrong one shows the warning, the right one goes on.
        Activity pin = Journey.follow(client);
        assertTrue(pin instanceof ValidatePinActivity);
        assertTrue(pin.findViewById(R.id.mainLayout).getBackground() instanceof GradientDrawable); // the dark registration gradient behind the white PIN
        ((EditText) pin.findViewById(R.id.pin_entry)).setText("0000");
        // The first tap is not throttled; the retry with 1234 below must go through tapAgain.
        pin.findViewById(R.id.btn_continue).performClick();
        View warning = pin.findViewById(R.id.incorrect_pin_warning);
        // The warning appears only after the backend rejects 0000, so its visibility is polled.
        Journey.until(() -> warning.getVisibility() == View.VISIBLE);
        ((EditText) pin.findViewById(R.id.pin_entry)).setText("1234");
        tapAgain(pin);

        // Personal details: an empty name is refused, then the filled form goes on.
        Activity details = Journey.follow(pin);
        assertTrue(details instanceof PersonalDetailsActivity);
        assertTrue(Journey.text(details).contains(details.getString(R.string.your_first_name)));
        // The empty, unfocused Last name shows its line in the registration text colour.
        assertEquals(((TextView) details.findViewById(R.id.last_name)).getCurrentTextColor(), ((EditText) details.findViewById(R.id.etLastName)).getBackgroundTintList().getDefaultColor());
        // Tapping continue with every field empty shows the first-name prompt, and it also starts
        // the throttle window, hence tapAgain below.
        details.findViewById(R.id.btn_continue).performClick();
        Journey.until(() -> Journey.text(details).contains(details.getString(R.string.toast_enter_first_name)));
        ((EditText) details.findViewById(R.id.etFirstName)).setText("Robin");
        ((EditText) details.findViewById(R.id.etLastName)).setText("New");
        ((EditText) details.findViewById(R.id.etEmail)).setText("Robin.New@example.com");
        // The e-mail was typed in mixed case; the last assert of this test expects it stored in
        // lower case.
        tapAgain(details);

        // The mobile number and the mandatory policies, then the account is made and the main screen opens.
        Activity mobile = Journey.follow(details);
        assertTrue(mobile instanceof MobileActivity);
        // The terms open to be read (no accept or decline there), and close.
        mobile.findViewById(R.id.term_policy).findViewById(R.id.tv_terms).performClick();
        // Tapping the terms link starts TermsModalActivity from the mobile screen, which is why
        // follow returns it.
        Activity terms = Journey.follow(mobile);
        assertTrue(terms instanceof TermsModalActivity);
        // bottomView holds the accept and decline buttons; being gone, they cannot be used when
        // the terms are only opened to read.
        assertEquals(View.GONE, terms.findViewById(R.id.bottomView).getVisibility());
        // The hidden buttons are still checked for white text.
        for (int id : new int[] {R.id.acceptBtn, R.id.declineBtn}) assertEquals(Color.WHITE, ((TextView) terms.findViewById(id)).getCurrentTextColor()); // on the green fill
        assertTrue(Journey.text(terms).contains(terms.getString(R.string.common_close))); // its only close control says so
        terms.findViewById(R.id.dismissBtn).performClick();
        // dismissBtn finishes the modal, and the test goes on with the same mobile activity.
        assertTrue(terms.isFinishing());
        ((EditText) mobile.findViewById(R.id.etMobile)).setText("412345678");
        ((PolicyCheckboxLayout) mobile.findViewById(R.id.term_policy)).setChecked(true);
        ((PolicyCheckboxLayout) mobile.findViewById(R.id.privacy_policy)).setChecked(true);
        // Enabled, Continue's words stand apart from its fill (the theme's registration colours).
        TextView next = mobile.findViewById(R.id.btn_continue);
        // Continue is enabled once the number and both policy boxes are set.
        assertTrue(next.isEnabled());
        // Compares the default colour of the button's fill with its text colour; equal colours
        // would make the label unreadable.
        assertNotEquals(((GradientDrawable) next.getBackground()).getColor().getDefaultColor(), next.getCurrentTextColor());
        mobile.findViewById(R.id.btn_continue).performClick();
        // Creating the account starts MainActivity, which must show HomeFragment as asserted next.
        Activity main = Journey.follow(mobile);
        assertTrue(main instanceof MainActivity);
        assertTrue(Journey.shown((MainActivity) main) instanceof HomeFragment);
        assertEquals("robin.new@example.com", Utility.getCbreConfig(main).getUserDetails().emailAddress);
    }

    @Test
    public void withoutABuildingPinTheUserNamesTheTenant() throws Exception {
        Activity walkthrough = Journey.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        walkthrough.findViewById(R.id.register_btn).performClick();
        Activity client = Journey.follow(walkthrough);
        ((Spinner) client.findViewById(R.id.spinner_state)).setSelection(1);
        // Choosing the second state makes the building list change; idling the main looper lets
        // the spinner's selection callbacks run before the building is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Collins Place has no building PIN, so continue leads to ChooseTenantActivity instead.
        assertEquals("Collins Place", ((Spinner) client.findViewById(R.id.spinner_building)).getSelectedItem().toString());
        client.findViewById(R.id.btn_continue).performClick();

        // A name that matches no tenant is refused; the tenant's name (any case) goes on to the details.
        Activity tenants = Journey.follow(client);
        assertTrue(tenants instanceof ChooseTenantActivity);
        EditText tenant = tenants.findViewById(R.id.et_tenant);
        tenant.setText("Nobody Ltd");
        tenants.findViewById(R.id.btn_continue).performClick();
        // The wait accepts any of the three match messages, so the test does not depend on which
        // one the screen picks for this building.
        Journey.until(() -> Stream.of(R.string.toast_match_company, R.string.toast_match_registration_company, R.string.toast_match_apartment)
                .anyMatch(message -> Journey.text(tenants).contains(tenants.getString(message))));
        tenant.setText("yarra labs");
        // The first continue on this screen started the throttle window, so the retry must wait.
        tapAgain(tenants);
        assertTrue(Journey.follow(tenants) instanceof PersonalDetailsActivity);
    }

    @Test
    public void inABuildingWithoutAMobilePrefixTheTypedNumberIsSent() throws Exception {
        // The first seeded building gets an empty mobile_prefix; the seed is changed before the
        // splash starts, so the whole run sees it.
        backend.seed().getAsJsonArray("buildings").get(0).getAsJsonObject().getAsJsonObject("building").addProperty("mobile_prefix", "");
        Activity walkthrough = Journey.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        walkthrough.findViewById(R.id.register_btn).performClick();
        Activity client = Journey.follow(walkthrough);
        client.findViewById(R.id.btn_continue).performClick();
        Activity pin = Journey.follow(client);
        ((EditText) pin.findViewById(R.id.pin_entry)).setText("1234");
        // No wrong input precedes these taps, and each screen's continue is tapped once, so
        // tapAgain is not needed in this test.
        pin.findViewById(R.id.btn_continue).performClick();
        Activity details = Journey.follow(pin);
        ((EditText) details.findViewById(R.id.etFirstName)).setText("Kim");
        ((EditText) details.findViewById(R.id.etLastName)).setText("Lee");
        ((EditText) details.findViewById(R.id.etEmail)).setText("kim.lee@example.com");
        details.findViewById(R.id.btn_continue).performClick();
        Activity mobile = Journey.follow(details);
        ((EditText) mobile.findViewById(R.id.etMobile)).setText("412345678");
        ((PolicyCheckboxLayout) mobile.findViewById(R.id.term_policy)).setChecked(true);
        ((PolicyCheckboxLayout) mobile.findViewById(R.id.privacy_policy)).setChecked(true);
        mobile.findViewById(R.id.btn_continue).performClick();
        Activity main = Journey.follow(mobile);
        assertTrue(main instanceof MainActivity);
        // With no prefix, nothing is added in front of the typed 412345678, so the stored number
        // equals the input exactly.
        assertEquals("412345678", Utility.getCbreConfig(main).getUserDetails().mobileNumber);
    }
}
