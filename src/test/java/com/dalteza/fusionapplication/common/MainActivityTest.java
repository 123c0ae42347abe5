package com.dalteza.fusionapplication.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;
import backend.Backend;
import com.dalteza.fusionapplication.NewProcess;
import com.dalteza.fusionapplication.Journey;
import com.dalteza.fusionapplication.feature.home.HomeFragment;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.utility.Utility;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A registered user from the launcher to the main screen, then each menu entry's screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = NewProcess.startWithBackend();
    }

    @After
    public void tearDown() throws Exception {
        NewProcess.reset();
        backend.stop();
    }

    @Test
    public void eachMenuEntryOpensItsScreen() throws Exception {
        MainActivity main = Journey.openAsRegisteredUser();
        List<MenuModel> menu = Utility.getCbreConfig(main).getAppMenuData();
        Set<Class<?>> screens = new HashSet<>();
        for (MenuModel entry : menu) {
            main.addFragments(entry);
            Fragment screen = Journey.shown(main);
            assertFalse(entry.action, screen instanceof HomeFragment);
            screens.add(screen.getClass());
        }
        assertEquals(menu.size(), screens.size());
    }
}
