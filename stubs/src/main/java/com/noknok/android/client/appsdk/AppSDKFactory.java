// Stand-in for the Nok Nok Labs App SDK (com.noknok.android.client.appsdk), which is not served.
// The real SDK is a FIDO UAF client that hands each request to the authenticators installed on the
// device (over the org.fidoalliance FIDO_OPERATION intent). This stand-in hands it to the app's own
// UAF client and authenticators (com.mellarel.security.fidoauthenticators.FidoAuthenticatorsHelpers,
// looked up at run time since stubs compile without the app) and waits for the answer. Call process
// off the main thread: the authenticators answer on it.
package com.noknok.android.client.appsdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import rx.Observable;

public final class AppSDKFactory {
    private static final String HELPERS = "com.mellarel.security.fidoauthenticators.FidoAuthenticatorsHelpers";

    private AppSDKFactory() {
    }

    public static IAppSDK createInstance(ProtocolType type) {
        return type == ProtocolType.UAF ? new UafClient() : null;
    }

    private static final class UafClient implements IAppSDK {
        private Context context;

        @Override
        public void init(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @Override
        public FidoOut process(FidoIn in) {
            FidoOut out = new FidoOut();
            try {
                Intent request = new Intent("org.fidoalliance.intent.FIDO_OPERATION")
                        .putExtra("UAFIntentType", in.uafIntent)
                        .putExtra("message", new JSONObject().put("uafProtocolMessage", in.fidoRequest).toString());
                @SuppressWarnings("unchecked")
                Observable<Intent> answer = (Observable<Intent>) Class.forName(HELPERS)
                        .getMethod("handleIntent", Intent.class, Context.class, String.class)
                        .invoke(null, request, context, context.getPackageName());
                Intent result = answer.toBlocking().first();
                out.fidoStatus = status(result.getShortExtra("errorCode", (short) 0xFF));
                out.fidoResponse = new JSONObject(result.getStringExtra("message")).optString("uafProtocolMessage", null);
            } catch (Exception e) {
                out.fidoStatus = ResultType.FAILURE;
            }
            return out;
        }

        /** UAF client error codes (FIDO UAF Client API) to results. */
        private static ResultType status(short errorCode) {
            switch (errorCode) {
                case 0x00: return ResultType.SUCCESS;
                case 0x01: return ResultType.WAIT_USER_ACTION;
                case 0x02: return ResultType.INSECURE_TRANSPORT;
                case 0x03: return ResultType.CANCELED;
                case 0x04: return ResultType.NOT_COMPATIBLE;
                case 0x05: return ResultType.NO_MATCH;
                case 0x06: return ResultType.PROTOCOL_ERROR;
                case 0x07: return ResultType.INCORRECT_ORIGIN;
                case 0x09: return ResultType.KEY_DISAPPEARED_PERMANENTLY;
                case 0x10: return ResultType.USER_LOCKOUT;
                case 0x11: return ResultType.USER_NOT_ENROLLED;
                default: return ResultType.FAILURE;
            }
        }
    }
}
