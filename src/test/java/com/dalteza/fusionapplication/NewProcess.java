package com.dalteza.fusionapplication;

import com.mellarel.security.mobileaccess.MobileAccessProvider;
import java.lang.reflect.Field;

/**
 * Robolectric starts the Application again for each test in the same JVM, where a device would start a new
 * process: this clears what a process keeps (the access SDK's one-time configuration), for a test's @After.
 */
public final class NewProcess {
    private NewProcess() {
    }

    public static void reset() throws ReflectiveOperationException {
        Field configured = MobileAccessProvider.class.getDeclaredField("sMobileAccess");
        configured.setAccessible(true);
        configured.set(null, null);
    }
}
