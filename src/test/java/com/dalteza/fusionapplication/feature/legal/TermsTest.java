/*
 * Checks that the terms link on a space's booking form opens the terms screen for reading only.
 * The test first adds a pending policy to the first seeded space. It then walks the app from
 * launch: the spaces tab, the first space's fee, the payment tiers dialog and the booking form.
 * There the terms view appears, and tapping its label starts the terms activity, whose title,
 * hidden bottom bar and toolbar colour are checked.
 */
package com.dalteza.fusionapplication.feature.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.sharedspace.SharedSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.browsespaces.BrowseSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersDialog;
import com.google.gson.JsonParser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The terms that a booking form links to open to be read. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Test
    public void aSpacesTermsLinkOpensTheTerms() throws Exception {
        // This has to run before openAsRegisteredUser, so the spaces the app loads already carry
        // this policy under space_terms.
        backend.seed().getAsJsonArray("spaces").get(0).getAsJsonObject().getAsJsonObject("policy").add("space_terms", JsonParser.parseString(
                "{\"id\": \"9\", \"url\": \"{base}web/terms\", \"mandatory\": true, \"enforce\": false, \"status\": \"pending\", \"title\": \"Room rules\"}"));
        MainActivity main = Journey.openAsRegisteredUser();
        SharedSpaceFragment spaces = (SharedSpaceFragment) Journey.open(main, "spaces");
        // The fee text of row 0 opens the payment tiers dialog, which shown then lets settle.
        Journey.row(Journey.list(Journey.child(spaces, BrowseSpaceFragment.class)), 0).findViewById(R.id.block_fee_text).performClick();
        Journey.shown(main);
        Journey.last(spaces.getChildFragmentManager(), PaymentTiersDialog.class).requireView().findViewById(R.id.paymentTiersContinueBtn).performClick();
        // Continue on the tiers dialog replaces it with the booking form.
        BookSpaceFragment book = (BookSpaceFragment) Journey.shown(main);
        View terms = book.requireView().findViewById(R.id.termsPolicyView);
        // The terms view is shown only once the form has its data, so the tap waits for it.
        Journey.until(terms::isShown);
        terms.findViewById(R.id.termsLabel).performClick();

        // The terms screen is started from the main activity, so follow reads it from there.
        Activity read = Journey.follow(main);
        assertTrue(read instanceof TermsActivity);
        assertTrue(Journey.text(read), Journey.text(read).contains("Room rules"));
        // The bottom bar is gone on the screen opened from this link.
        assertEquals(View.GONE, read.findViewById(R.id.llBottomView).getVisibility());
        assertEquals(Color.WHITE, ((TextView) read.findViewById(R.id.tvToolBarTitle)).getCurrentTextColor()); // light on the dark bar
    }
}
