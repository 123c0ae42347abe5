/*
 * start must run before code needs the key store or a provider. Both are made for the Application
 * that Robolectric built for the current test, so they are made again in each test. BASE_URL and
 * BASE_URL_API are static, so they keep pointing at the last backend until the next
 * startWithBackend overwrites them.
 */
package com.dalteza.fusionapplication;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import backend.Backend;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Config;
import com.datadog.android.Datadog;
import com.google.gson.JsonObject;
import com.mellarel.security.mobileaccess.MobileAccessProvider;
import java.lang.reflect.Field;
import keystore.SoftwareKeyStore;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What a device gives the app's process and Robolectric does not: the key store, and the content providers of
 * the manifest (Robolectric creates none). Robolectric starts the Application again for each test in the same
 * JVM, where a device would start a new process: reset() clears what a process keeps (the access SDK's
 * one-time configuration, the logging SDK, the crash reporter's handler), for a test's @After. WithBackend does both
 * for a test class.
 */
public final class NewProcess {
    private NewProcess() {
    }

    public static void start() throws Exception {
        // Installed before any provider runs its onCreate.
        SoftwareKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS makes the package info list the manifest's providers; the array is null
        // when the manifest declares none.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        for (ProviderInfo provider : providers)
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
    }

    /** start(), then the backend stand-in on a free port with the app pointed at it; the user allowed the prompts. */
    public static Backend startWithBackend() throws Exception {
        start();
        // Port 0 lets the OS choose a free port; baseUrl reports the port chosen.
        Backend backend = Backend.start(0);
        // BASE_URL_API is BASE_URL plus "api/", so baseUrl must end in a slash.
        AppConsts.BASE_URL = Config.BASE_URL = backend.baseUrl();
        AppConsts.BASE_URL_API = AppConsts.BASE_URL + "api/";
        // Granting these up front keeps runtime permission prompts from stopping the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return backend;
    }

    public static void reset() throws ReflectiveOperationException {
        // The field holds the access SDK's configured instance. Nulling it lets the next test's
        // Application configure the SDK again, as a new process would.
        Field configured = MobileAccessProvider.class.getDeclaredField("sMobileAccess");
        configured.setAccessible(true);
        configured.set(null, null);
        // The logging SDK stops as with its process, handing back the crash reporter's handler, which ends the
        // process on an uncaught exception: at the JVM's own shutdown that would wait on itself.
        Datadog.stopInstance();
        // Also drops whatever handler the stop handed back.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * A test's @Rule: startWithBackend() before the test's @Before methods; reset() and the backend's stop after its
     * @After methods. The stand-in's address and store as Backend's.
     */
    public static final class WithBackend extends ExternalResource {
        /**
         * Null until before succeeds; ExternalResource calls after only once before has returned.
         */
        private Backend backend;

        @Override
        protected void before() throws Exception {
            backend = startWithBackend();
        }

        @Override
        protected void after() {
            try {
                // reset runs before the backend stops.
                reset();
            } catch (ReflectiveOperationException e) {
                // after cannot throw checked exceptions, so reflection failures are wrapped.
                throw new IllegalStateException(e);
            }
            backend.stop();
        }

        /**
         * These accessors read the backend, so they work only between before and after.
         */
        public String baseUrl() { return backend.baseUrl(); }

        public JsonObject data() { return backend.data(); }

        public JsonObject seed() { return backend.seed(); }
    }
}
