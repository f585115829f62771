/*
 * Carries a receiver's outcome across binder as a Parcelable. writeToParcel writes the token,
 * code, data, extras and abort flag in that order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.vivo.game.pluginframework;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of an ordered broadcast delivered to a game receiver, sent back to the activity
 * service when the receiver finishes (broadcastFinish). token names the delivery.
 */
public class PendingResult implements Parcelable {
    public IBinder token;
    public int resultCode;
    public String resultData;
    public Bundle resultExtras;
    public boolean abortBroadcast;

    public PendingResult(IBinder token, int resultCode, String resultData, Bundle resultExtras,
                         boolean abortBroadcast) {
        this.token = token;
        this.resultCode = resultCode;
        this.resultData = resultData;
        this.resultExtras = resultExtras;
        this.abortBroadcast = abortBroadcast;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A change to one side must
     * be matched on the other, or every later field is read from the wrong position.
     */
    protected PendingResult(Parcel in) {
        token = in.readStrongBinder();
        resultCode = in.readInt();
        resultData = in.readString();
        // The class's loader is passed so that Parcelable values inside the extras can be rebuilt
        // on the receiving side.
        resultExtras = in.readBundle(PendingResult.class.getClassLoader());
        // The flag travels as an int. writeToParcel sends 1 or 0, and any nonzero value reads back
        // as true.
        abortBroadcast = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(token);
        dest.writeInt(resultCode);
        dest.writeString(resultData);
        dest.writeBundle(resultExtras);
        dest.writeInt(abortBroadcast ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PendingResult> CREATOR = new Creator<PendingResult>() {
        @Override
        public PendingResult createFromParcel(Parcel in) {
            return new PendingResult(in);
        }

        @Override
        public PendingResult[] newArray(int size) {
            return new PendingResult[size];
        }
    };
}
