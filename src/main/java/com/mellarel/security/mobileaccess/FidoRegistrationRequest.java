/*
 * Wraps one registration request JSON object and keeps the raw object, which toJson returns. The
 * required "username" and "policy" are read at construction. parseJsonArray builds requests from
 * an array of arrays, taking the first object of each inner array. forcePolicyAuthType edits the
 * raw policy in place, but the FidoAuthenticatorPolicy built at construction is not rebuilt, so
 * getPolicy keeps the old policy.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FidoRegistrationRequest {
  @NonNull
  private final JSONObject mRawFidoJson;

  @NonNull
  private final String mUserName;

  @NonNull
  private final FidoAuthenticatorPolicy mPolicy;

  private FidoRegistrationRequest(@NonNull JSONObject rawRegistrationJson) throws JSONException {
    mRawFidoJson = rawRegistrationJson;
    mUserName = rawRegistrationJson.getString("username");

    mPolicy = new FidoAuthenticatorPolicy(rawRegistrationJson.getJSONObject("policy"));
  }

  public void forcePolicyAuthType(int authType) throws JSONException {
    // Get the policy's accepted list
    final JSONArray accepted = mRawFidoJson.getJSONObject("policy").getJSONArray("accepted");
    final JSONArray filtered = new JSONArray();

    int len = accepted.length();

    for (int i = 0; i < len; i++) {
      final JSONArray acceptedItem = accepted.getJSONArray(i);

      final JSONObject authenticator = acceptedItem.getJSONObject(0);

      // Only the first accepted entry whose first authenticator has userVerification equal to
      // authType is kept, and if none match the accepted list becomes empty. The cast throws
      // ClassCastException if the stored value is not an Integer.
      if ((Integer)authenticator.get("userVerification") == authType) {
        filtered.put(accepted.getJSONArray(i));
        break;
      }
    }

    // Set the policy object policy list
    mRawFidoJson.getJSONObject("policy").put("accepted", filtered);
  }

  @NonNull
  public String getUserName() {
    return mUserName;
  }

  @NonNull
  public FidoAuthenticatorPolicy getPolicy() {
    return mPolicy;
  }

  @NonNull
  public JSONObject toJson() {
    return mRawFidoJson;
  }

  static List<FidoRegistrationRequest> parseJsonArray(@NonNull JSONArray rawArray)
    throws JSONException {
    ArrayList<FidoRegistrationRequest> ops = new ArrayList<>(rawArray.length());
    for (int i = 0; i < rawArray.length(); ++i) {
      JSONArray arr = rawArray.getJSONArray(i);
      ops.add(new FidoRegistrationRequest(arr.getJSONObject(0)));
    }
    return ops;
  }
}
