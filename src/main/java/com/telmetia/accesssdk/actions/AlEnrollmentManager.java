/*
 * Hands device enrollment to the enrollment service and passes the response or the error to the
 * client's listener.
 */
package com.telmetia.accesssdk.actions;

import com.telmetia.accesssdk.listeners.IAlListener;
import com.telmetia.accesssdk.models.AlEnrollDeviceRequest;
import com.telmetia.accesssdk.models.AlEnrollDeviceResponse;

public class AlEnrollmentManager {
    private IAlListener<AlEnrollDeviceResponse> enrollDeviceListener;

    public void setEnrollDeviceListener(IAlListener<AlEnrollDeviceResponse> listener) {
        this.enrollDeviceListener = listener;
    }

    /** The result goes to the enroll listener, from a background thread. */
    @SuppressWarnings("unchecked")
    public void enrollDevice(AlEnrollDeviceRequest request) {
        IAlEnrollmentService service = AlSdkConfiguration.service(IAlEnrollmentService.class);
        // Copies the id token and integration id into the package request. The listener field is
        // read when the result arrives, so a listener set after this call still gets it, and with
        // none set the result is dropped.
        AlSdkConfiguration.actions().run(service.registerDevice(new AlImmutableEnrollmentRegisterDeviceRequest(request.getIdToken(), request.getIntegrationId())))
                .subscribe(r -> { if (enrollDeviceListener != null) enrollDeviceListener.onSuccess((AlEnrollDeviceResponse) r); },
                        e -> { if (enrollDeviceListener != null) enrollDeviceListener.onError((Throwable) e); });
    }
}
