package com.vivo.game.apf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.game.pluginframework.ProxyFactory;

/**
 * The patch service's binder: apply a patch of a version to an old APK, writing the new one.
 * Hand-written; the transport is ProxyFactory's, as for IActivityService.
 */
public interface IPatchService extends IInterface {
    int applyPatch(int patchVer, String oldApk, String newApk, String patchFile, boolean isDiff) throws RemoteException;

    /** Base of the service; calls travel in ProxyFactory's generic format. */
    abstract class Stub extends Binder implements IPatchService {
        public static final String DESCRIPTOR = "com.vivo.game.apf.IPatchService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPatchService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPatchService) {
                return (IPatchService) local;
            }
            return ProxyFactory.newProxy(IPatchService.class, obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (ProxyFactory.dispatch(IPatchService.class, DESCRIPTOR, this, code, data, reply)) {
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
