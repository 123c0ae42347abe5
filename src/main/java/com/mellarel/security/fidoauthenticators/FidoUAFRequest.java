/*
 * Base of the UAF request types: the constructor requires a JSON object root, keeps it, and parses
 * its header. parse() reads header.op and builds the registration, authentication or
 * deregistration subclass. Each subclass supplies process(), which returns an Observable of the
 * outcome.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

abstract class FidoUAFRequest
{
    final JSONObject originalJson;
    final FidoUAFHeader header;

    /**
     * Throws PROTOCOL_ERROR when the root is not a JSON object; header parsing may throw too.
     */
    public FidoUAFRequest(JSONWrapper jObject) throws FidoUAFException
    {
        if (jObject.asJsonObject() == null) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "FIDORequest root should be a JSON Object, was not");
        }
        originalJson = jObject.asJsonObject();
        header = new FidoUAFHeader(jObject.get("header"));
    }


    /**
     * A missing op and an unrecognized op both throw PROTOCOL_ERROR. Matching is exact and
     * case-sensitive, so "reg" is rejected.
     */
    public static FidoUAFRequest parse(JSONWrapper jObject) throws FidoUAFException {

        var jh = jObject.get("header");
        var op = jh.get("op").asString();
        if (op == null) {
            throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "header.op missing");
        }

        switch (op) {
            case "Reg":
                return new FidoUAFRegistrationRequest(jObject);
            case "Auth":
                return new FidoUAFAuthenticationRequest(jObject);
            case "Dereg":
                return new FidoUAFDeregistrationRequest(jObject);
            default:
                throw new FidoUAFException(FidoUAFErrorCode.PROTOCOL_ERROR, "Unknown header.op: " + op);
        }
    }

    public abstract Observable process(FidoASM fidoASM,
                              List availableAuthenticators,
                              Context appContext,
                              final TitleAndDescription desc,
                              String apkName);
}
