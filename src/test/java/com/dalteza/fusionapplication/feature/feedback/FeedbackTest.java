package com.dalteza.fusionapplication.feature.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import backend.Backend;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback from the menu's Feedback tile: a category and a message, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private Backend backend;

    @Before public void setUp() throws Exception { backend = NewProcess.startWithBackend(); }

    @After public void tearDown() throws Exception { NewProcess.reset(); backend.stop(); }

    @Test public void sendFeedbackInACategory() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment screen = Journey.open(main, "feedback");
        View view = screen.requireView();
        Spinner categories = view.findViewById(R.id.spinner_category);
        Journey.until(() -> categories.getAdapter().getCount() == 4);
        System.out.println("[screen]" + Journey.text(view).replace("\n", "|"));
        view.findViewById(R.id.btn_submit).performClick();
        System.out.println("[nocat]" + Journey.text(main).replace("\n", "|"));
        categories.setSelection(2);
        view.findViewById(R.id.btn_submit).performClick();
        System.out.println("[empty]" + Journey.text(main).replace("\n", "|"));
        ((TextView) view.findViewById(R.id.etDescription)).setText("Level 12 is too warm");
        view.findViewById(R.id.btn_submit).performClick();
        Journey.until(() -> Journey.text(main).contains("Thank you for your feedback"));
    }
}
