/*
 * Carries one package's per-user flags across a Parcel as five ints, 1 for true and 0 for false,
 * which the Creator reads back in the same order they were written. A fresh object starts enabled,
 * with every other flag false.
 */
package com.vivo.game.pluginframework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A package's state for one user: installed for the user, launched since, hidden, and the
 * enabled and suspended switches.
 */
public class ApfPkgUserState implements Parcelable {
    public boolean installed;
    public boolean launched;
    public boolean hidden;
    /**
     * Starts true, so a state made with the no-argument constructor counts as enabled until set
     * otherwise; a parcelled one takes whatever was written.
     */
    public boolean enabled = true;
    public boolean suspended;

    public ApfPkgUserState() {
    }

    /**
     * Reads the flags in exactly the order writeToParcel writes them, and any nonzero int reads as
     * true; reordering either side would swap flags.
     */
    protected ApfPkgUserState(Parcel in) {
        installed = in.readInt() != 0;
        launched = in.readInt() != 0;
        hidden = in.readInt() != 0;
        enabled = in.readInt() != 0;
        suspended = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(installed ? 1 : 0);
        dest.writeInt(launched ? 1 : 0);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(suspended ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApfPkgUserState> CREATOR = new Creator<ApfPkgUserState>() {
        @Override
        public ApfPkgUserState createFromParcel(Parcel in) {
            return new ApfPkgUserState(in);
        }

        @Override
        public ApfPkgUserState[] newArray(int size) {
            return new ApfPkgUserState[size];
        }
    };

    @Override
    public String toString() {
        return "{installed=" + installed + ", launched=" + launched + ", hidden=" + hidden + "}";
    }
}
