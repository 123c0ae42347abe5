/*
 * Checks the dialog that stands in front of menu tiles for a user whose e-mail is not validated on
 * this device. tapTile opens the menu, taps the first tile and returns the dialog found by its
 * tag, or null when the tile opened its screen directly. One test resends to a changed address and
 * then marks it validated, after which the same tile opens the news list. The other checks that a
 * malformed address shows an inline error and changes nothing stored.
 */
package com.dalteza.fusionapplication.feature.emailvalidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment;
import com.dalteza.fusionapplication.utility.Utility;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user whose e-mail is not validated on this phone taps a menu tile: the validation dialog (resend, status). */
@RunWith(RobolectricTestRunner.class)
public class EmailValidationTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();
    private MainActivity main;

    @Before public void setUp() throws Exception { main = Journey.openAsRegisteredUser(); }

    /** Taps the menu's first tile: the dialog when the e-mail is not validated, else that tile's screen. */
    private EmailValidationDialog tapTile() throws Exception {
        Fragment menu = Journey.open(main, "menu");
        RecyclerView tiles = menu.requireView().findViewById(R.id.grid_menu_list);
        // The grid binds its holders asynchronously, so the click waits until position 0 has one.
        Journey.until(() -> tiles.findViewHolderForAdapterPosition(0) != null);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Journey.shown(main);
        // The tag lookup gives null when no dialog was added. The first test relies on this to
        // show that validation lifted the block.
        return (EmailValidationDialog) main.getSupportFragmentManager().findFragmentByTag("email_validation");
    }

    @Test
    public void resendThenValidatedOpensTheTile() throws Exception {
        EmailValidationDialog dialog = tapTile();
        TextView email = dialog.requireView().findViewById(R.id.etEmail);
        assertEquals("alex@example.com", email.getText().toString());
        email.setText("alex.new@example.com");
        dialog.requireView().findViewById(R.id.btn_resend).performClick();
        // The dialog is dismissed once the resend succeeds, and the confirmation naming the new
        // address appears on the activity.
        Journey.until(() -> !dialog.isAdded());
        assertTrue(Journey.text(main), Journey.text(main).contains("A verification e-mail was sent to alex.new@example.com"));

        EmailValidationDialog again = tapTile();
        again.requireView().findViewById(R.id.btn_validated).performClick();
        Journey.until(() -> !again.isAdded());
        // The validated flag is kept as the string "1" in the stored config. The changed address
        // is stored along with it.
        assertEquals("1", Utility.getCbreConfig(main).getUserDetails().isEmailValidated);
        assertEquals("alex.new@example.com", Utility.getCbreConfig(main).getUserDetails().emailAddress);
        assertNull(tapTile());
        assertTrue(Journey.shown(main) instanceof NewsListFragment);
    }

    @Test
    public void aWrongAddressIsNotSent() throws Exception {
        EmailValidationDialog dialog = tapTile();
        TextView email = dialog.requireView().findViewById(R.id.etEmail);
        // The address has no domain, so the dialog rejects it before anything is sent.
        email.setText("alex@");
        dialog.requireView().findViewById(R.id.btn_resend).performClick();
        TextView error = dialog.requireView().findViewById(R.id.email_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Please enter a valid email address", error.getText().toString());
        Journey.shown(main);
        // The dialog stays open and the stored address keeps its old value, so the rejected
        // address was never sent.
        assertTrue(dialog.isAdded());
        assertEquals("alex@example.com", Utility.getCbreConfig(main).getUserDetails().emailAddress);
    }
}
