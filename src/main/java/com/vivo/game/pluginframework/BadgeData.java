/*
 * Carries a game's badge count for one user across a Parcel as user id, package name and count,
 * written and read back in that order.
 */
package com.vivo.game.pluginframework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game's new launcher badge count, passed to the activity service (notifyBadgerChange).
 */
public class BadgeData implements Parcelable {
    public int userId;
    public String packageName;
    public int badgeCount;

    public BadgeData(int userId, String packageName, int badgeCount) {
        this.userId = userId;
        this.packageName = packageName;
        this.badgeCount = badgeCount;
    }

    /**
     * Must read the fields in the same order writeToParcel writes them; a mismatch would put the
     * string read out of step with the ints.
     */
    protected BadgeData(Parcel in) {
        userId = in.readInt();
        packageName = in.readString();
        badgeCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(packageName);
        dest.writeInt(badgeCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BadgeData> CREATOR = new Creator<BadgeData>() {
        @Override
        public BadgeData createFromParcel(Parcel in) {
            return new BadgeData(in);
        }

        @Override
        public BadgeData[] newArray(int size) {
            return new BadgeData[size];
        }
    };
}
