package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;

import rx.Observable;

/**
 * GetInfo takes no authenticator index and reports every available authenticator.
 */
class FidoASMGetInfoRequest extends FidoASMRequest  {

    FidoASMGetInfoRequest(JSONWrapper json) throws FidoASMException {
        super(json);
    }

    /**
     * Construct a request
     *
     * @param version The version of the request
     * @param exts The list of 0 or more extensions, or null
     */
    FidoASMGetInfoRequest(@NonNull final FidoVersion version, @Nullable final FidoExtension[] exts) {
        super("GetInfo", version, null, exts);
    }

    /**
     * Process this request and return the response
     *
     * @param asm
     * @return The FidoASMGetInfoOut response
     */
    public Observable process(FidoASM asm, Context context, TitleAndDescription titleAndDescription) {
        //get the list of supported authenticators
        final FidoASMAuthenticatorInfo[] authenticatorInfos = new FidoASMAuthenticatorInfo[asm.getAvailableAuthenticators().size()];
        // getAvailableAuthenticators() is called twice, and the array length comes from the first
        // call.
        asm.getAvailableAuthenticators().toArray(authenticatorInfos);

        try {
            return Observable.just(new FidoASMResponse(FidoASMStatusCode.UAF_ASM_STATUS_OK, new FidoASMGetInfoOut(authenticatorInfos).toJson()));
        } catch (JSONException ex) {
            return Observable.error(ex);
        }
    }
}
