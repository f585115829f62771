/*
 * Holds one hosted package's install record plus per-user flags, and carries part of it across a
 * Parcel. User state lives in a SparseArray keyed by user id. The is* getters read through
 * getUserState, which falls back to a shared default without inserting, while the setters go
 * through getOrCreateUserState, which inserts on first write. Only packageName, appId, appMode,
 * userStates, flag and the two install times are parcelled, in one fixed order that the Parcel
 * constructor reads back; the other fields keep their defaults after unparcelling.
 */
package com.vivo.game.pluginframework;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.vivo.game.plugin.PathManager;

public class PackageData implements Parcelable {
    public static final int VERSION = 5;

    public static final int DEFAULT_FLAG = 0;
    public static final int APP_MODE_OTHER = 2;
    public static final int DEFAULT_VERSION = 5;
    /**
     * Returned by getUserState for users with no entry and shared by every instance, so it must
     * not be mutated; writes go through getOrCreateUserState instead.
     */
    public static final ApfPkgUserState DEFAULT_USER_STATE = new ApfPkgUserState();
    public String packageName;
    public int appId;
    public int uid;
    /**
     * getApkPath treats 1 as a package installed on the device and asks the system package manager
     * for its APK.
     */
    public int appMode;
    public SparseArray<ApfPkgUserState> userStates = new SparseArray<>();
    /** The runtime ABI the game was installed for: 2 for 64-bit, 0 for 32-bit. */
    public int flag;
    public int version = DEFAULT_VERSION;
    public long firstInstallTime;
    public long lastUpdateTime;
    public String installPath;
    public ApfUserHandle userHandle;
    public int versionCode;
    public String versionName;
    /** When an upgrade last replaced the package. */
    public long failureTime;
    public static final Parcelable.Creator<PackageData> CREATOR = new Parcelable.Creator<PackageData>() {
        @Override public PackageData createFromParcel(Parcel source) {
            // The version is set to VERSION whatever wrote the parcel.
            return new PackageData(VERSION, source);
        }

        @Override public PackageData[] newArray(int size) {
            return new PackageData[size];
        }
    };

    public PackageData() {
    }

    public void setUserState(int userId, boolean enabled, boolean hidden, boolean suspended) {
        ApfPkgUserState state = getOrCreateUserState(userId);
        state.enabled = enabled;
        state.hidden = hidden;
        state.suspended = suspended;
    }

    /** The package's state for a user after an install: launched, hidden, installed. */
    public void updateUserState(int userId, boolean launched, boolean hidden, boolean installed) {
        ApfPkgUserState state = getOrCreateUserState(userId);
        state.launched = launched;
        state.hidden = hidden;
        state.installed = installed;
    }

    public boolean isInstalled(int userId) {
        return getUserState(userId).installed;
    }

    public boolean isLaunched(int userId) {
        return getUserState(userId).launched;
    }

    public boolean isSuspended(int userId) {
        return getUserState(userId).suspended;
    }

    /**
     * Inserts a fresh state on first access, so even a setter that writes false leaves an entry
     * for that user.
     */
    public ApfPkgUserState getOrCreateUserState(int userId) {
        ApfPkgUserState apfPkgUserState = userStates.get(userId);
        if (apfPkgUserState == null) {
            apfPkgUserState = new ApfPkgUserState();
            userStates.put(userId, apfPkgUserState);
        }
        return apfPkgUserState;
    }

    public boolean isEnabled(int userId) {
        return getUserState(userId).enabled;
    }

    /**
     * appMode 1 reads publicSourceDir from the package manager and gives null if the package is
     * unknown; any other mode uses the APK location from PathManager.
     */
    public String getApkPath() {
        if (this.appMode != 1) {
            return PathManager.getApkFile(this.packageName).getPath();
        }
        try {
            ApplicationInfo applicationInfo = ActivityInfoResolver.getInstance().getPackageManager().getApplicationInfo(this.packageName, 0);
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.publicSourceDir;
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    public ApfPkgUserState getUserState(int userId) {
        ApfPkgUserState apfPkgUserState = userStates.get(userId);
        return apfPkgUserState != null ? apfPkgUserState : DEFAULT_USER_STATE;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean isHidden(int userId) {
        return getUserState(userId).hidden;
    }

    /**
     * After removal, the getters fall back to DEFAULT_USER_STATE for that user.
     */
    public void removeUserState(int userId) {
        this.userStates.delete(userId);
    }

    /**
     * Copies the values InstalledGame needs; later changes to this record's fields do not change
     * the returned object.
     */
    public InstalledGame toInstalledGame() {
        return new InstalledGame(this.packageName, this.appMode, this.flag, this.appId, this.installPath, this.uid, this.lastUpdateTime);
    }

    @Override
    public String toString() {
        // Labels itself ApfPackageSetting and omits uid, install path and the version fields.
        return "ApfPackageSetting{version=" + this.version + ", packageName='" + this.packageName + "', appId=" + this.appId + ", appMode=" + this.appMode + ", userState=" + this.userStates + ", flag=" + this.flag + ", firstInstallTime=" + this.firstInstallTime + ", lastUpdateTime=" + this.lastUpdateTime + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.packageName);
        parcel.writeInt(this.appId);
        parcel.writeInt(this.appMode);
        parcel.writeSparseArray(this.userStates);
        parcel.writeInt(this.flag);
        parcel.writeLong(this.firstInstallTime);
        parcel.writeLong(this.lastUpdateTime);
    }

    public void setSuspended(int userId, boolean suspended) {
        getOrCreateUserState(userId).suspended = suspended;
    }

    public void setEnabled(int userId, boolean enabled) {
        getOrCreateUserState(userId).enabled = enabled;
    }

    public PackageData(int version, Parcel parcel) {
        this.version = version;
        this.packageName = parcel.readString();
        this.appId = parcel.readInt();
        this.appMode = parcel.readInt();
        // The class loader lets readSparseArray rebuild the ApfPkgUserState values.
        this.userStates = parcel.readSparseArray(ApfPkgUserState.class.getClassLoader());
        this.flag = parcel.readInt();
        this.firstInstallTime = parcel.readLong();
        this.lastUpdateTime = parcel.readLong();
    }

    public void setHidden(int userId, boolean hidden) {
        getOrCreateUserState(userId).hidden = hidden;
    }
}
