/*
 * Test helper that starts a Backend on port 0, points the SDK at it through a system property and
 * initialises DallanexManager. call gives the interactor a callback, then idles the main looper in
 * ten-millisecond steps until the callback has stored a reply; register chains the two calls of
 * PIN registration. stop must run after each test to shut the server and clear the property.
 */
package com.dallanex.kastlesdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallanex.kastlesdk.config.KSConfigurationManager;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithPin;
import com.dallanex.kastlesdk.services.api.model.request.KSValidateUser;
import com.dallanex.kastlesdk.services.api.model.response.KSRegisterUserResponse;

import org.robolectric.RuntimeEnvironment;

import java.lang.ref.Reference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Backend;

/** For the SDK's tests: the backend stand-in on a free port, the SDK initialised and pointed at it, and calls that wait for the answer. */
public final class SdkCloud {
    /**
     * Started by the field initialiser, before the constructor sets the property that needs its
     * URL.
     */
    public final Backend backend = Backend.start(0);
    public final KSServiceManagerInteractor sdk;

    public SdkCloud() {
        // Set before init, so the SDK's configuration sees this server's URL when it starts.
        System.setProperty(KSConfigurationManager.SERVER_URL_PROPERTY, backend.baseUrl());
        // Init failures are ignored by this callback; the test sees them only through later calls.
        DallanexManager.getInstance().init(RuntimeEnvironment.getApplication(), error -> { });
        sdk = DallanexManager.getInstance().fetchServiceManagerInteractor();
    }

    public void stop() {
        backend.stop();
        // Clearing the property leaves no stale port for the next SdkCloud.
        System.clearProperty(KSConfigurationManager.SERVER_URL_PROPERTY);
    }

    /** Runs the main looper (which delivers the SDK's replies) until the condition holds. */
    public static void await(BooleanSupplier done) {
        // At most 1500 rounds of about 10 ms, roughly 15 seconds plus looper work; on timeout it
        // returns quietly and callers assert the result themselves.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            // Replies reach callbacks as main-looper messages, which Robolectric runs only when
            // the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets the server and network threads move on between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts an interactor call and waits for its callback (held strongly: some calls keep it weakly). */
    @SuppressWarnings("unchecked")
    public <T extends KSServiceResponse> T call(Consumer<KSServiceCallback> job) {
        // The first reply wins the wait; the callback's set is what makes got non-null.
        AtomicReference<KSServiceResponse> got = new AtomicReference<>();
        // Held in a local rather than passed inline, so it can be kept reachable below.
        KSServiceCallback callback = got::set;
        job.accept(callback);
        await(() -> got.get() != null);
        // Keeps the callback strongly reachable until the wait ends; without this the garbage
        // collector could clear a weakly held callback and the reply would never arrive.
        Reference.reachabilityFence(callback);
        assertNotNull("no answer", got.get());
        // Unchecked: the caller's T picks the response subtype, so a wrong choice throws
        // ClassCastException where the result is assigned.
        return (T) got.get();
    }

    /** As the app's DallanexUtils: validate the seed cardholder's e-mail, then register with a temporary PIN. */
    public KSRegisterUserResponse register(String pin) {
        KSValidateUser user = new KSValidateUser();
        user.setEmailId("alex@example.com");
        // Validating the seed e-mail must succeed before the PIN step; any error stops the test
        // here.
        assertNull(call(cb -> sdk.validateUser(user, cb)).getError());
        KSRegisterUserWithPin withPin = new KSRegisterUserWithPin();
        withPin.setTemporaryPin(pin);
        // The registration reply is returned unchecked, so callers can assert both success and
        // refusals such as a wrong PIN.
        return call(cb -> sdk.registerUserWithPin(withPin, cb));
    }
}
