/*
 * Drives the news feature as the registered user: it opens the news tile's list, waits for the
 * backend's articles to render, checks the first row's text and that the list holds two rows, then
 * taps that row's read button. Each step waits on rendered text rather than a fixed delay, because
 * the rows and the article body arrive asynchronously from the backend the rule serves.
 */
package com.dalteza.fusionapplication.feature.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news list from the menu's News tile, then an article opened from it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Test public void listThenArticle() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment list = Journey.open(main, "latest_news");
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerview);
        // The rows load asynchronously, so the count and row checks below come only after the
        // expected title has appeared.
        Journey.until(() -> Journey.text(list.requireView()).contains("Rooftop garden opens"));
        assertTrue(Journey.text(list.requireView()).contains("Rooftop garden opens\nLevel 30\nRead more"));
        assertEquals(2, rows.getAdapter().getItemCount());
        // Position 0 is the article waited for above, so the article screen's heading must equal
        // that row's title.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnReadArticle).performClick();
        Fragment article = Journey.shown(main);
        assertTrue(article instanceof NewsArticleFragment);
        Journey.until(() -> Journey.text(article.requireView()).contains("The new rooftop garden is open every weekday."));
        assertEquals("Rooftop garden opens", ((android.widget.TextView) article.requireView().findViewById(R.id.articleHeadingText)).getText().toString());
    }
}
