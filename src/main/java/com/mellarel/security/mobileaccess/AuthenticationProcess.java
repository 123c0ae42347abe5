/*
 * Runs one authentication exchange with a reader as a state machine whose transitions are all
 * registered in the constructor. authenticate() stores the caller and fires ConnectionReceived;
 * the first handler sends the credential command and facet id, then waits for either a FIDO
 * challenge or an early access decision. A challenge may first wait for a device unlock, is turned
 * into an authentication request for the FIDO service, and the answer is sent back before waiting
 * for the final access or override result. Every outcome ends with a Disconnect event whose
 * Result.Ok or Result.Fail data is delivered at most once to the stored subscriber. Three
 * SerialSubscriptions hold the current waits, so setting a new one cancels the one it replaces.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.libtlv.Tlv;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * A class helping coordinate the FIDO authentication process with a reader.
 */
class AuthenticationProcess {
  /**
   * Limit for the reader's first reply after the credential command and facet id are sent; on
   * expiry the process fails with ErrorAfterSendingUserId.
   */
  private static final int WAITING_FOR_DATA_TIMEOUT_MILLISECONDS = 5000;
  /**
   * Limit for the unlock source to emit once a challenge has arrived; on expiry the process fails
   * with ErrorWaitingForDeviceUnlock.
   */
  private static final int WAITING_FOR_UNLOCK_TIMEOUT_MILLISECONDS = 10000;
  static final int BLE_RESPONSE_AFTER_FIDO_TIMEOUT_MILLISECONDS = 5000;
  static final int NFC_RESPONSE_AFTER_FIDO_TIMEOUT_MILLISECONDS = 10000;

  /**
   * Passed unchanged to PingHelper.ping, together with PING_TIMEOUT, for AUTO connections only.
   */
  private static final int PING_MAX_THRESHOLD = 120;
  private static final int PING_TIMEOUT = 3000;

  @NonNull
  private static final Logger LOG = LoggerFactory.getLogger(AuthenticationProcess.class);

  /**
   * Carries the credential chosen on connection, together with the parsed challenge TLV, into the
   * WaitingForChallengeResponse handler, which rejects any other data with FatalError.
   */
  private static class CredentialAndResponse {
    @NonNull
    final byte[] credentialId;
    @NonNull
    final Tlv<FidoTag> response;

    CredentialAndResponse(@NonNull byte[] credentialId, @NonNull Tlv<FidoTag> response) {
      this.credentialId = credentialId;
      this.response = response;
    }
  }

  /**
   * Holds whichever wait on connection data or on the FIDO service reply is current; each set
   * unsubscribes the previous one, and handlers set it to empty on the first item so later packets
   * and the pending timeout are dropped.
   */
  @NonNull
  private final SerialSubscription mReusableDisposable = new SerialSubscription();

  /**
   * Watches the connection for Disconnecting while a process is running; it is cleared on entering
   * Disconnected.
   */
  @NonNull
  private final SerialSubscription mDisconnectSubscription = new SerialSubscription();

  /**
   * Holds the timed wait on the unlock source while in WaitingForUnlockBeforeChallengeResponse.
   */
  @NonNull
  private final SerialSubscription mDeviceUnlockedSubscription = new SerialSubscription();

  @NonNull
  private final GenericConnection mConnection;

  @NonNull
  private final FidoService mFidoService;

  @NonNull
  private final Reader mReader;

  /**
   * Timeout for the final result after the FIDO authentication response has been sent to the
   * reader.
   */
  private final int mReceiveReplyAfterFidoAuthenticationTimeoutMilliseconds;

  /**
   * Forwarded to PingHelper.ping for AUTO connections.
   */
  private final int mPingAdjustment;

  @NonNull
  private final StateMachine<State, Event> mStateMachine;

  /**
   * The caller that receives the outcome; it is nulled before each signal so at most one result or
   * error is delivered, and nulled on unsubscribe.
   */
  @Nullable
  private Subscriber<? super AuthenticationResult> mAuthenticationResultSubscriber;

