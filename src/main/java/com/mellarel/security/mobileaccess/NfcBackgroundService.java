/*
 * Runs the host card emulation side of an NFC session. Each command APDU from the reader is
 * classified by its first four bytes: a SELECT opens or resumes a DefaultNfcConnection, a WRITE
 * pushes its payload into that connection, and a READ or WRITE returns whatever the connection has
 * ready, followed by the success status word. When the reader goes away, the connection is either
 * disconnected or, if it is suspendable, parked in ApplicationState, where the next SELECT takes
 * it back, even in a new service instance. Any other input gets an empty reply.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the background service to handle NFC traffic.
 */
public class NfcBackgroundService extends HostApduService {

    @NonNull
    private static final Logger LOG = LoggerFactory.getLogger(NfcBackgroundService.class);

    /**
     * Each constant is the header CLA INS P1 P2 read as one big-endian int, so the bytes 00 A4 04
     * 00 give 0x00A40400 and match SELECT; a command with a nonzero class byte never matches.
     */
    public static final int APDU_CMD_SELECT_FILE = 0xa40400;
    public static final int APDU_CMD_READ = 0xb00000;
    public static final int APDU_CMD_WRITE = 0xd00000;
    /**
     * The ISO 7816 status word 90 00, appended to every READ and WRITE reply and returned alone
     * for a SELECT.
     */
    public static final byte[] APDU_RESPONSE_SUCCESS = new byte[] { (byte) 0x90, 0x00 };

    /**
     * Instructs the card to resume a previously suspended session.
     */
    public static final byte[] RESUME_CONNECTION = new byte[] { (byte) 0x84 };

    /**
     * Instructs the card to drop a previously suspended session.
     */
    public static final byte[] DROP_CONNECTION = new byte[] { (byte) 0x80 };

    @NonNull
    private final ApplicationState mApplicationState;

    @NonNull
    private final BackgroundBroadcastService mBroadcastService;

    @NonNull
    private final Environment mEnvironment;

    /* The currently active connection, if any */
    private DefaultNfcConnection mCurrentConnection;

    @NonNull
    private final MobileCredentialService mMobileCredentialService;

    @NonNull
    private final NotificationScheduler mNotificationScheduler;

    /** The Android context provided. */
    @Nullable
    private final Context mContext;

    /** The FidoService. */
    @NonNull
    private final FidoService mFidoService;

    /**
     * Constructor for use by Android.
     */
    public NfcBackgroundService() {
        super();
        LOG.debug("NFC service new instance");

        // Dependencies come from the shared provider, whose instance must be a DefaultMobileAccess
        // or this cast throws ClassCastException.
        DefaultMobileAccess defaultMobileAccess =
                (DefaultMobileAccess) MobileAccessProvider.getInstance();

        this.mMobileCredentialService = defaultMobileAccess.getMobileCredentialService();
        this.mNotificationScheduler = defaultMobileAccess.getNotificationScheduler();
        this.mContext = defaultMobileAccess.getContext();
        this.mApplicationState = defaultMobileAccess.getApplicationState();
        this.mFidoService = defaultMobileAccess.getFidoService();
        this.mBroadcastService = defaultMobileAccess.getBroadcastService();
        this.mEnvironment = defaultMobileAccess.getEnvironment();
    }

