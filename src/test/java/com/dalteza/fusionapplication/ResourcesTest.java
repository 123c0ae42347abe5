/*
 * Loads the app's resources through Robolectric. It checks that AppTheme has the id pinned in
 * R.java, that this id resolves back to the AppTheme entry, and that app_name reads "Fusion".
 */
package com.dalteza.fusionapplication;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The build's resource step: the app's resources load in the host under the ids R.java pins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void pinnedIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // This assertion compares constants only; the next two need the loaded resource table to
        // match them.
        assertEquals(0x7f15000c, R.style.AppTheme);
        assertEquals("AppTheme", res.getResourceEntryName(R.style.AppTheme));
        assertEquals("Fusion", res.getString(R.string.app_name));
    }
}
