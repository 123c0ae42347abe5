/*
 * Builds lazy Singles for the account and device endpoints through AlHttp; each call runs only
 * when subscribed, on the subscribing thread.
 */
package com.telmetia.accesssdk.actions;

import com.telmetia.accesssdk.models.AlEnrollDeviceResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Single;

/** Enrolls this phone with the lock service; the device id it gets is kept in secure storage. */
class AlEnrollmentService implements IAlEnrollmentService {

    @Override
    public Single createAccount(AlImmutableEnrollmentCreateAccountRequest request) {
        // Sends only the id token and returns the JSON answer as an untyped Map.
        return Single.fromCallable(() -> AlHttp.call("POST", "/accounts", Collections.singletonMap("idToken", request.idToken), Map.class));
    }

    @Override
    public Single connectedAccount(UUID accountId, AlImmutableEnrollmentRequest request) {
        return Single.fromCallable(() -> AlHttp.call("POST", "/accounts/" + accountId, Collections.singletonMap("idToken", request.idToken), Map.class));
    }

    @Override
    public Single registerDevice(AlImmutableEnrollmentRegisterDeviceRequest request) {
        return Single.fromCallable(() -> {
            Map<String, Object> body = new HashMap<>();
            body.put("idToken", request.idToken);
            body.put("integrationId", String.valueOf(request.integrationId));
            AlEnrollDeviceResponse response = AlHttp.call("POST", "/devices", body, AlEnrollDeviceResponse.class);
            // A missing answer or device id fails the Single before anything is stored.
            if (response == null || response.getDeviceId() == null) throw new IllegalStateException("Enrollment returned no device");
            // Stored as text under AlAuthenticationService.DEVICE_KEY; getDeviceToken then returns
            // this id, and AlHttp sends it as the Device-Id header.
            AlSdkConfiguration.service(IAlStorageService.class).store(AlAuthenticationService.DEVICE_KEY, response.getDeviceId().toString());
            return response;
        });
    }
}
