package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

class FidoMatchCriteria {
  private final int userVerification;

  FidoMatchCriteria(@NonNull JSONWrapper rawMatchJson) {
    // Defaults to 0. With 0 no flag can be shared, so a 0 criterion matches only an exact 0.
    userVerification = Util.unwrap(rawMatchJson.get("userVerification").asInteger(), 0);
  }

  public boolean matchesUserVerification(int userVerification) {
    // Values carrying the 0x400 flag only match exactly; others match on any shared flag
    return this.userVerification == userVerification
      || (this.userVerification & 0x400) == 0
      && (userVerification & 0x400) == 0
      && (userVerification & this.userVerification) != 0;
  }
}
