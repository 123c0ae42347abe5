/*
 * Client entry point for pulling access rights and access payloads. Each call converts the public
 * request model into the package's immutable request, hands the service's Single to the actions
 * runner and forwards the outcome to the matching listener. The two listeners are separate, so
 * rights and payload results never cross, and a result with no listener set is discarded.
 */
package com.telmetia.accesssdk.actions;

import com.telmetia.accesssdk.enums.AlPayloadType;
import com.telmetia.accesssdk.listeners.IAlListener;
import com.telmetia.accesssdk.models.AlPayloadsRequest;
import com.telmetia.accesssdk.models.AlPullPayloadsRequest;
import com.telmetia.accesssdk.models.AlPullPayloadsResponse;
import com.telmetia.accesssdk.models.AlPullRightsRequest;
import com.telmetia.accesssdk.models.AlPullRightsResponse;

import java.util.List;

public class AlRightsManager {
    private IAlListener<AlPullRightsResponse> rightsListener;
    private IAlListener<AlPullPayloadsResponse> payloadsListener;

    public void setPullAccessRightsListener(IAlListener<AlPullRightsResponse> listener) {
        this.rightsListener = listener;
    }

    public void setPullAccessPayloadsListener(IAlListener<AlPullPayloadsResponse> listener) {
        this.payloadsListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void pullAccessRights(AlPullRightsRequest request) {
        IAlRightsService service = AlSdkConfiguration.service(IAlRightsService.class);
        // Only the ignore-cache flag is passed on; the service chooses between stored and fresh
        // rights.
        AlSdkConfiguration.actions().run(service.pullRights(new AlImmutableRightsPullRequest(request.isIgnoreCache())))
                .subscribe(r -> { if (rightsListener != null) rightsListener.onSuccess((AlPullRightsResponse) r); },
                        e -> { if (rightsListener != null) rightsListener.onError((Throwable) e); });
    }

    @SuppressWarnings("unchecked")
    public void pullAccessPayloads(AlPullPayloadsRequest request) {
        // Reduces each payload request to its type, in order; for example, two requests for
        // BLE_Platinum give a two-element array, and an empty list gives an empty array.
        List<AlPayloadsRequest> requests = request.getPayloadRequests();
        AlPayloadType[] types = new AlPayloadType[requests.size()];
        for (int i = 0; i < types.length; i++) types[i] = requests.get(i).getPayloadType();
        IAlRightsService service = AlSdkConfiguration.service(IAlRightsService.class);
        AlSdkConfiguration.actions().run(service.pullPayloads(new AlImmutablePayloadsPullRequest(request.getAccessToken(), request.isIgnoreCache(), request.getRightId(), types)))
                .subscribe(r -> { if (payloadsListener != null) payloadsListener.onSuccess((AlPullPayloadsResponse) r); },
                        e -> { if (payloadsListener != null) payloadsListener.onError((Throwable) e); });
    }
}
