/*
 * Wraps one registration assertion JSON object. Both "assertionScheme" and "assertion" are
 * required strings, so a missing one throws JSONException, and only the assertion text is exposed.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

class FidoRegistrationAssertion {
  @NonNull
  private final String mAssertionScheme;
  @NonNull
  private final String mAssertion;

  FidoRegistrationAssertion(JSONObject rawAssertionJson) throws JSONException {
    mAssertionScheme = rawAssertionJson.getString("assertionScheme");
    mAssertion = rawAssertionJson.getString("assertion");
  }

  @NonNull
  public String getValue() {
    return mAssertion;
  }
}
