/*
 * Stub returns the service object itself within its own process and a ProxyFactory proxy over a
 * remote binder, and routes incoming transactions through ProxyFactory.dispatch. The two method
 * signatures are therefore the whole wire contract.
 */
package com.vivo.game.pluginframework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/** The engine's user service as a game's process calls it. Calls cross over ProxyFactory's transport. */
public interface IUserService extends IInterface {
    List<ApfUserInfo> getUsers() throws RemoteException;

    ApfUserInfo getUserInfo(int userId) throws RemoteException;

    abstract class Stub extends Binder implements IUserService {
        public static final String DESCRIPTOR = "com.vivo.game.pluginframework.IUserService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUserService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUserService) return (IUserService) local;
            // A new proxy is built on each call for a remote binder; a null binder gives null.
            return ProxyFactory.newProxy(IUserService.class, binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // When dispatch returns false, Binder's default handling answers the standard codes.
            if (ProxyFactory.dispatch(IUserService.class, DESCRIPTOR, this, code, data, reply)) {
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
