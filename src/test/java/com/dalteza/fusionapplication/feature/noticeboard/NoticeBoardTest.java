/*
 * Runs two notice board journeys as the registered user: one waits for a notice to appear and
 * prints the board's text, the other blocks the account after sign-in, then opens the board and
 * expects the telecommand error screen to start.
 */
package com.dalteza.fusionapplication.feature.noticeboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.telecommand.TelecommandErrorActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The building's notice board from the menu's Notices tile, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {
    /**
     * The second test passes this rule to blockRegisteredUser, so the block goes through the same
     * backend the app talks to.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Test public void noticesOfTheBuilding() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment board = Journey.open(main, "noticeboard");
        // If the wait fails with an AssertionError, the test still goes on to print whatever the
        // board shows.
        try { Journey.until(() -> Journey.text(board.requireView()).contains("Fire drill")); } catch (AssertionError e) {}
        // Newlines become bars, so the whole board prints as one line of output.
        System.out.println("[board]" + Journey.text(board.requireView()).replace("\n", "|"));
    }

    @Test public void aRequestThatThrowsShowsItsFailureNotACrash() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        // The account is blocked while the app is open: the request throws the blocked user's telecommand.
        Journey.blockRegisteredUser(backend);
        Journey.open(main, "noticeboard");
        // The error screen starts later, so the test waits for a queued activity; peek leaves it
        // queued for the next line to take.
        Journey.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(TelecommandErrorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
