/*
 * Wraps three kinds of authentication outcome as Parcelable objects so they can cross Android
 * parcels: a bare success flag, a success flag with a list of reader actions, and an access
 * result. Each subclass writes its fields in writeToParcel and reads them back in the same order
 * through a protected Parcel constructor that its CREATOR calls. Changing the field order on only
 * one side breaks unparcelling.
 */
package com.mellarel.security.mobileaccess;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

abstract class AuthenticationResult implements android.os.Parcelable {
    @java.lang.Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nested class named Override hides the java.lang.Override annotation inside this file,
     * which is why every annotation here is written with its full name.
     */
    static class Override extends AuthenticationResult {

        final boolean isSuccessful;

        Override(boolean isSuccessful) {
            this.isSuccessful = isSuccessful;
        }

        @java.lang.Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flag takes one byte, 1 for true and 0 for false; the Parcel constructor treats
            // any non-zero byte as true.
            dest.writeByte(isSuccessful ? (byte) 1 : (byte) 0);
        }

        protected Override(Parcel in) {
            this(in.readByte() != 0);
        }

        public static final Creator<Override> CREATOR = new Creator<Override>() {
            @java.lang.Override
            public Override createFromParcel(Parcel in) {
                return new Override(in);
            }

            @java.lang.Override
            public Override[] newArray(int size) {
                return new Override[size];
            }
        };
    }

    static class Enumerate extends AuthenticationResult {

        final boolean isSuccessful;
        @NonNull
        final List<ReaderAction> readerActions;

        Enumerate(boolean isSuccessful, @NonNull List<ReaderAction> readerActions) {
            this.isSuccessful = isSuccessful;
            this.readerActions = readerActions;
        }

        @java.lang.Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(isSuccessful ? (byte) 1 : (byte) 0);
            dest.writeTypedList(readerActions);
        }

        protected Enumerate(Parcel in) {
            // The list must exist before readTypedList can fill it, so the constructor first
            // delegates with an empty ArrayList and then reads the entries that follow the flag
            // byte.
            this(in.readByte() != 0, new ArrayList<ReaderAction>());
            in.readTypedList(readerActions, ReaderAction.CREATOR);
        }

        public static final Creator<Enumerate> CREATOR = new Creator<Enumerate>() {
            @java.lang.Override
            public Enumerate createFromParcel(Parcel in) {
                return new Enumerate(in);
            }

            @java.lang.Override
            public Enumerate[] newArray(int size) {
                return new Enumerate[size];
            }
        };
    }

    static class AccessDecision extends AuthenticationResult {
        @NonNull
        final com.mellarel.security.mobileaccess.AccessResult accessResult;

        AccessDecision(@NonNull com.mellarel.security.mobileaccess.AccessResult result) {
            this.accessResult = result;
        }

        @java.lang.Override
        public void writeToParcel(Parcel dest, int flags) {
            // The decision is narrowed to one byte and the mode written as an int; the Parcel
            // constructor must read them in this order.
            dest.writeByte((byte) accessResult.getAccessDecision().getValue());
            dest.writeInt(accessResult.getAccessMode().getValue());
        }

        protected AccessDecision(Parcel in) {
            // Java evaluates arguments left to right, so readByte runs before readInt, matching
            // the write order.
            this(com.mellarel.security.mobileaccess.AccessResult.parse(in.readByte(), in.readInt()));
            // A null from parse becomes a FatalError, so unparcelling never yields an
            // AccessDecision with a null accessResult.
            if (accessResult == null) {
                throw new FatalError("can't unparcel AccessDecision");
            }
        }

        public static final Creator<AccessDecision> CREATOR = new Creator<AccessDecision>() {
            @java.lang.Override
            public AccessDecision createFromParcel(Parcel in) {
                return new AccessDecision(in);
            }

            @java.lang.Override
            public AccessDecision[] newArray(int size) {
                return new AccessDecision[size];
            }
        };
    }
}
