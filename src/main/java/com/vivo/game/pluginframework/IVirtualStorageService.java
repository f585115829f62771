package com.vivo.game.pluginframework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.storage.StorageVolume;

/**
 * Binder contract of the engine's virtual storage service ("apf"): per user and package, whether
 * the game's storage is virtual and where it lives, and the volume list a game sees. Calls travel
 * in ProxyFactory's generic format, so a method is matched by name and argument count.
 */
public interface IVirtualStorageService extends IInterface {
    void setVirtualStorageState(String packageName, int userId, boolean enable) throws RemoteException;

    String getVirtualStorage(String packageName, int userId) throws RemoteException;

    StorageVolume[] getVolumeList(int uid, String packageName, int flags, int userId) throws RemoteException;

    boolean isVirtualStorageEnable(String packageName, int userId) throws RemoteException;

    void setVirtualStorage(String packageName, int userId, String vsPath) throws RemoteException;

    /**
     * Base of the service implementation. Incoming transactions are decoded and dispatched by
     * ProxyFactory.
     */
    abstract class Stub extends Binder implements IVirtualStorageService {
        public static final String DESCRIPTOR = "com.vivo.game.pluginframework.IVirtualStorageService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when binder lives in this process, otherwise a proxy over it; null
         * for a null binder.
         */
        public static IVirtualStorageService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IVirtualStorageService) return (IVirtualStorageService) local;
            return ProxyFactory.newProxy(IVirtualStorageService.class, binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (ProxyFactory.dispatch(IVirtualStorageService.class, DESCRIPTOR, this, code, data, reply)) {
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
