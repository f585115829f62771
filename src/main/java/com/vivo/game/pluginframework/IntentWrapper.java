package com.vivo.game.pluginframework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The activity service's record of a PendingIntent sender, keyed by the sender's token. The
 * stub activity and receiver read fillInFlags (for Intent.fillIn) and the owning userId.
 */
public class IntentWrapper implements Parcelable {
    public IBinder token;
    public int fillInFlags;
    public int userId;

    public IntentWrapper(IBinder token, int fillInFlags, int userId) {
        this.token = token;
        this.fillInFlags = fillInFlags;
        this.userId = userId;
    }

    protected IntentWrapper(Parcel in) {
        token = in.readStrongBinder();
        fillInFlags = in.readInt();
        userId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(token);
        dest.writeInt(fillInFlags);
        dest.writeInt(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntentWrapper> CREATOR = new Creator<IntentWrapper>() {
        @Override
        public IntentWrapper createFromParcel(Parcel in) {
            return new IntentWrapper(in);
        }

        @Override
        public IntentWrapper[] newArray(int size) {
            return new IntentWrapper[size];
        }
    };
}
