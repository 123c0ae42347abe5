/*
 * Launches the app as a registered user against the backend rule, opens the taxi_service tile and
 * waits until the Harbour St rank has a row before checking that row's status text. The rows
 * helper measures and lays out the list at a fixed phone size on every call, because a
 * RecyclerView binds no rows until it is laid out.
 */
package com.dalteza.fusionapplication.feature.taxi;

import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The taxi rank status from the program's start: the menu's taxi tile, then the seed's rank on its row. */
@RunWith(RobolectricTestRunner.class)
public class TaxisTest {
    @Rule public final NewProcess.WithBackend backend = new NewProcess.WithBackend();

    @Test
    public void taxiRankStatusShowsOnItsRow() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        TaxisFragment taxis = (TaxisFragment) Journey.open(main, "taxi_service");
        RecyclerView list = taxis.requireView().findViewById(R.id.recyclerview);
        // Polled because the rank arrives after the screen opens; each poll lays the list out
        // again, so newly loaded rows become readable.
        Journey.until(() -> rows(list).contains("Harbour St rank"));
        String text = rows(list);
        // The seed's rank is green: idle, with its queue and update time.
        assertTrue(text, text.contains("Idle") && text.contains("Short queue") && text.contains("2030"));
    }

    /** The list's rows as a phone screen lays them out. */
    static String rows(RecyclerView list) {
        // Exactly 1080 by 1920, so the list binds as many rows as a full phone screen holds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return Journey.text(list);
    }
}
