/*
 * Carries one pid across binder as a Parcelable. writeToParcel writes it as a single int, and the
 * Parcel constructor, reached through CREATOR, reads that int back.
 */
package com.vivo.game.pluginframework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The process the activity service started for a game (initProcess); callers need its pid.
 */
public class ProcessInfo implements Parcelable {
    public int pid;

    public ProcessInfo(int pid) {
        this.pid = pid;
    }

    /**
     * Must read exactly what writeToParcel writes. A new field needs both sides updated in the
     * same order.
     */
    protected ProcessInfo(Parcel in) {
        pid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel in) {
            return new ProcessInfo(in);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };
}