    /**
     * Constructor with explicit dependencies; no context is set.
     */
    NfcBackgroundService(@NonNull ApplicationState applicationState,
                         @NonNull FidoService fidoService,
                         @NonNull BackgroundBroadcastService broadcastService,
                         @NonNull Environment environment,
                         @NonNull NotificationScheduler notificationScheduler,
                         @NonNull MobileCredentialService mobileCredentialService) {
        super();
        mContext = null;
        mApplicationState = applicationState;
        this.mNotificationScheduler = notificationScheduler;
        mFidoService = fidoService;
        mBroadcastService = broadcastService;
        mEnvironment = environment;
        mMobileCredentialService = mobileCredentialService;
    }

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        Util.verifyMainThread();
        // getInt needs four bytes and would throw BufferUnderflowException on a shorter array, so
        // short commands are answered with an empty reply first.
        if (commandApdu.length < 4) {
            LOG.warn("NFC Rejecting invalid command of {}, too short", commandApdu);
            return new byte[0];
        }
        ByteBuffer buffer = ByteBuffer.wrap(commandApdu);
        int command = buffer.getInt();
        if (command == APDU_CMD_SELECT_FILE) {
            // Taking and clearing in one call means a parked connection is resumed by at most one
            // SELECT; the success word goes back at once after resume() is called on it.
            DefaultNfcConnection previousConnection = (DefaultNfcConnection) mApplicationState.getAndClearSuspendedNfcConnection();
            if (previousConnection != null) {
                // Suspended previous connection (in opening state). Resume.
                mCurrentConnection = previousConnection;
                LOG.info("NFC APDU_CMD_SELECT_FILE; resuming session. " +
                                "Responding with {} and queueing resume packet. {} queued fragments waiting",
                        Util.byteArrayToHexString(APDU_RESPONSE_SUCCESS),
                        previousConnection.getFragmentQueueSize());
                previousConnection.resume();
                return APDU_RESPONSE_SUCCESS;
            }

            LOG.info("NFC APDU_CMD_SELECT_FILE; New session.");

            // A fresh SELECT drops the current connection before auto connect is checked, so no
            // stale session survives even when the new one is refused.
            if (mCurrentConnection != null) {
                mCurrentConnection.disconnect();
                mCurrentConnection = null;
            }
            if (!mApplicationState.isNfcAutoConnectAllowed()) {
                LOG.debug("NFC ZEROBYTEREPLY: Auto connect is not allowed due to backoff or similar");
                return new byte[0];
            }
            mCurrentConnection = new DefaultNfcConnection(mContext, mApplicationState, mBroadcastService, mFidoService,
                    mEnvironment, mMobileCredentialService, mNotificationScheduler);
            LOG.info("NFC Initiated new session, returning {}", Util.byteArrayToHexString(APDU_RESPONSE_SUCCESS));
            return APDU_RESPONSE_SUCCESS;
        } else if (command == APDU_CMD_READ && mCurrentConnection != null) {
            return appendApduSuccess(mCurrentConnection.getResponse());
        } else if (command == APDU_CMD_WRITE && mCurrentConnection != null) {
            LOG.info("NFC sent us APDU_CMD_WRITE with {}", Util.byteArrayToHexString(commandApdu));
            // The fifth byte is the data length and must equal the bytes left: 00 D0 00 00 03 AA
            // BB CC passes with length 3, and the three data bytes are copied out.
            int length = buffer.get();
            if (length != buffer.remaining()) {
                LOG.warn("NFC ZEROBYTEREPLY: NFC packet length {} doesn't match buffer remaining byte count {}", length, buffer.remaining());
                return new byte[0];
            }

            /* Don't decode the packet, just push it into the connection and leave it to the client to parse */
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            mCurrentConnection.enqueueFragment(data);
            // The connection's pending response is read straight after the fragment is queued, so
            // a single WRITE both delivers data and collects output.
            byte[] response = mCurrentConnection.getResponse();
            byte[] returnable = appendApduSuccess(response);
            LOG.info("NFC responding to APDU_CMD_WRITE with {}", Util.byteArrayToHexString(returnable));
            return returnable;
        }
        LOG.warn("NFC ZEROBYTEREPLY: unexpected command of {}", command);
        return new byte[0];
    }

    @Override
    public void onDeactivated(int reason) {
        Util.verifyMainThread();
        if (mCurrentConnection != null) {
            // A suspendable connection is kept in ApplicationState so the next SELECT can resume
            // it; in this branch mCurrentConnection still points at it.
            if (mCurrentConnection.isSuspendable()) {
                // Stash the connection away for later.
                LOG.info("NFC onDeactivated {}, suspending session", reason);
                mCurrentConnection.suspend();
                mApplicationState.setSuspendedNfcConnection(mCurrentConnection);
            } else {
                LOG.info("NFC onDeactivated {}, closing session", reason);
                mCurrentConnection.disconnect();
                mCurrentConnection = null;
            }
        }
        LOG.info("NFC onDeactivated {}, no session", reason);
    }

    @NonNull
    static byte[] appendApduSuccess(@NonNull byte[] in) {
        ByteBuffer returnable = ByteBuffer.allocate(in.length + 2);
        returnable.put(in);
        returnable.put(APDU_RESPONSE_SUCCESS);
        return returnable.array();

    }
}
