package com.vivo.game.pluginframework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How an install treats the file and an installed copy: linkOnly runs the game from the given
 * file instead of a copy in the engine's storage, notify sends the package broadcasts, and the
 * strategy decides what happens when the package is already installed.
 */
public class UpgradeMode implements Parcelable {

    public enum UpdateStrategy {
        /** Always replace the installed copy. */
        FORCE_UPDATE,
        /** Replace unless the installed copy has a higher version code. */
        COMPARE_VERSION,
        /** Fail when the package is installed. */
        TERMINATE_IF_EXIST,
        /** Keep the installed copy and report success. */
        IGNORE_NEW_VERSION
    }

    public final boolean linkOnly;
    public final boolean notify;
    public final UpdateStrategy strategy;

    private UpgradeMode(boolean linkOnly, boolean notify, UpdateStrategy strategy) {
        this.linkOnly = linkOnly;
        this.notify = notify;
        this.strategy = strategy;
    }

    public static UpgradeMode of(boolean linkOnly, boolean notify, UpdateStrategy strategy) {
        return new UpgradeMode(linkOnly, notify, strategy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(linkOnly ? 1 : 0);
        dest.writeInt(notify ? 1 : 0);
        dest.writeInt(strategy == null ? -1 : strategy.ordinal());
    }

    public static final Creator<UpgradeMode> CREATOR = new Creator<UpgradeMode>() {
        @Override
        public UpgradeMode createFromParcel(Parcel in) {
            boolean linkOnly = in.readInt() == 1;
            boolean notify = in.readInt() == 1;
            int strategy = in.readInt();
            return new UpgradeMode(linkOnly, notify, strategy < 0 ? null : UpdateStrategy.values()[strategy]);
        }

        @Override
        public UpgradeMode[] newArray(int size) {
            return new UpgradeMode[size];
        }
    };

    @Override
    public String toString() {
        return "UpgradeMode{linkOnly=" + linkOnly + ", notify=" + notify + ", strategy=" + strategy + "}";
    }
}
