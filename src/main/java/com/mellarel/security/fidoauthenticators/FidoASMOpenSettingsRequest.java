package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import rx.Observable;

/**
 * The settings request does nothing. asm, context and titleAndDescription are ignored and may be
 * null.
 */
class FidoASMOpenSettingsRequest extends FidoASMRequest {

    FidoASMOpenSettingsRequest(JSONWrapper json) throws FidoASMException {
        super(json);
    }

    /**
     * Process this request and return the response
     *
     * @param asm
     * @return The response
     */
    public Observable process(FidoASM asm, Context context, TitleAndDescription titleAndDescription) {
        // Nothing to do here; always reports success
        return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_OK, null));
    }
}
