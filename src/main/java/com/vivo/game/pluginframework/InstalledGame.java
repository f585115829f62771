/*
 * Holds an installed game's fields as immutable public values and moves them through a Parcel in
 * the order of the constructor's parameters. The Parcel constructor reads that order straight into
 * the main constructor, so writeToParcel and the parameter list must change together.
 */
package com.vivo.game.pluginframework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the engine tells of an installed game.
 */
public class InstalledGame implements Parcelable {
    public final String packageName;
    public final int appMode;
    public final int flag;
    public final int appId;
    public final String installPath;
    public final int uid;
    public final long lastUpdateTime;

    public InstalledGame(String packageName, int appMode, int flag, int appId, String installPath, int uid,
                         long lastUpdateTime) {
        this.packageName = packageName;
        this.appMode = appMode;
        this.flag = flag;
        this.appId = appId;
        this.installPath = installPath;
        this.uid = uid;
        this.lastUpdateTime = lastUpdateTime;
    }

    protected InstalledGame(Parcel in) {
        // Java evaluates these arguments left to right, so the reads follow the order
        // writeToParcel used: name, appMode, flag, appId, installPath, uid, then the long
        // lastUpdateTime.
        this(in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(appMode);
        dest.writeInt(flag);
        dest.writeInt(appId);
        dest.writeString(installPath);
        dest.writeInt(uid);
        dest.writeLong(lastUpdateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InstalledGame> CREATOR = new Creator<InstalledGame>() {
        @Override
        public InstalledGame createFromParcel(Parcel in) {
            return new InstalledGame(in);
        }

        @Override
        public InstalledGame[] newArray(int size) {
            return new InstalledGame[size];
        }
    };
}
