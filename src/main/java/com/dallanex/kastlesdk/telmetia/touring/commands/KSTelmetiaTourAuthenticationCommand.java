/*
 * prepareData builds the bytes for the authentication step from the shared touring data model and
 * the challenge given at construction. It then fills the inherited length header and CRC through
 * setCommandBytes. The constructor only stores its inputs and does no work. The model must
 * therefore hold the session's key and tokens by the time prepareData is called.
 */
package com.dallanex.kastlesdk.telmetia.touring.commands;

import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringDataModel;
import com.dallanex.kastlesdk.telmetia.touring.KSTelmetiaTouringHelper;
import com.dallanex.kastlesdk.logging.KSLogger;

import java.nio.charset.StandardCharsets;

/**
 * Answer to the lock's challenge: the security token valid now (on a retry the next one, for a
 * lock whose clock is ahead) followed by the challenge encrypted with the temporary key (16
 * bytes). Destination 10 in the length header marks it as the challenge answer.
 */
public class KSTelmetiaTourAuthenticationCommand extends KSTelmetiaTourConfigCommand {

    private static final String TAG = KSTelmetiaTourAuthenticationCommand.class.getName();

    private final String mChallengeData;
    private final boolean mIsRetry;

    public KSTelmetiaTourAuthenticationCommand(String challengeData, boolean isRetry) {
        mCommandName = "COMMAND AUTH";
        mChallengeData = challengeData;
        mIsRetry = isRetry;
    }

    @Override
    public void prepareData() {
        KSTelmetiaTouringDataModel dataModel = KSTelmetiaTouringDataModel.getInstance();
        // The token list is tried first. The single stored token is the fallback when there is no
        // list or the helper returns null.
        String token = dataModel.getTelmetiaSecurityTokenDataList() != null
                ? KSTelmetiaTouringHelper.getAccessSecurityToken(dataModel.getTelmetiaSecurityTokenDataList(), mIsRetry) : null;
        if (token == null) {
            token = dataModel.getSecurityToken();
        }
        KSLogger.i(null, TAG, mCommandName + " : token available : " + (token != null) + ", retry : " + mIsRetry);
        try {
            // When both sources give no token the call fails here, and like any helper failure it
            // comes out as IllegalStateException.
            byte[] tokenBytes = token.getBytes(StandardCharsets.UTF_8);
            byte[] answer = KSTelmetiaTouringHelper.hexStringToByteArray(
                    KSTelmetiaTouringHelper.encryptAuthData(mChallengeData, dataModel.getTempKey(), 16));
            // For example, a 10-byte token and a 16-byte answer give 26 data bytes, and 26 in the
            // length field.
            byte[] data = new byte[tokenBytes.length + answer.length];
            System.arraycopy(tokenBytes, 0, data, 0, tokenBytes.length);
            System.arraycopy(answer, 0, data, tokenBytes.length, answer.length);
            // The CRC covers the token and the answer together.
            setCommandBytes(data, (byte) 0, (byte) 10);
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }
}
