/*
 * Drives the home screen's poll banner end to end under Robolectric. Each test opens the app as
 * the seed's registered user and waits for the poll question on the banner. It then opens the
 * answer sheet, submits, and reads the percentages the sheet shows afterwards. home() marks the
 * user's e-mail as validated in the stored details before opening home, and sheet() finds the
 * PollBottomSheet among the main activity's fragments. The second test edits the seed's first poll
 * before the app is opened, so that a submit with no choice is accepted.
 */
package com.dalteza.fusionapplication.feature.polls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.feature.csat.CsatFragment;
import com.dalteza.fusionapplication.feature.polls.sheet.PollBottomSheet;
import com.dalteza.fusionapplication.utility.Utility;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The building's poll on the home screen's banner: answering it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PollsTest {
    /**
     * Each test gets its own backend rule; the tests edit seed() before opening the app, so the
     * app's first requests already see the change.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    /** The seed's registered user, whose e-mail address was validated when registering on this phone, opens home. */
    public static Fragment home(MainActivity main) {
        // The changed details are saved back before home opens, so the home screen reads the
        // validated flag.
        UserModel user = Utility.getCbreConfig(main).getUserDetails();
        user.isEmailValidated = "1";
        Utility.getCbreConfig(main).saveUserDetails(user);
        return Journey.open(main, "home");
    }

    /** The bottom sheet of this type that the main screen shows. */
    public static <T extends Fragment> T sheet(MainActivity main, Class<T> type) {
        // Returns the first fragment of that type in the manager's list; if none matches, the
        // AssertionError names the type, so a failed lookup reads as a test failure.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test public void answerThePoll() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        View banner = home(main).requireView().findViewById(R.id.pollBanner);
        // The banner fills in after the backend replies, so the test polls its text rather than
        // reading it once.
        Journey.until(() -> Journey.text(banner).contains("Which food truck should visit next?"));
        banner.findViewById(R.id.tv_answer_now).performClick();
        Journey.shown(main);
        View root = sheet(main, PollBottomSheet.class).requireView();
        RecyclerView answers = root.findViewById(R.id.multi_choice_list);
        // Adapter position 1 is the second option; the result line checked below shows it as
        // Dumplings at 100%.
        answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_poll_single_choice).performClick();
        root.findViewById(R.id.btnSubmit).performClick();
        // The answers container is hidden once the sheet has switched to results after the
        // submit's reply, so its visibility is the signal to wait on.
        Journey.until(() -> !root.findViewById(R.id.ll_poll_answers_container).isShown());
        // With one vote, the chosen answer has 100% and the other 0%; the sheet's text puts each
        // result on its own line.
        assertTrue(Journey.text(root).contains("0% Tacos\n100% Dumplings\n"));
        View again = home(main).requireView().findViewById(R.id.pollBanner);
        // Home again: the backend kept the answer; its reply brings the service survey (CSAT) a second time, but no poll.
        Journey.until(() -> main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CsatFragment).count() == 2);
        assertFalse(again.isShown());
    }

    @Test public void anOptionalPollSentWithoutAnAnswerShowsItsResults() throws Exception {
        // Setting min_answers to 0 on the first seeded poll makes an answer optional, so the
        // submit below goes through with nothing selected.
        backend.seed().getAsJsonArray("polls").get(0).getAsJsonObject().getAsJsonObject("rules").addProperty("min_answers", 0);
        MainActivity main = Journey.openAsRegisteredUser();
        View banner = home(main).requireView().findViewById(R.id.pollBanner);
        Journey.until(() -> Journey.text(banner).contains("Which food truck should visit next?"));
        banner.findViewById(R.id.tv_answer_now).performClick();
        Journey.shown(main);
        View root = sheet(main, PollBottomSheet.class).requireView();
        // No votes yet: every answer has 0%.
        root.findViewById(R.id.btnSubmit).performClick();
        Journey.until(() -> !root.findViewById(R.id.ll_poll_answers_container).isShown());
        assertTrue(Journey.text(root).contains("0% Tacos\n0% Dumplings\n"));
    }
}
