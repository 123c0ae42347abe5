package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

public class FidoRegistrationException extends Exception {
  @Nullable
  private FidoResult mResult;

  /**
   * With this constructor, getResult() returns null. Use the two-argument form to attach a
   * FidoResult.
   */
  FidoRegistrationException(String message) {
    super(message);
  }

  FidoRegistrationException(String message, @Nullable FidoResult result) {
    super(message);
    mResult = result;
  }

  /**
   * Returns the Fido result attached to this error, if any.
   */
  @Nullable
  public FidoResult getResult() {
    return mResult;
  }
}
