/*
 * Checks the satisfaction survey that home shows a registered user. One test rates the service
 * with stars and a comment, then expects no survey afterwards. The other closes the survey with
 * Not now and expects it back with a dismissal count of one. The surveys helper waits for home's
 * poll banner as the sign that the backend answered, then collects every CsatFragment the activity
 * holds, so each check reflects the backend's latest reply.
 */
package com.dalteza.fusionapplication.feature.csat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.csat.model.CsatQuestionResponse;
import com.dalteza.fusionapplication.feature.polls.PollsTest;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service survey (CSAT) that home shows: rating the service, or closing it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CsatTest {
    /**
     * A new backend per test, so each test starts with the seeded survey still pending.
     */
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    /** The surveys home shows, once its poll banner tells that the backend answered. */
    private static List<CsatFragment> surveys(MainActivity main) throws InterruptedException {
        View banner = PollsTest.home(main).requireView().findViewById(R.id.pollBanner);
        Journey.until(banner::isShown);
        Journey.shown(main);
        // Only the activity's top-level fragments are searched; an empty list means that home
        // shows no survey.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CsatFragment)
                .map(f -> (CsatFragment) f).collect(Collectors.toList());
    }

    @Test public void rateTheService() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        View survey = surveys(main).get(0).requireView();
        assertTrue(Journey.text(survey).contains("Dry cleaning\n2 days ago\nHow was your dry cleaning?\nRate now"));
        survey.findViewById(R.id.csatStartRatingBtn).performClick();
        Journey.until(() -> survey.findViewById(R.id.rating).isShown());
        View stars = survey.findViewById(R.id.ratingBar);
        long t = SystemClock.uptimeMillis();
        // A down then an up event one pixel inside the bar's right edge sets the highest rating;
        // both share one timestamp, so they form a single tap.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        ((TextView) survey.findViewById(R.id.commentsEt)).setText("Quick and friendly");
        survey.findViewById(R.id.submitBtn).performClick();
        // Submitting switches the card to its finish state asynchronously, so the test polls for
        // it.
        Journey.until(() -> survey.findViewById(R.id.finish).isShown());
        assertEquals("Thank you for your feedback!", ((TextView) survey.findViewById(R.id.thankYouMessageTv)).getText().toString());
        survey.findViewById(R.id.csatFinishBtn).performClick();
        // The backend kept the rating: home asks no more.
        assertTrue(surveys(main).isEmpty());
    }

    @Test public void notNowDismissesIt() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        View survey = surveys(main).get(0).requireView();
        survey.findViewById(R.id.csatNotNowBtn).performClick();
        // The backend counted the dismissal, and home asks again.
        CsatQuestionResponse again = (CsatQuestionResponse) surveys(main).get(0).requireArguments().get("csat_question_key");
        // The fragment's arguments carry the question the backend sent again, now with one
        // dismissal recorded.
        assertEquals(Integer.valueOf(1), again.getDismissedCount());
    }
}
