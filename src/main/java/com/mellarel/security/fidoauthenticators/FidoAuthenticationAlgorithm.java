/*
 * Maps UAF authentication algorithm codes to enum constants and groups them by signature family:
 * parse looks up a constant by its numeric code, while isECDSA and isRSA classify a constant.
 */
package com.mellarel.security.fidoauthenticators;

import androidx.annotation.Nullable;

enum FidoAuthenticationAlgorithm {
  ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW ((short) 0x0001),
  ALG_SIGN_SECP256R1_ECDSA_SHA256_DER ((short) 0x0002),
  ALG_SIGN_RSASSA_PSS_SHA256_RAW      ((short) 0x0003),
  ALG_SIGN_RSASSA_PSS_SHA256_DER      ((short) 0x0004),
  ALG_SIGN_SECP256K1_ECDSA_SHA256_RAW ((short) 0x0005),
  ALG_SIGN_SECP256K1_ECDSA_SHA256_DER ((short) 0x0006),
  ALG_SIGN_SM2_SM3_RAW                ((short) 0x0007),
  ALG_SIGN_RSA_EMSA_PKCS1_SHA256_RAW  ((short) 0x0008),
  ALG_SIGN_RSA_EMSA_PKCS1_SHA256_DER  ((short) 0x0009);

  public final short value;
  FidoAuthenticationAlgorithm(short value) {
    this.value = value;
  }

  /**
   * Returns null for a code that no constant holds, such as 0 or 0x000A, so callers must check the
   * result before use.
   */
  @Nullable
  static FidoAuthenticationAlgorithm parse(short value) {
    for(FidoAuthenticationAlgorithm aa : FidoAuthenticationAlgorithm.values()) {
      if(aa.value == value)
        return aa;
    }
    return null;
  }

  /**
   * ALG_SIGN_SM2_SM3_RAW falls into neither family, so isECDSA and isRSA can both return false for
   * the same constant.
   */
  boolean isECDSA() {
    switch(this) {
      case ALG_SIGN_SECP256R1_ECDSA_SHA256_RAW:
      case ALG_SIGN_SECP256R1_ECDSA_SHA256_DER:
      case ALG_SIGN_SECP256K1_ECDSA_SHA256_RAW:
      case ALG_SIGN_SECP256K1_ECDSA_SHA256_DER:
        return true;
      default:
        return false;
    }
  }

  boolean isRSA() {
    switch(this) {
      case ALG_SIGN_RSASSA_PSS_SHA256_RAW:
      case ALG_SIGN_RSASSA_PSS_SHA256_DER:
      case ALG_SIGN_RSA_EMSA_PKCS1_SHA256_RAW:
      case ALG_SIGN_RSA_EMSA_PKCS1_SHA256_DER:
          return true;
      default:
        return false;
    }
  }
}
