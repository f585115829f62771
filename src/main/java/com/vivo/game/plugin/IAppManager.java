/*
 * Defines a Binder interface for querying and changing installed packages per user, along with
 * both of its ends. AppManagerStub, subclassed by the service, unpacks each incoming Parcel by
 * transaction code and calls the matching method. AppManagerProxy packs the arguments on the
 * caller's side and sends them through the remote IBinder. Both ends share the DESCRIPTOR token
 * and the transaction codes, and each proxy method must write its arguments in exactly the order
 * the stub's case reads them. asInterface chooses between the local object and a new proxy, so
 * callers use the same interface either way.
 */
package com.vivo.game.plugin;

import com.vivo.game.pluginframework.InstalledGame;
import com.vivo.game.pluginframework.UpgradeMode;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method can throw RemoteException because a proxy call crosses to another binder; when
 * asInterface returns the local stub, a call is a plain Java call.
 */
public interface IAppManager extends IInterface {
    void addVisibleOutsidePackage(String packageName) throws RemoteException;

    boolean cleanPackageData(String packageName, int userId) throws RemoteException;

    InstalledGame getInstalledApp(String packageName, int userId) throws RemoteException;

    List<InstalledGame> getInstalledApps(int userId) throws RemoteException;

    int[] getPackageInstalledUsers(String packageName) throws RemoteException;

    int getUidForSharedUser(String sharedUserName) throws RemoteException;

    /**
     * Through the proxy this call is one-way and returns without waiting, so any outcome has to
     * come back through the ResultReceiver rather than a return value or exception.
     */
    void installPackage(String filePath, UpgradeMode mode,
            ResultReceiver receiver) throws RemoteException;

    boolean installPackageAsUser(int userId, String filePath) throws RemoteException;

    /**
     * Also one-way through the proxy; packageUri, mode and receiver may each be null and are then
     * sent as a 0 marker.
     */
    void installPackageWithNoPermission(Uri packageUri, String encrypt,
            UpgradeMode mode, ResultReceiver receiver) throws RemoteException;

    boolean isAppInstalled(String packageName) throws RemoteException;

    boolean isAppInstalledAsUser(int userId, String packages) throws RemoteException;

    boolean isAppInstalledInAndroidSystem(String packageName) throws RemoteException;

    boolean isIORelocateWork() throws RemoteException;

    boolean isOutsidePackageVisible(String packageName) throws RemoteException;

    boolean isPackageLaunched(int userId, String packageName) throws RemoteException;

    boolean uninstallPackage(String packageName) throws RemoteException;

    boolean uninstallPackageAsUser(String packageName, int userId) throws RemoteException;

    /**
     * Service-side base: a subclass supplies the IAppManager methods, and Binder delivers remote
     * calls to onTransact, which dispatches them by code.
     */
    public static abstract class AppManagerStub extends Binder implements IAppManager {
        /**
         * Token written first into every request and checked by enforceInterface on arrival; it
         * must be identical on both ends, or enforceInterface throws SecurityException and the
         * call fails.
         */
        public static final String DESCRIPTOR =
                "com.vivo.game.apf.framework.interfaces.IAppManager";

        /**
         * Transaction codes run 1 through 17 with none repeated; a proxy method and its stub case
         * must use the same number, so changing a value on one side only routes calls to the wrong
         * method.
         */
        public static final int TRANSACTION_addVisibleOutsidePackage = 2;
        public static final int TRANSACTION_cleanPackageData = 16;
        public static final int TRANSACTION_getInstalledApp = 5;
        public static final int TRANSACTION_getInstalledApps = 12;
        public static final int TRANSACTION_getPackageInstalledUsers = 1;
        public static final int TRANSACTION_getUidForSharedUser = 4;
        public static final int TRANSACTION_installPackage = 6;
        public static final int TRANSACTION_installPackageAsUser = 9;
        public static final int TRANSACTION_installPackageWithNoPermission = 7;
        public static final int TRANSACTION_isAppInstalled = 13;
        public static final int TRANSACTION_isAppInstalledAsUser = 14;
        public static final int TRANSACTION_isAppInstalledInAndroidSystem = 17;
        public static final int TRANSACTION_isIORelocateWork = 15;
        public static final int TRANSACTION_isOutsidePackageVisible = 3;
        public static final int TRANSACTION_isPackageLaunched = 8;
        public static final int TRANSACTION_uninstallPackage = 11;
        public static final int TRANSACTION_uninstallPackageAsUser = 10;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface on it return the
         * object itself, which asInterface relies on to skip the proxy within one process.
         */
        public AppManagerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder into an IAppManager. Null gives null, and a binder registered in this
         * process under DESCRIPTOR is returned as is, so calls skip parceling. Any other binder is
         * wrapped in a new AppManagerProxy on each call.
         */
        public static IAppManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IAppManager) {
                return (IAppManager) iInterface;
            }

