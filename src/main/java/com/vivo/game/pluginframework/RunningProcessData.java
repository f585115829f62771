/*
 * Carries one process's name, pid and uid across a binder call: writeToParcel writes the three
 * fields, and CREATOR rebuilds them through the Parcel constructor.
 */
package com.vivo.game.pluginframework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One running game process as listed by the activity service (getRunningAppProcesses).
 */
public class RunningProcessData implements Parcelable {
    public String processName;
    public int pid;
    public int uid;

    public RunningProcessData(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (name, pid, uid); if either
     * side's order changes, pid and uid get mixed up.
     */
    protected RunningProcessData(Parcel in) {
        processName = in.readString();
        pid = in.readInt();
        uid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processName);
        dest.writeInt(pid);
        dest.writeInt(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RunningProcessData> CREATOR = new Creator<RunningProcessData>() {
        @Override
        public RunningProcessData createFromParcel(Parcel in) {
            return new RunningProcessData(in);
        }

        @Override
        public RunningProcessData[] newArray(int size) {
            return new RunningProcessData[size];
        }
    };
}
