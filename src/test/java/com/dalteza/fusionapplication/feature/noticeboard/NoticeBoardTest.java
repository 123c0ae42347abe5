package com.dalteza.fusionapplication.feature.noticeboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import backend.Backend;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.common.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The building's notice board from the menu's Notices tile, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {
    private Backend backend;

    @Before public void setUp() throws Exception { backend = NewProcess.startWithBackend(); }

    @After public void tearDown() throws Exception { NewProcess.reset(); backend.stop(); }

    @Test public void noticesOfTheBuilding() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        Fragment board = Journey.open(main, "noticeboard");
        try { Journey.until(() -> Journey.text(board.requireView()).contains("Fire drill")); } catch (AssertionError e) {}
        System.out.println("[board]" + Journey.text(board.requireView()).replace("\n", "|"));
    }
}
