/*
 * Parses and validates the parameters of an authenticate request from a JSON wrapper, or holds
 * them when they are given directly. Parsing requires a non-empty appID, a keyIDs array and a
 * non-empty finalChallenge, and reads an optional transaction array. JSON errors are rethrown as
 * FidoASMException carrying the same message.
 */
package com.mellarel.security.fidoauthenticators;

import java.util.Collection;
import java.util.Iterator;

import org.json.JSONException;

// Parsed parameters of an ASM Authenticate request.
class FidoASMAuthenticateIn {

    final String appID;
    final String[] keyIDs;
    final String finalChallenge;
    /**
     * Null when the request has no transaction field; otherwise it holds one entry per array
     * element, in array order.
     */
    final FidoTransaction[] transaction;

    FidoASMAuthenticateIn(JSONWrapper jsonWrapper) throws FidoASMException {

        try {
            appID = jsonWrapper.get("appID").asStringOrThrow("missing appID");
            if (appID.isEmpty()) {
                throw new FidoASMException("empty appID");
            }

            JSONWrapper keyIDsJson = jsonWrapper.get("keyIDs");
            // Only the type of keyIDs is checked, not its length.
            if (!keyIDsJson.isArray()) {
                throw new FidoASMException("AuthenticateIn.keyIDs was not an array");
            }
            keyIDs = (String[]) keyIDsJson.mapToArray(String.class);

            finalChallenge = jsonWrapper.get("finalChallenge").asStringOrThrow("missing finalChallenge");
            if (finalChallenge.isEmpty()) {
                throw new FidoASMException("empty finalChallenge");
            }

            JSONWrapper transactionJson = jsonWrapper.get("transaction");
            if (transactionJson.exists()) {
                // A transaction field that is present but not an array fails here instead of being
                // treated as absent.
                Collection transactionCollection = transactionJson.asCollectionOrThrow("transaction was not an array");

                transaction = new FidoTransaction[transactionCollection.size()];
                Iterator iterator = transactionCollection.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    JSONWrapper node = (JSONWrapper) iterator.next();
                    transaction[index] = new FidoTransaction(node);
                    index++;
                }
            } else {
                transaction = null;
            }
        } catch (JSONException e) {
            throw new FidoASMException(e.getMessage());
        }
    }

    FidoASMAuthenticateIn(String appID,
                          String[] keyIDs,
                          String finalChallenge,
                          FidoTransaction[] transaction) {

        // This constructor runs none of the checks above, so callers must pass values that are
        // already valid.
        this.appID = appID;
        this.keyIDs = keyIDs;
        this.finalChallenge = finalChallenge;
        this.transaction = transaction;
    }
}
