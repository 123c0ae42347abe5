/*
 * Parses a deregistration request's authenticators array and turns it into ASM deregister calls,
 * one per matching available authenticator. Each entry selects authenticators by aaid, where an
 * empty aaid matches every one, and sends its keyID with the resolved App ID. An entry with both
 * aaid and keyID empty must be the only entry. The ASM calls run one after another, and the caller
 * gets a single NO_ERROR response once they finish.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;

class FidoUAFDeregistrationRequest extends FidoUAFRequest {

    private static final Logger LOG = LoggerFactory.getLogger(FidoUAFDeregistrationRequest.class);

    /**
     * Holds one FidoUAFDeregisterAuthenticator per JSON entry, in request order, and is never
     * empty after construction.
     */
    final List authenticators;

    FidoUAFDeregistrationRequest(JSONWrapper jsonRequest) throws FidoUAFException {
        super(jsonRequest);
        // A null collection (no array) or an empty array is rejected, so process always has at
        // least one entry.
        Collection authenticatorsJson = jsonRequest.get("authenticators").asCollection();
        if (authenticatorsJson == null || authenticatorsJson.size() == 0) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR,
                    "authenticators was missing, not an array, or an empty array");
        }
        authenticators = new ArrayList(authenticatorsJson.size());
        for (Object object : authenticatorsJson) {
            authenticators.add(new FidoUAFDeregisterAuthenticator((JSONWrapper) object));
        }
    }

    @Override
    public Observable process(FidoASM asm, List availableAuthenticators,
                       Context context, TitleAndDescription titleAndDescription, String packageName) {
        /*
           An entry with both an empty aaid and an empty keyID deregisters everything, and is
           only accepted as the sole entry of the request.
         */
        // Build up all the requests into a list.
        List<Observable> operations = new ArrayList();
        // Set by resolveAppID. It is null if process runs without that step.
        String resolvedAppID = header.resolvedAppID;
        if (resolvedAppID == null) {
            LOG.error("AppID is unexpectedly null during deregistration");
            return Observable.just(new FidoUAFOperationResponse(FidoUAFErrorCode.PROTOCOL_ERROR,
                    "AppID is unexpectedly null"));
        }
        boolean isEmptyAppID = false;
        boolean hasEmptyDeregister = false;
        int authNumber = 0;
        for (FidoUAFDeregisterAuthenticator deregisterAuthenticator : (List<FidoUAFDeregisterAuthenticator>) authenticators) {
            boolean deregisterEntryIsAllAuthenticators = deregisterAuthenticator.aaid.isEmpty() && deregisterAuthenticator.keyID.isEmpty();
            if (deregisterEntryIsAllAuthenticators) {
                // A clear-all entry that is not the first entry is a protocol error.
                if (authNumber != 0) {
                    return Observable.just(
                        new FidoUAFOperationResponse(FidoUAFErrorCode.PROTOCOL_ERROR, null));
                } else {
                    hasEmptyDeregister = true;
                    // Only an App ID that is literally "" in the request sends "" to the ASM. A
                    // null App ID keeps the resolved value, which resolveAppID set to the facet
                    // ID.
                    if (Objects.equals(header.appID, "")) {
                        isEmptyAppID = true;
                    }
                }
            }
            // Any further entry after a clear-all entry is a protocol error.
            if (authNumber > 0 && hasEmptyDeregister) {
                return Observable.just(new FidoUAFOperationResponse(FidoUAFErrorCode.PROTOCOL_ERROR, null));
            }
            // authNumber counts the entries already checked. For [clear-all, X], the second pass
            // sees authNumber 1 with hasEmptyDeregister set and returns PROTOCOL_ERROR.
            authNumber++;

            for (FidoAuthenticatorMetadata asmAuthenticator : (List<FidoAuthenticatorMetadata>) availableAuthenticators) {
                // An empty aaid matches every available authenticator. Otherwise only equal aaids
                // match, so an aaid with no available authenticator adds no operation.
                if (deregisterAuthenticator.aaid.isEmpty() || asmAuthenticator.aaid.equals(deregisterAuthenticator.aaid)) {
                    FidoASMDeregisterRequest operation;
                    if (isEmptyAppID) {
                        operation = new FidoASMDeregisterRequest(FidoASM.VERSION, asmAuthenticator.asmAuthenticatorInfo.authenticatorIndex,
                            new FidoASMDeregisterIn("", deregisterAuthenticator.keyID), header.exts);
                    } else {
                        operation = new FidoASMDeregisterRequest(FidoASM.VERSION, asmAuthenticator.asmAuthenticatorInfo.authenticatorIndex,
                                new FidoASMDeregisterIn(resolvedAppID, deregisterAuthenticator.keyID), header.exts);
                    }
                    // Each ASM response is mapped to null, since only completion or an error
                    // matters.
                    operations.add(operation.process(asm, context, null).map(new Func1() {
                        @Override
                        public Object call(Object asmResponse) {
                            return null;
                        }
                    }));
                }
            }
        }

        // Run the deregistrations in order and report success once the last one completes.
        //noinspection unchecked
        return Observable.concat((Iterable) operations).lastOrDefault(null)
            .map(new Func1() {
                @Override
                public Object call(Object o) {
                    // concat subscribes each deregistration after the previous one completes.
                    // lastOrDefault(null) still emits when no operation was built, so zero matches
                    // also yields NO_ERROR. An error from any operation bypasses this map and goes
                    // to the lifted error mapping.
                    return new FidoUAFOperationResponse(FidoUAFErrorCode.NO_ERROR, null, null);
                }
            }).lift(MapASMErrorToUAFErrors.getInstance());
    }
}