  /**
   * When set, a received challenge goes through WaitingForUnlockBeforeChallengeResponse and is
   * only processed after this emits.
   */
  @Nullable
  private Observable<Void> mDeviceUnlockedSource;

  /**
   * Taken from the generated authentication request; when true, a successful result is turned into
   * FidoSecondFactorRequiredError instead.
   */
  private boolean mIsMissingRequiredSecondFactor;

  /**
   * Disconnected is both the initial and the final state; each transition's handler runs on entry
   * to its target state.
   */
  public enum State {
    WaitingForFidoResponse,
    WaitingForUnlockBeforeChallengeResponse,
    WaitingForChallengeResponse,
    WaitingForAuthenticationResult,
    Disconnected
  }

  /**
   * Disconnect is accepted from every state, Disconnected included, so repeated disconnects rerun
   * the cleanup handler.
   */
  public enum Event {
    ConnectionReceived,
    FidoChallengeReceived,
    FidoChallengeReceivedWaitForUnlock,
    FidoChallengeResponseReceived,
    Disconnect
  }

  /**
   * Only wires up the transitions; nothing is sent until authenticate() fires ConnectionReceived.
   * The context is used only to compute the application facet id that is sent to the reader.
   */
  AuthenticationProcess(@Nullable Context context,
                               @NonNull GenericConnection connection,
                               @NonNull FidoService fidoService,
                               @NonNull Reader reader,
                               int setReceiveReplyAfterFidoAuthenticationTimeoutMilliseconds,
                               int pingAdjustment) {
    mConnection = connection;
    mFidoService = fidoService;
    mReader = reader;

    mReceiveReplyAfterFidoAuthenticationTimeoutMilliseconds = setReceiveReplyAfterFidoAuthenticationTimeoutMilliseconds;
    mPingAdjustment = pingAdjustment;

    // Starting in Disconnected lets authenticate() start the process with ConnectionReceived, the
    // only transition out of this state besides Disconnect.
    final State initialState = State.Disconnected;
    mStateMachine = new StateMachine<>(initialState);

    // StopWatches used to log timings.
    final StopWatch credentialAndFidoChallengeWatch = new StopWatch(false); // Started at start of state: WaitingForFidoResponse
    final StopWatch responseAndAuthenticationResultWatch = new StopWatch(false); // Started at the start of state: WaitingForAccessDecision

    mStateMachine
        .transitionTo(State.WaitingForFidoResponse)
        .from(initialState)
        .withEvent(Event.ConnectionReceived)
        .handler(new StateMachine.TransitionAction<State>() {
          @Override
          public void call(@Nullable final Object data, @NonNull State oldArrivingState) {
            LOG.debug("WaitingForFidoResponse");

            final AssociatedConnectionData associatedConnectionData = connection.getAssociatedConnectionData();
            final BluetoothAdvertisement.BluetoothReaderParameters parameters = associatedConnectionData.getManufacturerSpecificData();
            final ReaderAction connectAction = associatedConnectionData.getConnectAction();

            final int facilityId = parameters.getFacilityId();
            // A null credential means none matches this facility, so the process fails with
            // CouldNotFindUserId before anything is sent to the reader.
            final byte[] credentialId = fidoService.findCredentialToUse(facilityId);
            if (credentialId == null) {
              LOG.error("fidoService.findCredentialToUse for facility id {} returned no results", facilityId);
              mStateMachine.trigger(Event.Disconnect, new Result.Fail(new AuthenticationException.CouldNotFindUserId()));
              return;
            }

            // The timeout runs on the computation scheduler but the reply is handled on the main
            // thread; a timeout or stream error ends in ErrorAfterSendingUserId.
            mReusableDisposable.set(
                connection.data()
                    .timeout(WAITING_FOR_DATA_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS, Clock.wrap(Schedulers.computation()))
                    .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()))
                    .subscribe(new NextErrorSubscriber<byte[]>() {
                      @Override
                      public void onNext(byte[] data) {
                        // Only the first packet is handled; emptying the holder unsubscribes from
                        // further data and from the timeout.
                        mReusableDisposable.set(Subscriptions.empty());

                        final Tlv<FidoTag> decoded = FidoTag.parse(data);

                        // parse can yield null for a malformed buffer, or a TLV whose tag is
                        // unknown; both end the process.
                        if (decoded == null || decoded.getTag() == null) {
                          LOG.error("Error parsing TLV data or unknown tag");
                          mStateMachine.trigger(Event.Disconnect, new Result.Fail(
                              new AuthenticationException.InvalidResponseReceived("Buffer of incorrect size")));
                          return;
                        }

                        switch (decoded.getTag()) {
                          // The reader may answer with an access decision directly instead of a
                          // challenge, which ends the process with that decision.
                          case CUSTOM_ACCESS_DECISION:
                          case CUSTOM_MOBILE_READER_ACCESS_DECISION:
                            mStateMachine.trigger(Event.Disconnect, getAccessDecisionResult(decoded));
                            break;

                          case CUSTOM_FIDO_AUTH_REQUEST:
                            // A challenge must have child TLVs; the unlock source decides whether
                            // it is processed at once or after the device is unlocked.
                            if (decoded.getChildren() != null) {
                              if (mDeviceUnlockedSource != null) {
                                mStateMachine.trigger(Event.FidoChallengeReceivedWaitForUnlock, new CredentialAndResponse(credentialId, decoded));
                              } else {
                                mStateMachine.trigger(Event.FidoChallengeReceived, new CredentialAndResponse(credentialId, decoded));
                              }
                            } else {
                              mStateMachine.trigger(Event.Disconnect, new Result.Fail(
                                  new AuthenticationException.InvalidResponseReceived("Expected FIDO response")));
                            }
                            break;
                          default: {
                            mStateMachine.trigger(Event.Disconnect, new Result.Fail(
                                new AuthenticationException.InvalidResponseReceived("Expected FIDO response")));
                            break;
                          }
                        }
                      }

                      @Override
                      public void onError(Throwable error) {
                        mStateMachine.trigger(Event.Disconnect, new Result.Fail(new AuthenticationException.ErrorAfterSendingUserId(error)));
                      }
                    }));

            // A Disconnecting connection triggers Disconnect with no data, so the handler closes
            // up but signals nothing to the subscriber.
            mDisconnectSubscription.set(connection.getStateChanges()
                .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()))
                .subscribe(new Action1<GenericConnection.State>() {
                  @Override
                  public void call(GenericConnection.State state) {
                    if (state == GenericConnection.State.Disconnecting) {
                      mStateMachine.trigger(Event.Disconnect);
                    }
                  }
                }));