            return new AppManagerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Except for the two install calls and INTERFACE_TRANSACTION, each case checks the
            // token, reads arguments in the order the proxy wrote them, calls the implementation,
            // then writes a no-exception marker followed by the result.
            switch (code) {
                // Answers a descriptor query with DESCRIPTOR and no token check, so a caller can
                // learn which interface this binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getPackageInstalledUsers: {
                    // enforceInterface reads the token the proxy wrote first, so it has to run
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    int[] packageInstalledUsers = this.getPackageInstalledUsers(packageName);
                    reply.writeNoException();
                    // A null array is written as length -1, which createIntArray on the proxy
                    // turns back into null.
                    reply.writeIntArray(packageInstalledUsers);
                    return true;
                }
                case TRANSACTION_addVisibleOutsidePackage: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    this.addVisibleOutsidePackage(packageName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isOutsidePackageVisible: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    boolean outsidePackageVisible = this.isOutsidePackageVisible(packageName);
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false; the proxy treats any
                    // non-zero value as true.
                    reply.writeInt(outsidePackageVisible ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getUidForSharedUser: {
                    data.enforceInterface(DESCRIPTOR);
                    String sharedUserName = data.readString();
                    int uidForSharedUser = this.getUidForSharedUser(sharedUserName);
                    reply.writeNoException();
                    reply.writeInt(uidForSharedUser);
                    return true;
                }
                case TRANSACTION_getInstalledApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    int userId = data.readInt();
                    InstalledGame installedApp = this.getInstalledApp(packageName, userId);
                    reply.writeNoException();
                    // A leading 1 or 0 tells the proxy whether an InstalledGame follows, so a null
                    // result arrives as null.
                    if (installedApp != null) {
                        reply.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return
                        // value.
                        installedApp.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_installPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    String packagePath = data.readString();
                    UpgradeMode upgradeMode = null;
                    // Each nullable argument is preceded by a 1 or 0 marker, and the markers are
                    // read in the order the proxy wrote them: path first, then mode, then
                    // receiver.
                    if (data.readInt() != 0) {
                        upgradeMode = UpgradeMode.CREATOR.createFromParcel(data);
                    }
                    ResultReceiver resultReceiver = null;
                    // Rebuilding the ResultReceiver from the Parcel gives the service a handle
                    // whose send calls reach the caller's receiver.
                    if (data.readInt() != 0) {
                        resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                    }
                    // No reply is written, because the proxy sends this call one-way with a null
                    // reply Parcel and nothing would read it.
                    this.installPackage(packagePath, upgradeMode, resultReceiver);
                    return true;
                }
                case TRANSACTION_installPackageWithNoPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    Uri packageUri = null;
                    if (data.readInt() != 0) {
                        packageUri = Uri.CREATOR.createFromParcel(data);
                    }
                    // The string sits between the Uri and the mode, matching the proxy's write
                    // order.
                    String encrypt = data.readString();
                    UpgradeMode upgradeMode = null;
                    if (data.readInt() != 0) {
                        upgradeMode = UpgradeMode.CREATOR.createFromParcel(data);
                    }
                    ResultReceiver resultReceiver = null;
                    if (data.readInt() != 0) {
                        resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                    }
                    // As with installPackage, the call is one-way and nothing goes into reply.
                    this.installPackageWithNoPermission(packageUri, encrypt, upgradeMode, resultReceiver);
                    return true;
                }
                case TRANSACTION_isPackageLaunched: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the user id before the package string, while uninstallPackageAsUser
                    // below reads them the other way round; each case must match its own proxy
                    // method.
                    int userId = data.readInt();
                    String encrypt = data.readString();
                    boolean packageLaunched = this.isPackageLaunched(userId, encrypt);
                    reply.writeNoException();
                    reply.writeInt(packageLaunched ? 1 : 0);
                    return true;
                }
                case TRANSACTION_installPackageAsUser: {
                    data.enforceInterface(DESCRIPTOR);
                    int userId = data.readInt();
                    String packagePath = data.readString();
                    boolean installPackageAsUser = this.installPackageAsUser(userId, packagePath);
                    reply.writeNoException();
                    reply.writeInt(installPackageAsUser ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uninstallPackageAsUser: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    int userId = data.readInt();
                    boolean uninstallPackageAsUser = this.uninstallPackageAsUser(packageName, userId);
                    reply.writeNoException();
                    reply.writeInt(uninstallPackageAsUser ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uninstallPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    // The package name is read inline, since this method takes no user id.
                    boolean uninstallPackage = this.uninstallPackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(uninstallPackage ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getInstalledApps: {
                    data.enforceInterface(DESCRIPTOR);
                    int userId = data.readInt();
                    List<InstalledGame> installedApps = this.getInstalledApps(userId);
                    reply.writeNoException();
                    // writeTypedList writes the count followed by each InstalledGame, or -1 for a
                    // null list, which createTypedArrayList turns back into null.
                    reply.writeTypedList(installedApps);
                    return true;
                }
                case TRANSACTION_isAppInstalled: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    boolean appInstalled = this.isAppInstalled(packageName);
                    reply.writeNoException();
                    reply.writeInt(appInstalled ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isAppInstalledAsUser: {
                    data.enforceInterface(DESCRIPTOR);
                    int userId = data.readInt();
                    String packages = data.readString();
                    boolean appInstalledAsUser = this.isAppInstalledAsUser(userId, packages);
                    reply.writeNoException();
                    reply.writeInt(appInstalledAsUser ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isIORelocateWork: {
                    data.enforceInterface(DESCRIPTOR);
                    // The method takes no arguments, so only the token is read.
                    boolean isIORelocateWork = this.isIORelocateWork();
                    reply.writeNoException();
                    reply.writeInt(isIORelocateWork ? 1 : 0);
                    return true;
                }

                case TRANSACTION_cleanPackageData:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    int userId = data.readInt();
                    boolean cleanPackageData = this.cleanPackageData(packageName, userId);
                    reply.writeNoException();
                    reply.writeInt(cleanPackageData ? 1 : 0);
                    return true;
                }

                case TRANSACTION_isAppInstalledInAndroidSystem: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    boolean appInstalledInAndroidSystem = this.isAppInstalledInAndroidSystem(packageName);
                    reply.writeNoException();
                    reply.writeInt(appInstalledInAndroidSystem ? 1 : 0);
                    return true;
                }
            }
            // Unknown codes go to Binder.onTransact, which handles the framework's own codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side end. Each method obtains Parcels from the pool, writes the token and
         * arguments, and blocks in transact until the stub replies, then unpacks the result. Both
         * Parcels are recycled in finally, even when transact throws.
         */
        public static class AppManagerProxy implements IAppManager {
            /**
             * The binder every call goes through; asBinder returns it so the proxy can itself be
             * passed over Binder.
             */
            public IBinder remote;

            public AppManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Returns the same token this proxy writes into every request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void addVisibleOutsidePackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The token must be written first, since the stub's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Flag 0 makes the call synchronous, so transact waits for the stub to finish
                    // and fill reply.
                    this.remote.transact(TRANSACTION_addVisibleOutsidePackage, data, reply, 0);
                    // Rethrows an exception the remote side wrote in place of the no-exception
                    // marker; it also consumes that marker, so it must run before any result is
                    // read.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean cleanPackageData(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    this.remote.transact(TRANSACTION_cleanPackageData, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * For package name p and user 10, the request holds the token, then p, then 10. The
             * reply holds the no-exception marker, then 1 and the InstalledGame fields, or just 0
             * when there is none.
             */
            public InstalledGame getInstalledApp(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                InstalledGame result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    this.remote.transact(TRANSACTION_getInstalledApp, data, reply, 0);
                    reply.readException();
                    // Mirrors the stub's 1 or 0 marker, where 0 means the implementation returned
                    // null.
                    if (reply.readInt() != 0) {
                        result = InstalledGame.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public List<InstalledGame> getInstalledApps(int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ArrayList<InstalledGame> result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    this.remote.transact(TRANSACTION_getInstalledApps, data, reply, 0);
                    reply.readException();
                    // Builds a new ArrayList from the count and items the stub wrote; a count of
                    // -1 yields null instead of an empty list.
                    result = reply.createTypedArrayList(InstalledGame.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public int[] getPackageInstalledUsers(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int[] result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.remote.transact(TRANSACTION_getPackageInstalledUsers, data, reply, 0);
                    reply.readException();
                    // Null when the stub wrote a null array.
                    result = reply.createIntArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public int getUidForSharedUser(String sharedUserName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sharedUserName);
                    this.remote.transact(TRANSACTION_getUidForSharedUser, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public void installPackage(String filePath, UpgradeMode mode, ResultReceiver receiver) throws RemoteException {
                // Only a request Parcel is needed, because the one-way call below gets no reply.
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(filePath);
                    // Writes a 1 marker and the mode, or a lone 0 for null, in the order the stub
                    // reads them.
                    if (mode != null) {
                        data.writeInt(1);
                        mode.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (receiver != null) {
                        data.writeInt(1);
                        receiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flag 1 is FLAG_ONEWAY: transact returns without waiting for the stub, so
                    // exceptions thrown by the implementation never reach this caller.
                    this.remote.transact(TRANSACTION_installPackage, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            public boolean installPackageAsUser(int userId, String filePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // User id goes before the path here, matching the stub's read order for this
                    // code.
                    data.writeInt(userId);
                    data.writeString(filePath);
                    this.remote.transact(TRANSACTION_installPackageAsUser, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public void installPackageWithNoPermission(Uri packageUri, String encrypt, UpgradeMode mode, ResultReceiver receiver) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The Uri uses the same null marker scheme as mode and receiver; the string
                    // between them needs no marker, because writeString encodes null itself.
                    if (packageUri != null) {
                        data.writeInt(1);
                        packageUri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeString(encrypt);
                    if (mode != null) {
                        data.writeInt(1);
                        mode.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (receiver != null) {
                        data.writeInt(1);
                        receiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // One-way like installPackage, with a null reply Parcel.
                    this.remote.transact(TRANSACTION_installPackageWithNoPermission, data, null, 1);
                } finally {
                    data.recycle();
                }

            }

            public boolean isAppInstalled(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.remote.transact(TRANSACTION_isAppInstalled, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isAppInstalledAsUser(int userId, String packages) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // User id first, then the package string, as the stub's isAppInstalledAsUser
                    // case reads them.
                    data.writeInt(userId);
                    data.writeString(packages);
                    this.remote.transact(TRANSACTION_isAppInstalledAsUser, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isAppInstalledInAndroidSystem(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.remote.transact(TRANSACTION_isAppInstalledInAndroidSystem, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isIORelocateWork() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, since the method has no arguments.
                    this.remote.transact(TRANSACTION_isIORelocateWork, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isOutsidePackageVisible(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.remote.transact(TRANSACTION_isOutsidePackageVisible, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isPackageLaunched(int userId, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Order matters here: the stub reads the int first, so swapping these writes
                    // would shift every later read.
                    data.writeInt(userId);
                    data.writeString(packageName);
                    this.remote.transact(TRANSACTION_isPackageLaunched, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean uninstallPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.remote.transact(TRANSACTION_uninstallPackage, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean uninstallPackageAsUser(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The string comes before the user id, the reverse of isPackageLaunched,
                    // matching this code's stub case.
                    data.writeString(packageName);
                    data.writeInt(userId);
                    this.remote.transact(TRANSACTION_uninstallPackageAsUser, data, reply, 0);
                    reply.readException();
                    // The result arrives as an int, and any non-zero value counts as true.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
