package com.vivo.game.pluginframework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The activity service's answer when a game service is unbound: the start id it was last started
 * with (0 if never started) and whether it should be restarted.
 */
public class ServiceData implements Parcelable {
    public int startId;
    public boolean restartable;

    public ServiceData(int startId, boolean restartable) {
        this.startId = startId;
        this.restartable = restartable;
    }

    protected ServiceData(Parcel in) {
        startId = in.readInt();
        restartable = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startId);
        dest.writeInt(restartable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceData> CREATOR = new Creator<ServiceData>() {
        @Override
        public ServiceData createFromParcel(Parcel in) {
            return new ServiceData(in);
        }

        @Override
        public ServiceData[] newArray(int size) {
            return new ServiceData[size];
        }
    };
}
