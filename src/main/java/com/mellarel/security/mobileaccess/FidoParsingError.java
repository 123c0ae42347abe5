/*
 * Checked exception whose only state is one Code value, which tells callers what kind of FIDO
 * parsing failure occurred.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

class FidoParsingError extends Exception {
  enum Code {
    PARSING_FAILED,
    INVALID_VERSION,
    INVALID_CHALLENGE,
    INVALID_POLICY,
    INVALID_ENTRY_POSITION,
    INVALID_DATA,
    INVALID_REGISTRATION,
  }

  @NonNull
  public final Code error;

  FidoParsingError(@NonNull Code error) {
    this.error = error;
  }
}
