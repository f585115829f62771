/*
 * Declares only the methods. Stub.asInterface returns the service itself inside its own process
 * and a ProxyFactory proxy elsewhere, and Stub.onTransact hands incoming transactions to
 * ProxyFactory.dispatch before falling back to Binder's default handling.
 */
package com.vivo.game.pluginframework;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The engine's package-manager service as a game's process calls it: installed games' application
 * and package info, and their dangerous permissions. Calls cross over ProxyFactory's transport.
 */
public interface IPackageService extends IInterface {
    ApplicationInfo getApplicationInfo(String pkgName, int flags, int userId) throws RemoteException;

    PackageInfo getPackageInfo(String pkgName, int flags, int userId) throws RemoteException;

    String[] getDangerousPermissions(String pkgName) throws RemoteException;

    abstract class Stub extends Binder implements IPackageService {
        public static final String DESCRIPTOR = "com.vivo.game.pluginframework.IPackageService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPackageService) return (IPackageService) local;
            // No transaction codes are declared, so the method set and signatures above are the
            // whole contract the proxy and dispatch share.
            return ProxyFactory.newProxy(IPackageService.class, binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes that dispatch does not handle reach Binder's default onTransact.
            if (ProxyFactory.dispatch(IPackageService.class, DESCRIPTOR, this, code, data, reply)) {
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
