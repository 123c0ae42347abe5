package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Lists every stored registration for one authenticator, converted to the structure the UAF
 * specification requires.
 */
class FidoASMGetRegistrationsRequest extends FidoASMRequest {

    private final static Logger LOG = LoggerFactory.getLogger(FidoASMGetRegistrationsRequest.class);

    /**
     * Create a FidoASM GetRegistrations request from the passed JSON
     *
     * @param json The JSON request
     * @throws FidoASMException If a valid FidoASM request cannot be created
     */
    FidoASMGetRegistrationsRequest(JSONWrapper json) throws FidoASMException{
        super(json);
    }

    /**
     * Process this request and return the response
     *
     * @param asm
     * @param context
     * @param titleAndDescription The title and description to show the user
     * @return The response
     */
    public Observable process(final FidoASM asm, final Context context, final TitleAndDescription titleAndDescription) {
        // Unlike the other requests, this throws IllegalArgumentException rather than FatalError.
        if (context == null) {
            throw new IllegalArgumentException("context must not be null for GetRegistrationsRequest");
        }
        //look up which authenticator the request is for
        final FidoASMAuthenticatorInfo authenticatorInfo;
        try {
            authenticatorInfo = asm.lookupAuthenticatorInfo(authenticatorIndex);
        } catch (FidoASMException ex) {
            LOG.error("Failed to look up authenticator info",ex);
            // An authenticator lookup failure is the only path that yields a non-OK status.
            return Observable.just(new FidoASMResponse(ex.statusCode, ex.responseData));
        }

        //get all the registrations for that AAID
        final FidoASMPersistenceAppRegistration[] fidoAppRegistrations = asm.getRegistrations(context, authenticatorInfo.aaid);

        //convert the registrations to the structure required by the UAF specification
        final FidoASMAppRegistration[] appRegistrations = FidoASMAppRegistration.fromPersistedRegistrations(fidoAppRegistrations);

        //this call never returns an error
        return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_OK, new FidoASMGetRegistrationsOut(appRegistrations).toJson()));
    }
}
