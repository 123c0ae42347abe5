/*
 * Walks the offers feature as the registered user: the list's first row, that offer's details, and
 * redemption through a four-field PIN dialog. A wrong PIN must leave the dialog open with an
 * error, and the seeded PIN then leads to a confirmation screen. Reopening the list afterwards
 * shows whether the backend kept the redemption, because the row's label changes from Redeem to
 * Redeemed.
 */
package com.dalteza.fusionapplication.feature.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.ConfirmationFragment;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.feature.offers.details.OfferDetailsFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Offers from the menu's Offers tile: the list, an offer's details, and redeeming it with the vendor's PIN (seed: offer 1, PIN 4321). */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    /** Types the PIN into the dialog's four fields and presses Redeem. */
    private static void enter(Dialog dialog, String pin) {
        int[] fields = {R.id.pin_first, R.id.pin_second, R.id.pin_third, R.id.pin_fourth};
        // Each field takes one character, so pin needs at least four characters; "4321" puts 4 in
        // the first field and 1 in the fourth.
        for (int i = 0; i < 4; i++) ((TextView) dialog.findViewById(fields[i])).setText(pin.substring(i, i + 1));
        dialog.findViewById(R.id.btn_positive).performClick();
    }

    @Test public void listDetailsAndRedeemWithTheVendorPin() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment list = Journey.open(main, "offers");
        // Waiting for the Redeem label means the row is bound before the exact prefix of the whole
        // screen's text is compared.
        Journey.until(() -> Journey.text(list.requireView()).contains("Redeem"));
        assertTrue(Journey.text(list.requireView()).startsWith("Offers\nFree coffee\nOne free coffee at Harbour Coffee\n2030-12-31\nRedeem\n"));
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerview);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Fragment details = Journey.shown(main);
        assertTrue(details instanceof OfferDetailsFragment);
        assertTrue(Journey.text(details.requireView()).contains("Free coffee\nOne free coffee at Harbour Coffee\nShow this screen at the counter.\nOne per person."));
        ((FooterButton) details.requireView().findViewById(R.id.btn_redeem)).getButtonView().performClick();
        // The PIN dialog appears only after the button's click is handled, so the latest shadow
        // dialog is polled until it is showing.
        Journey.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        enter(dialog, "1111");
        TextView error = dialog.findViewById(R.id.error_msg_holder);
        // The error text is filled only after the backend rejects the PIN. The same dialog object
        // is reused for the second attempt below.
        Journey.until(() -> error.getText().length() > 0);
        assertEquals("Incorrect offer PIN", error.getText().toString());
        enter(dialog, "4321");
        Journey.until(() -> Journey.shown(main) instanceof ConfirmationFragment);
        Fragment done = Journey.shown(main);
        assertTrue(Journey.text(done.requireView()).contains("Offer redeemed"));
        // The offers again: the backend kept the redemption, the user's one is used.
        Fragment again = Journey.open(main, "offers");
        // The row label changes from Redeem to Redeemed, which shows the backend stored the
        // redemption rather than the screen only remembering it.
        Journey.until(() -> Journey.text(again.requireView()).contains("Free coffee\nOne free coffee at Harbour Coffee\n2030-12-31\nRedeemed\n"));
    }
}