            // Timed until the challenge is handled in WaitingForChallengeResponse.
            credentialAndFidoChallengeWatch.start();

            // The connect action builds the first command from the credential id; the facet id
            // follows as a second packet.
            final byte[] firstPayload = connectAction.resolveCommandBytes(credentialId);
            connection.send(firstPayload);

            final byte[] appFacetBytes = Util.getApplicationFacetId(context).getBytes();
            connection.send(FidoTag.create(FidoTag.CUSTOM_FIDO_FACET_ID_NO_NEWLINE, appFacetBytes).serialize());
          }
        });

    mStateMachine
        .transitionTo(State.WaitingForUnlockBeforeChallengeResponse)
        .from(new State[] {
            State.WaitingForFidoResponse
        })
        .withEvent(Event.FidoChallengeReceivedWaitForUnlock)
        .handler(new StateMachine.TransitionAction<State>() {
          @Override
          public void call(@Nullable final Object data, @NonNull State oldArrivingState) {
            // Reached only through the FidoChallengeReceivedWaitForUnlock event, which is fired
            // only when the source was set.
            if (mDeviceUnlockedSource == null) {
              throw new FatalError("Entered state WaitingForUnlockBeforeChallengeResponse without an unlockSource!");
            }
            // The wait times out on the main thread after WAITING_FOR_UNLOCK_TIMEOUT_MILLISECONDS;
            // the first emission forwards the unchanged CredentialAndResponse with
            // FidoChallengeReceived, while a completion without an item does nothing.
            mDeviceUnlockedSubscription.set(
                mDeviceUnlockedSource
                    .timeout(WAITING_FOR_UNLOCK_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS, Clock.wrap(AndroidMainThreadScheduler.instance()))
                    .subscribe(new Subscriber<Void>() {
                      @Override
                      public void onError(Throwable e) {
                        mStateMachine.trigger(Event.Disconnect, new Result.Fail(new AuthenticationException.ErrorWaitingForDeviceUnlock(e)));
                      }

                      @Override
                      public void onNext(Void aVoid) {
                        mDeviceUnlockedSubscription.set(Subscriptions.empty());
                        mStateMachine.trigger(Event.FidoChallengeReceived, data);
                      }

                      @Override
                      public void onCompleted() {
                        // No-op
                      }
                    }));
          }
        });

    mStateMachine
        .transitionTo(State.WaitingForChallengeResponse)
        .from(new State[]{
            State.WaitingForFidoResponse,
            State.WaitingForUnlockBeforeChallengeResponse
        })
        .withEvent(Event.FidoChallengeReceived)
        .handler(new StateMachine.TransitionAction<State>() {
          // Reached directly from WaitingForFidoResponse or after an unlock; both paths pass a
          // CredentialAndResponse.
          @Override
          public void call(@Nullable final Object data, @NonNull State oldArrivingState) {
            // Note: when leaving this state normally we start the StopWatch, however it is possible to leave the state via disconnection before that point
            LOG.debug("WaitingForChallenge");

            if (!(data instanceof CredentialAndResponse)) {
              throw new FatalError("Incorrect data passed to the WaitingForChallengeResponse State");
            }

            final CredentialAndResponse credentialAndResponse = (CredentialAndResponse) data;

            final byte[] credentialId = credentialAndResponse.credentialId;
            final Tlv<FidoTag> fidoResponse = credentialAndResponse.response;

            LOG.info("Sent credential and received FIDO challenge in: {} ms", credentialAndFidoChallengeWatch.finish());

            final AssociatedConnectionData associatedConnectionData = connection.getAssociatedConnectionData();
            final int facilityId = associatedConnectionData.getManufacturerSpecificData().getFacilityId();
            // The challenge bytes are derived by the connect action from the same credential id
            // used in the first command.
            final byte[] challenge = associatedConnectionData.getConnectAction()
                .resolveChallengeBytes(credentialId);

            final List<FidoCredential> fido2Credentials = fidoService.getCredentials(credentialId);

            try {

              // Builds the JSON request from the serialized reader challenge, the challenge bytes
              // and the stored credentials; a FidoParsingError is caught below and ends the
              // process as InvalidFidoResponse.
              final FidoJsonResult result =
                  DefaultFidoService.generateAuthenticationRequest(fidoResponse.serialize(), challenge, fido2Credentials);
              mIsMissingRequiredSecondFactor = result.isMissingRequiredSecondFactor();

              final Observable<Long> onPing;
              // AUTO connections ping the reader while the FIDO service works; other connections
              // use a single 0 so combineLatest emits as soon as the FIDO answer arrives.
              if (associatedConnectionData.getConnectReason() == ConnectReason.AUTO) {
                onPing = PingHelper.ping(connection, Clock.wrap(AndroidMainThreadScheduler.instance()), new Random(),
                    mPingAdjustment, PING_MAX_THRESHOLD, PING_TIMEOUT);
              } else {
                onPing = Observable.just(0L);
              }
              // combineLatest emits only once both sources have emitted, and the combiner keeps
              // only the FIDO answer string. There is no timeout on this wait.
              mReusableDisposable.set(
                  Observable.combineLatest(
                      onPing,
                      mFidoService.authenticateForReader(result.getJsonString(), facilityId, mReader),
                      new Func2<Long, String, String>() {
                        @Override
                        public String call(Long t1, String t2) {
                          return t2;
                        }
                      })
                      .observeOn(Clock.wrap(AndroidMainThreadScheduler.instance()))
                      .subscribe(new NextErrorSubscriber<String>() {
                        @Override
                        public void onNext(String authenticationResponse) {
                          Util.verifyMainThread();
                          // Emptying the holder on the first combined item stops further ping
                          // values from firing the event again.
                          mReusableDisposable.set(Subscriptions.empty());
                          mStateMachine.trigger(Event.FidoChallengeResponseReceived, authenticationResponse);
                        }

                        @Override
                        public void onError(Throwable error) {
                          mStateMachine.trigger(Event.Disconnect, new Result.Fail(new AuthenticationException.InvalidFidoResponse(error)));
                        }
                      }));

            } catch (FidoParsingError fpe) {
              mStateMachine.trigger(Event.Disconnect, new Result.Fail(new AuthenticationException.InvalidFidoResponse(fpe)));
            }
          }
        });

    mStateMachine
        .transitionTo(State.WaitingForAuthenticationResult)
        .from(State.WaitingForChallengeResponse)
        .withEvent(Event.FidoChallengeResponseReceived)
        .handler(new StateMachine.TransitionAction<State>() {
          @Override
          public void call(@Nullable final Object data, @NonNull State oldArrivingState) {
            LOG.debug("WaitingForAccessDecision");

            // Data here is the FIDO answer string passed by the combined subscriber.
            if (!(data instanceof String)) {
              throw new FatalError("Incorrect data passed to the WaitingForAccessDecision State");
            }

            // Subscribes for the final reply before the response is sent below; a timeout or error
            // ends in ErrorWaitingForAccessDecision.
            mReusableDisposable.set(
                connection.data()
                    .timeout(mReceiveReplyAfterFidoAuthenticationTimeoutMilliseconds, TimeUnit.MILLISECONDS, Clock.wrap(AndroidMainThreadScheduler.instance()))
                    .subscribe(new Subscriber<byte[]>() {
                      @Override
                      public void onCompleted() {
                        // No-op
                      }

                      @Override
                      public void onError(Throwable error) {
                        mStateMachine.trigger(Event.Disconnect, new Result.Fail(new AuthenticationException.ErrorWaitingForAccessDecision(error)));
                      }

                      @Override
                      public void onNext(byte[] data) {
                        mReusableDisposable.set(Subscriptions.empty());
                        final Tlv<FidoTag> decoded = FidoTag.parse(data);

                        if (decoded == null) {
                          LOG.error("Error parsing TLV data");
                          mStateMachine.trigger(Event.Disconnect, new Result.Fail(
                              new AuthenticationException.InvalidResponseReceived("Buffer of incorrect size")));
                          return;
                        }

                        // getResult decides between access decision, override or failure; the
                        // process ends with Disconnect either way.
                        mStateMachine.trigger(Event.Disconnect, getResult(decoded));
                      }
                    }));

            // Timed until a successful result arrives in the Disconnected handler.
            responseAndAuthenticationResultWatch.start();

            // Any exception while converting or sending the response ends the process as
            // InvalidFidoResponse.
            try {
              final String authenticationResponseJSON = (String) data;
              final byte[] authenticationResponseBytes = DefaultFidoService.authenticationResponseJsonToByteArray(authenticationResponseJSON);
              Util.Assert(authenticationResponseBytes.length != 0, "Invalid JSON Authentication Response byte array");

              final byte[] payload = FidoTag.create(FidoTag.CUSTOM_FIDO_AUTH_RESPONSE, authenticationResponseBytes)
                  .serialize();
              connection.send(payload);
            } catch (Exception e) {
              mStateMachine.trigger(Event.Disconnect, new Result.Fail(new AuthenticationException.InvalidFidoResponse(e)));
            }
          }
        });

    mStateMachine
        .transitionTo(State.Disconnected)
        .from(new State[]{
            State.WaitingForFidoResponse,
            State.WaitingForUnlockBeforeChallengeResponse,
            State.WaitingForChallengeResponse,
            State.WaitingForAuthenticationResult,
            State.Disconnected
        })
        .withEvent(Event.Disconnect)
        .handler(new StateMachine.TransitionAction<State>() {
          @Override
          public void call(@Nullable final Object data, @NonNull final State oldArrivingState) {
            LOG.trace("Entering Disconnected State");

            // Cancels every pending wait before closing, so no late item or timeout can fire
            // another event.
            mDisconnectSubscription.set(Subscriptions.empty());
            mReusableDisposable.set(Subscriptions.empty());
            mDeviceUnlockedSubscription.set(Subscriptions.empty());

            // Close the connection if it hasn't been cleaned up yet
            connection.close();

            // Null data, from a connection-side disconnect or an unsubscribe, falls through both
            // branches and signals nothing.
            if (data instanceof Result.Ok) {
              Result.Ok success = (Result.Ok) data;
              LOG.debug("Disconnected with success result");
              // The watch runs only if the FIDO response stage was reached; an early access
              // decision skips this log.
              if (responseAndAuthenticationResultWatch.isRunning()) {
                LOG.info("Sent FIDO response and received authentication result in: {} ms", responseAndAuthenticationResultWatch.finish());
              }
              if (mIsMissingRequiredSecondFactor) {
                signalErrorResultToSubscriber(new FidoSecondFactorRequiredError());
              } else {
                signalAuthenticationResultToSubscriber(success.authenticationResult);
              }
            } else if (data instanceof Result.Fail) {
              Result.Fail fail = (Result.Fail) data;
              signalErrorResultToSubscriber(fail.authenticationError);
            }
          }
        });
  }

  /**
   * Must be called before the challenge arrives, since the choice of event is made when the
   * challenge packet is handled.
   */
  void enablePauseBeforeFidoAuth(@NonNull Observable<Void> unlockSource) {
    mDeviceUnlockedSource = unlockSource;
  }

  /**
   * Each subscription replaces the stored subscriber; the process starts only from Disconnected,
   * so subscribing while one runs just takes over its result. Unsubscribing clears the subscriber
   * first and then disconnects, so that cleanup signals nothing.
   */
  public Observable<AuthenticationResult> authenticate() {
    return Observable.unsafeCreate(new Observable.OnSubscribe<AuthenticationResult>() {
      @Override
      public void call(Subscriber<? super AuthenticationResult> subscriber) {
        mAuthenticationResultSubscriber = subscriber;
        if (mStateMachine.getCurrentState() == State.Disconnected) {
          mStateMachine.trigger(Event.ConnectionReceived);
        }

        subscriber.add(Subscriptions.create(new Action0() {
          @Override
          public void call() {
            // Remove the Subscriber once it has unsubscribed.
            mAuthenticationResultSubscriber = null;
            // Try to clean up nicely, in case the UI has just disconnected.
            if (mStateMachine.getCurrentState() != State.Disconnected) {
              mStateMachine.trigger(Event.Disconnect);
            }
          }
        }));
      }
    });
  }

  /**
   * Value is one decision byte plus an optional access-mode byte, defaulting to AccessMode.ACCESS.
   * For example, a one-byte value uses AccessMode.ACCESS.getValue(), while a two-byte value passes
   * value[1] as a signed byte widened to int. Any other length fails with InvalidAccessDecision
   * carrying the value as hex.
   */
  @NonNull
  private Result getAccessDecisionResult(@NonNull Tlv<FidoTag> decoded) {
    final byte[] value = decoded.getValue();
    if (value == null) {
      return new Result.Fail(new AuthenticationException.InvalidResponseReceived("No response body on final FIDO response"));
    }

    if (value.length != 1 && value.length != 2) {
      // Looks like an access decision packet, but something has gone wrong.
      return new Result.Fail(new AuthenticationException.InvalidAccessDecision(Util.byteArrayToHexString(value)));
    }

    final int accessMode =
        (value.length == 2) ? value[1] : AccessMode.ACCESS.getValue();
    final AccessResult accessResult = AccessResult.parse(value[0], accessMode);
    if (accessResult != null) {
      LOG.debug(accessResult.getAccessDecision().toString());
      return new Result.Ok(new AuthenticationResult.AccessDecision(accessResult));
    } else {
      LOG.debug("Unknown access decision returned with value: {}", value[0]);
      return new Result.Fail(new AuthenticationException.InvalidResponseReceived(Util.byteArrayToHexString(decoded.serialize())));
    }
  }

  /**
   * Retrieves the result of the authentication process from the reception of a result (
   * either access decision, or override result).
   *
   * @param tlv the access decision.
   * @return the result.
   */
  private Result getResult(@NonNull Tlv<FidoTag> tlv) {
    // An empty TLV or one with an unknown tag is treated as a missing final response.
    if (tlv.isEmpty() || tlv.getTag() == null) {
      return new Result.Fail(new AuthenticationException.InvalidResponseReceived("No response body on final FIDO response"));
    }

    switch (tlv.getTag()) {
      case CUSTOM_ACCESS_DECISION:
      case CUSTOM_MOBILE_READER_ACCESS_DECISION:
        return getAccessDecisionResult(tlv);
      case CUSTOM_OVERRIDE_RESPONSE:
        // Success only when the CUSTOM_OVERRIDE_SUCCEEDED value starts with byte 1; for example, a
        // first byte of 2, or an empty value, gives false.
        final byte[] buf = tlv.get(FidoTag.CUSTOM_OVERRIDE_SUCCEEDED).getValue();
        final boolean success = buf != null && buf.length > 0 && (buf[0] == 1);
        // For ENUMERATE actions, each CUSTOM_OVERRIDE_DETAIL child becomes a ReaderAction and
        // children that fail to convert are skipped; without children, a plain Override result is
        // returned.
        if (mConnection.getAssociatedConnectionData().getConnectAction().getType() == ReaderActionType.ENUMERATE) {
          if (tlv.getChildren() != null) {
            final List<ReaderAction> readerActions = new ArrayList<>();

            for (final Tlv<FidoTag> child : tlv.getChildren()) {
              if (FidoTag.CUSTOM_OVERRIDE_DETAIL.equals(child.getTag())) {
                final ReaderAction readerAction = ReaderAction.create(child);
                if (readerAction != null) {
                  readerActions.add(readerAction);
                }
              }
            }
            return new Result.Ok(new AuthenticationResult.Enumerate(success, readerActions));
          }
        }
        return new Result.Ok(new AuthenticationResult.Override(success));
      default: {
        return new Result.Fail(new AuthenticationException.InvalidResponseReceived(Util.byteArrayToHexString(tlv.serialize())));
      }
    }
  }

  /**
   * Nulls the field before calling the subscriber, so a repeated or re-entrant signal delivers
   * nothing more.
   */
  private void signalAuthenticationResultToSubscriber(@NonNull AuthenticationResult authenticationResult) {
    final Observer subscriber = mAuthenticationResultSubscriber;
    if (subscriber != null) {
      mAuthenticationResultSubscriber = null;
      subscriber.onNext(authenticationResult);
      subscriber.onCompleted();
    }
  }

  /**
   * Nulls the field before calling onError, so a repeated or re-entrant signal delivers nothing
   * more.
   */
  private void signalErrorResultToSubscriber(@NonNull Throwable error) {
    final Observer subscriber = mAuthenticationResultSubscriber;
    if (subscriber != null) {
      mAuthenticationResultSubscriber = null;
      subscriber.onError(error);
    }
  }
}
