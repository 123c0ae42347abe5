/*
 * Pairs the reason a connection was made with the reader action to perform on it; both are fixed
 * at construction and exposed through getters.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

class AuthenticationRequest {
  @NonNull
  private final ConnectReason mReason;

  @NonNull
  private final ReaderAction mAction;

  AuthenticationRequest(@NonNull ConnectReason reason, @NonNull ReaderAction action) {
    mReason = reason;
    mAction = action;
  }

  @NonNull
  public ReaderAction getAction() {
    return mAction;
  }

  @NonNull
  ConnectReason getConnectReason() {
    return mReason;
  }
}
