/*
 * Carries an install's outcome across a Parcel as one of two concrete kinds, each written as the
 * base's package name followed by its own fields. Success holds two flags, replaced and ignored,
 * and its queries are derived from them; Failure holds the error message. The base writes no kind
 * marker, so a reader must pick Success.CREATOR or Failure.CREATOR to match what the writer sent.
 * The field order in each writeToParcel must match its Parcel constructor.
 */
package com.vivo.game.pluginframework;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of an install: Success (new, replaced, or kept as it was) or Failure with its
 * message.
 */
public abstract class InstallResult implements Parcelable {
    private String pkgName;

    /**
     * Package-private, like the Parcel constructor, so only the nested kinds extend it; the
     * package name stays null until setPackageName is called.
     */
    InstallResult() {
    }

    /**
     * Reads the package name first; each subclass calls this before reading its own fields, in the
     * same order writeToParcel writes them.
     */
    InstallResult(Parcel in) {
        pkgName = in.readString();
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPackageName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
    }

    public static class Success extends InstallResult {
        private boolean replaced;
        private boolean ignored;

        public Success() {
        }

        Success(Parcel in) {
            super(in);
            // Each flag travels as an int, 1 for true and 0 for false; any other value reads as
            // false.
            replaced = in.readInt() == 1;
            ignored = in.readInt() == 1;
        }

        public void setReplaced(boolean replaced) {
            this.replaced = replaced;
        }

        public void setIgnored(boolean ignored) {
            this.ignored = ignored;
        }

        /** An installed copy was replaced (or kept, when skipped). */
        public boolean isUpgrade() {
            return replaced;
        }

        /**
         * isNewInstall and isFirstInstall both return !replaced, so they always agree; a Success
         * with replaced false and ignored true reports new, first and skipped at once.
         */
        public boolean isNewInstall() {
            return !replaced;
        }

        public boolean isFirstInstall() {
            return !replaced;
        }

        /** The installed copy was kept and the new file ignored. */
        public boolean isSkipped() {
            return ignored;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order package name, replaced, ignored, which Success(Parcel) reads
            // back.
            super.writeToParcel(dest, flags);
            dest.writeInt(replaced ? 1 : 0);
            dest.writeInt(ignored ? 1 : 0);
        }

        public static final Creator<Success> CREATOR = new Creator<Success>() {
            @Override
            public Success createFromParcel(Parcel in) {
                return new Success(in);
            }

            @Override
            public Success[] newArray(int size) {
                return new Success[size];
            }
        };

        @Override
        public String toString() {
            return "Success{pkg=" + getPkgName() + ", replaced=" + replaced + ", ignored=" + ignored + "}";
        }
    }

    public static class Failure extends InstallResult {
        private final String errorMsg;

        public Failure(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        Failure(Parcel in) {
            // Reads the message after the base's package name; a Failure made with the public
            // constructor has a null package name until setPackageName is called.
            super(in);
            errorMsg = in.readString();
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(errorMsg);
        }

        public static final Creator<Failure> CREATOR = new Creator<Failure>() {
            @Override
            public Failure createFromParcel(Parcel in) {
                return new Failure(in);
            }

            @Override
            public Failure[] newArray(int size) {
                return new Failure[size];
            }
        };

        @Override
        public String toString() {
            return "Failure{pkg=" + getPkgName() + ", errorMsg=" + errorMsg + "}";
        }
    }
}
