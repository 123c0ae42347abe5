/*
 * Parses a Register request from JSON in two checks. First each field must be present, failing
 * with the missing field's message. Then the three strings must also be non-empty. Both failures
 * throw FidoASMException with the default error status. The second constructor builds the same
 * object from values with no checks.
 */
package com.mellarel.security.fidoauthenticators;

import org.json.JSONException;

// Parsed parameters of an ASM Register request.
class FidoASMRegisterIn {
    final String appID;
    final String username;
    final String finalChallenge;
    final short attestationType;

    /**
     * appID, username and finalChallenge must be present and non-empty; attestationType is required.
     */
    FidoASMRegisterIn(JSONWrapper json) throws FidoASMException {
        try {
            appID = json.get("appID").asStringOrThrow("missing appID");
            username = json.get("username").asStringOrThrow("missing username");
            finalChallenge = json.get("finalChallenge").asStringOrThrow("missing finalChallenge");
            // The int is cast down to short, so a value above 32767 wraps. For example, 70000
            // becomes 70000 - 65536 = 4464.
            attestationType = (short) json.get("attestationType").asIntOrThrow("missing attestationType");
        } catch (JSONException e) {
            // The JSON error's message is kept, and the status defaults to UAF_ASM_STATUS_ERROR.
            throw new FidoASMException(e.getMessage());
        }
        // Checked separately so that a field that is present but empty is refused as well.
        if (appID.isEmpty() || username.isEmpty() || finalChallenge.isEmpty()) {
            throw new FidoASMException("empty RegisterIn field");
        }
    }

    FidoASMRegisterIn(String appID, String username, String finalChallenge, short attestationType) {
        this.appID = appID;
        this.username = username;
        this.finalChallenge = finalChallenge;
        this.attestationType = attestationType;
    }
}
