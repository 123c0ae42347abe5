/*
 * Always serialises as an empty JSON object, because it carries no binding fields.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONObject;

// TLS channel binding of the final challenge. Nothing is bound, so it serialises as {}.
class FidoUAFChannelBinding {
    JSONObject toJson() {
        return new JSONObject();
    }
}
