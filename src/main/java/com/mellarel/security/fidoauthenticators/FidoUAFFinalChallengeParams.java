/*
 * Holds the four parts of the final challenge and turns them into one JSON object with fixed keys.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONException;
import org.json.JSONObject;

// The final challenge parameters the authenticator signs over (as base64url of this JSON).
class FidoUAFFinalChallengeParams {
    final String appID;
    final String challenge;
    final String facetID;
    final FidoUAFChannelBinding channelBinding;

    FidoUAFFinalChallengeParams(String appID, String challenge, String facetID, FidoUAFChannelBinding channelBinding) {
        this.appID = appID;
        this.challenge = challenge;
        this.facetID = facetID;
        this.channelBinding = channelBinding;
    }

    /**
     * A null appID, challenge or facetID leaves its key out, because org.json's put removes null
     * values. channelBinding must not be null, since its toJson is called here. A JSONException is
     * rethrown as FatalError.
     */
    JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("appID", appID);
            json.put("challenge", challenge);
            json.put("facetID", facetID);
            json.put("channelBinding", channelBinding.toJson());
            return json;
        } catch (JSONException ex) {
            throw new FatalError(ex);
        }
    }
}
