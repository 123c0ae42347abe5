/*
 * Describes an action a reader can run, given by a one-byte ID and a display name, and converts it
 * into the TLV bytes sent to the reader. Two built-in instances cover access requests (ID −1) and
 * enumeration (ID 0). Instances can be built from a received TLV, mapped to a ReaderActionType by
 * ID, and sent between Android components as a Parcel that stores the ID and then the name.
 */
package com.mellarel.security.mobileaccess;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.libtlv.Tlv;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The ReaderAction class represents an action that can be performed by a reader.
 */
public class ReaderAction implements Parcelable {

    /**
     * A special ReaderAction that requests access.
     */
    @NonNull
    public static final ReaderAction requestAccess = new ReaderAction((byte) -1, "Request Access");

    /**
     * A special ReaderAction that retrieves the defined reader actions.
     */
    @NonNull
    public static final ReaderAction enumerate = new ReaderAction((byte) 0, "Enumerate");

    public ReaderAction(byte id, @NonNull String name) {
        this.mId = id;
        this.mName = name;
    }

    /**
     * Returns null when the TLV has no override ID or an empty one, and falls back to the name
     * "Unknown" when no name string is present. Only the first byte of the ID value is kept.
     */
    @Nullable
    static ReaderAction create(@NonNull Tlv<FidoTag> tlv) {

        byte[] actionIdBytes = tlv.get(FidoTag.CUSTOM_OVERRIDE_ID).getValue();
        if (actionIdBytes == null || actionIdBytes.length == 0)
            return null;

        String actionName = tlv.get(FidoTag.CUSTOM_OVERRIDE_NAME).getString();
        if (actionName == null)
            actionName = "Unknown";

        return new ReaderAction(actionIdBytes[0], actionName);
    }

    /**
     * Provides the name of the action.
     */
    @NonNull
    public String getName() {
        return mName;
    }

    /**
     * Provides the Id of the action.
     */
    public byte getId() {
        return mId;
    }

    @Override
    @NonNull
    public String toString() {
        return String.format(Locale.US, "ReaderAction id=%d name=%s", mId, mName);
    }

    /**
     * Gets a predefined type of the ReaderAction
     */
    @NonNull public ReaderActionType getType() {
        // The ID alone decides the type: −1 to 9 map to fixed types, and every other byte value,
        // whether negative or 10 and up, becomes OUTPUT.
        switch (mId) {
            case -1: return ReaderActionType.REQUEST_ACCESS;
            case  0: return ReaderActionType.ENUMERATE;
            case  1: return ReaderActionType.ARM;
            case  2: return ReaderActionType.DISARM;
            case  3: return ReaderActionType.MODE1;
            case  4: return ReaderActionType.MODE2;
            case  5: return ReaderActionType.SCHEDULE;
            case  6: return ReaderActionType.ARM_MODE1;
            case  7: return ReaderActionType.ARM_MODE2;
            case  8: return ReaderActionType.DISARM_MODE1;
            case  9: return ReaderActionType.DISARM_MODE2;
            default: return ReaderActionType.OUTPUT;
        }
    }

    /**
     * An access request sends only the user ID tag. Every other action wraps the user ID and this
     * action's ID in an override request tag.
     */
    @NonNull byte[] resolveCommandBytes(@NonNull byte[] remoteId) {
        if (getType() == ReaderActionType.REQUEST_ACCESS) {

            return FidoTag.create(FidoTag.CUSTOM_USER_ID, remoteId).serialize();
        }

        return FidoTag.create(
                FidoTag.CUSTOM_OVERRIDE_REQUEST,
                FidoTag.create(FidoTag.CUSTOM_USER_ID, remoteId),
                FidoTag.create(FidoTag.CUSTOM_OVERRIDE_ID, new byte[] {mId})
        ).serialize();
    }

    /**
     * The challenge bytes depend on the type: empty for an access request, a single 0 for
     * enumeration, and otherwise the serialized override ID tag followed directly by the override
     * name tag, with the name encoded as UTF-8.
     */
    @NonNull byte[] resolveChallengeBytes(@NonNull byte[] remoteId) {
        switch (getType()) {
            case REQUEST_ACCESS: {
                return new byte[0];
            }
            case ENUMERATE: {
                return new byte[] { 0 };
            }
            default: {

                byte[] actionNameBytes = mName.getBytes(StandardCharsets.UTF_8);
                byte[] overrideId = FidoTag.create(FidoTag.CUSTOM_OVERRIDE_ID, new byte[] {mId}).serialize();
                byte[] overrideName = FidoTag.create(FidoTag.CUSTOM_OVERRIDE_NAME, actionNameBytes).serialize();

                byte[] challengeBytes = new byte[overrideId.length + overrideName.length];
                System.arraycopy(overrideId, 0, challengeBytes, 0, overrideId.length);
                System.arraycopy(overrideName, 0, challengeBytes, overrideId.length, overrideName.length);

                return challengeBytes;
            }
        }
    }

    private final byte mId;
    @NonNull private final String mName;

    /**
     * Reads fields in the order writeToParcel writes them, the ID byte and then the name; a
     * missing name throws FatalError and never produces an action without a name.
     */
    protected ReaderAction(Parcel in) {
        mId = in.readByte();

        String name = in.readString();
        if (name == null) {
            throw new FatalError("Can't unparcel a ReaderAction");
        }
        mName = name;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Changing this write order requires the same change in the Parcel constructor, or
        // unparceling reads the wrong fields.
        dest.writeByte(mId);
        dest.writeString(mName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReaderAction> CREATOR = new Creator<ReaderAction>() {
        @Override
        public ReaderAction createFromParcel(Parcel in) {
            return new ReaderAction(in);
        }

        @Override
        public ReaderAction[] newArray(int size) {
            return new ReaderAction[size];
        }
    };
}
