package com.vivo.game.apf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The patch service's binder: apply a patch of a version to an old APK, writing the new one.
 * Hand-written, like plugin/IAppManager.
 */
public interface IPatchService extends IInterface {
    int applyPatch(int patchVer, String oldApk, String newApk, String patchFile, boolean isDiff) throws RemoteException;

    abstract class Stub extends Binder implements IPatchService {
        public static final String DESCRIPTOR = "com.vivo.game.apf.IPatchService";
        static final int TRANSACTION_applyPatch = IBinder.FIRST_CALL_TRANSACTION;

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
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_applyPatch) {
                data.enforceInterface(DESCRIPTOR);
                int result = applyPatch(data.readInt(), data.readString(), data.readString(), data.readString(),
                        data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPatchService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int applyPatch(int patchVer, String oldApk, String newApk, String patchFile, boolean isDiff)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(patchVer);
                    data.writeString(oldApk);
                    data.writeString(newApk);
                    data.writeString(patchFile);
                    data.writeInt(isDiff ? 1 : 0);
                    remote.transact(TRANSACTION_applyPatch, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
