/*
 * Drives the feedback screen of a signed-in user through its real views, against the backend
 * rule's server. It waits for the category list to load, then presses submit twice to see each
 * refusal message, and finally fills in both fields and waits for the confirmation. Every check
 * waits on shown text through Journey.until instead of asserting at once, because the list, the
 * refusals and the backend's answer all arrive asynchronously.
 */
package com.dalteza.fusionapplication.feature.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback from the menu's Feedback tile: a category and a message, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Test public void sendFeedbackInACategory() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment screen = Journey.open(main, "feedback");
        View view = screen.requireView();
        Spinner categories = view.findViewById(R.id.spinner_category);
        // Four entries are expected, with air conditioning at index 2; the later setSelection(2)
        // relies on that same index.
        Journey.until(() -> categories.getAdapter().getCount() == 4);
        assertEquals("Air conditioning", categories.getAdapter().getItem(2));
        // No category, then an empty message: each is refused on the screen.
        view.findViewById(R.id.btn_submit).performClick();
        Journey.until(() -> Journey.text(main).contains("Choose a category"));
        categories.setSelection(2);
        view.findViewById(R.id.btn_submit).performClick();
        Journey.until(() -> Journey.text(main).contains("Enter your feedback"));
        ((TextView) view.findViewById(R.id.etDescription)).setText("Level 12 is too warm");
        view.findViewById(R.id.btn_submit).performClick();
        // The backend's answer once it kept the feedback.
        Journey.until(() -> Journey.text(main).contains("Thank you for your feedback"));
    }
}
