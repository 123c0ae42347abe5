package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

/**
 * Registration, authentication and deregistration operations, each returning an rx Observable,
 * plus credential lookup.
 */
interface FidoService {
  enum CredentialAvailability {
    AVAILABLE,
    UNAVAILABLE,
  }

  /**
   * Indicates whether or not there are any credentials.
   */
  boolean hasCredentials();

  /**
   * An observable that emits a value when Fido credentials are available or not available.
   */
  Observable<CredentialAvailability> credentialAvailabilityChanged();

  /**
   * Attempts to find a suitable credential (if any) to use for this authentication mode(s).
   */
  @Nullable
  byte[] findCredentialToUse(int authType);

  /**
   * Creates a registration using the provided {@code finalChallenge}, {@code appId},
   * {@code operations} and {@code secondFactorType}.
   *
   * @return A registration observable.
   */
  @NonNull
  Observable<FidoRegistrationResponse> register(@NonNull byte[] finalChallenge,
                                                @NonNull String appId,
                                                @NonNull List<FidoRegistrationRequest> operations,
                                                @Nullable
                                                  SecondFactorAuthenticationType secondFactorType);

  /**
   * Performs an authentication using the provided {@code operations}, {@code authType}, and
   * {@code originAppId}.
   *
   * @return An authentication observable.
   */
  @NonNull
  Observable<JSONObject> authenticate(@NonNull JSONArray operations,
                                      int authType,
                                      @NonNull String originAppId);


  /**
   * Authenticates userId with authType against the given reader, and the result is emitted as
   * strings.
   */
  @NonNull
  Observable<String> authenticateForReader(@NonNull String userId, int authType,
                                           @NonNull Reader reader);

  /**
   * Deregisters the credential specified by the provided {@code keyId}.
   *
   * @param keyId The keyId identifier.
   */
  @NonNull
  Observable<Void> deregister(@NonNull byte[] keyId);

  /**
   * See {@link FidoService#deregister(byte[])}.
   */
  @NonNull
  Observable<Void> deregister(int authType);

  /**
   * Lists the credentials stored for the given user bytes. The result is non-null, so it is empty
   * when there are none.
   */
  @NonNull
  List<FidoCredential> getCredentials(@NonNull byte[] user);
}
