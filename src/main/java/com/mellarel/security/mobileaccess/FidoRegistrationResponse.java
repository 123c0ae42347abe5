/*
 * Parses a registration response JSON object and keeps the raw object for toJson. Construction
 * reads the header, which must be a registration op, the "fcParams" string and the "assertions"
 * array, turning each element into a FidoRegistrationAssertion. A missing key or a wrong op throws
 * JSONException.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FidoRegistrationResponse {

  @NonNull
  private final JSONObject mRawJson;
  @NonNull
  private final FidoOperationHeader mHeader;
  @NonNull
  private final String mFinalChallengeParams;
  @NonNull
  private final List<FidoRegistrationAssertion> mAssertions;

  FidoRegistrationResponse(@NonNull JSONObject json) throws JSONException {
    mRawJson = json;

    mHeader = new FidoOperationHeader(json.getJSONObject("header"));
    // A well-formed header whose op is Auth or Dereg is still rejected here, so only registration
    // responses can be built.
    if (mHeader.getOp() != FidoOp.REG) {
      throw new JSONException("Expected header op to be registration");
    }

    mFinalChallengeParams = json.getString("fcParams");

    mAssertions = FidoRegistrationResponse.getRegistrationAssertions(
      json.getJSONArray("assertions"));
  }

  @NonNull
  public String getRawFcParams() {
    return mFinalChallengeParams;
  }

  @NonNull
  public byte[] getFcParamsAsBytes() {
    // fcParams is stored as the raw string, and it is decoded as URL-safe Base64 again on every
    // call.
    return Util.decodeBase64UrlSafe(mFinalChallengeParams);
  }

  @NonNull
  public List<FidoRegistrationAssertion> getAssertions() {
    return mAssertions;
  }

  @NonNull
  public FidoRegistrationAssertion getAssertion(int index) {
    return mAssertions.get(index);
  }

  @NonNull
  public JSONObject toJson() {
    return mRawJson;
  }

  private static List<FidoRegistrationAssertion> getRegistrationAssertions(JSONArray arr)
    throws JSONException {
    ArrayList<FidoRegistrationAssertion> assertions = new ArrayList<>(arr.length());
    for (int i = 0; i < arr.length(); ++i) {
      assertions.add(new FidoRegistrationAssertion(arr.getJSONObject(i)));
    }
    return assertions;
  }

  public FidoOperationHeader getHeader() {
    return mHeader;
  }
}
