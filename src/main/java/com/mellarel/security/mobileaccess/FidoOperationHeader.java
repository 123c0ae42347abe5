/*
 * Reads the header object of a FIDO operation message. It maps the required "op" string to a
 * FidoOp and keeps the optional "appID" string.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

class FidoOperationHeader {
  @NonNull
  private final FidoOp mOp;

  @Nullable
  private final String mAppID;

  FidoOperationHeader(JSONObject rawHeaderJson) throws JSONException {
    final String rawOp = rawHeaderJson.getString("op");
    switch (rawOp) {
      case "Reg":
        mOp = FidoOp.REG;
        break;

      case "Auth":
        mOp = FidoOp.AUTH;
        break;

      case "Dereg":
        mOp = FidoOp.DEREG;
        break;

      default:
        // Any op other than these three exact, case-sensitive strings fails construction, so every
        // header that is built has a non-null op.
        throw new JSONException("Unexpected op value (" + rawOp + ") in FidoOperationHeader");
    }

    mAppID = rawHeaderJson.optString("appID");
  }

  @Nullable
  String getAppId() {
    return mAppID;
  }

  @NonNull
  FidoOp getOp() {
    return mOp;
  }
}
