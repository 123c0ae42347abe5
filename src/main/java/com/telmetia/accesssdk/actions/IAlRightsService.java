/*
 * Rights operations that pull payloads, pull rights or update payloads, each taking an immutable
 * request and returning a Single.
 */
package com.telmetia.accesssdk.actions;

import io.reactivex.Single;

interface IAlRightsService {

    Single pullPayloads(AlImmutablePayloadsPullRequest request);

    Single pullRights(AlImmutableRightsPullRequest request);

    Single updatePayloads(AlImmutablePayloadsUpdateRequest request);

}
