/*
 * Builds lazy Singles for rights, payloads and payload updates, which run storage reads and AlHttp
 * calls on the subscribing thread once subscribed. Rights are stored under one storage key and
 * payloads under a key per right id, so each right keeps its own cached list.
 */
package com.telmetia.accesssdk.actions;

import com.telmetia.accesssdk.enums.AlPayloadType;
import com.telmetia.accesssdk.models.AlPayload;
import com.telmetia.accesssdk.models.AlPullPayloadsResponse;
import com.telmetia.accesssdk.models.AlPullRightsResponse;
import com.telmetia.accesssdk.models.AlRight;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;

/**
 * Rights and payloads from the lock service. A request that may use the cache answers from secure
 * storage when it holds an earlier answer; every answer from the service is stored.
 */
class AlRightsService implements IAlRightsService {
    static final String RIGHTS_KEY = "al_rights";
    /**
     * A prefix: the right id's text is appended to it, giving one key per right.
     */
    static final String PAYLOADS_KEY = "al_payloads_";

    @Override
    public Single pullRights(AlImmutableRightsPullRequest request) {
        return Single.fromCallable(() -> {
            IAlStorageService storage = AlSdkConfiguration.service(IAlStorageService.class);
            // With ignoreCache set, the stored copy is skipped, but the fresh answer still
            // overwrites it.
            if (!request.ignoreCache && storage.contains(RIGHTS_KEY))
                return new AlPullRightsResponse((AlRight[]) storage.retrieve(RIGHTS_KEY, AlRight[].class));
            AlRight[] rights = AlHttp.call("GET", "/rights", null, AlRight[].class);
            storage.store(RIGHTS_KEY, rights);
            return new AlPullRightsResponse(rights);
        });
    }

    @Override
    public Single pullPayloads(AlImmutablePayloadsPullRequest request) {
        return Single.fromCallable(() -> {
            IAlStorageService storage = AlSdkConfiguration.service(IAlStorageService.class);
            String key = PAYLOADS_KEY + request.rightId;
            if (!request.ignoreCache && storage.contains(key)) {
                AlPayload[] cached = (AlPayload[]) storage.retrieve(key, AlPayload[].class);
                // A cached list that holds a type the request did not ask for is fetched again; a
                // null cached list counts as a match.
                if (ofTypes(cached, request.payloadTypes)) return new AlPullPayloadsResponse(cached);
            }
            Map<String, Object> body = new HashMap<>();
            body.put("rightId", String.valueOf(request.rightId));
            body.put("accessToken", request.accessToken);
            // Gson writes the types as a JSON array of enum names.
            body.put("payloadTypes", request.payloadTypes);
            AlPayload[] payloads = AlHttp.call("POST", "/payloads", body, AlPayload[].class);
            storage.store(key, payloads);
            return new AlPullPayloadsResponse(payloads);
        });
    }

    /** True when every cached payload is of a type the request asks for. */
    private static boolean ofTypes(AlPayload[] payloads, AlPayloadType[] types) {
        // An empty payload array also matches, since the loop never runs.
        if (payloads == null) return true;
        for (AlPayload payload : payloads) if (!Arrays.asList(types).contains(payload.getType())) return false;
        return true;
    }

    @Override
    public Single updatePayloads(AlImmutablePayloadsUpdateRequest request) {
        // Posts an empty JSON object; the answer comes back as an untyped Map and nothing is
        // stored.
        return Single.fromCallable(() -> AlHttp.call("POST", "/payloads/" + request.rightId + "/update", Collections.emptyMap(), Map.class));
    }
}
