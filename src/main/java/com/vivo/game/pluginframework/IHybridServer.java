/*
 * Stub is the receiving side: onTransact checks the interface token, reads each call's arguments
 * and calls the implementation. Proxy is the sending side: it writes the same arguments in the
 * same order and waits for the reply. The three transaction codes and each call's read and write
 * order form the wire format, so both apps must agree on them exactly. Every call returns only an
 * exception marker, which Proxy turns back into a thrown exception.
 */
package com.vivo.game.pluginframework;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The hybrid service's binder that other apps call: run a JSON request, register a client's
 * callback, hand over a binder whose death unregisters the client. Hand-written, like
 * plugin/IAppManager.
 */
public interface IHybridServer extends IInterface {
    void execute(String clientKey, String request) throws RemoteException;

    void registerClient(String clientKey, Bundle bundle, ClientCallback clientCallback, int version) throws RemoteException;

    void setBinder(IBinder binder, String clientKey) throws RemoteException;

    abstract class Stub extends Binder implements IHybridServer {
        /**
         * The token names a package other than this file's own. Both ends compare it exactly
         * through the interface token, so it must stay equal to the peer's string.
         */
        public static final String DESCRIPTOR = "com.vivo.apf.server.hybrid.IHybridServer";
        /**
         * Codes 1 to 3 equal IBinder.FIRST_CALL_TRANSACTION and the next two, so they stay within
         * the range reserved for user calls.
         */
        static final int TRANSACTION_execute = 1;
        static final int TRANSACTION_registerClient = 2;
        static final int TRANSACTION_setBinder = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHybridServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IHybridServer) {
                return (IHybridServer) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_execute:
                    // enforceInterface throws a SecurityException when the caller wrote a
                    // different token, so a mismatched peer fails before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    execute(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerClient:
                    data.enforceInterface(DESCRIPTOR);
                    String clientKey = data.readString();
                    // Reading with this class's loader lets Parcelable values inside the bundle be
                    // created from this app's classes.
                    Bundle bundle = data.readBundle(getClass().getClassLoader());
                    // The callback arrives as a raw binder and is turned back into a
                    // ClientCallback before the implementation sees it.
                    ClientCallback callback = ClientCallback.Stub.asInterface(data.readStrongBinder());
                    registerClient(clientKey, bundle, callback, data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setBinder:
                    data.enforceInterface(DESCRIPTOR);
                    // setBinder's parcel carries the binder before the key, the reverse of the
                    // key-first order of the other two calls; Proxy.setBinder writes it in that
                    // same order.
                    setBinder(data.readStrongBinder(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHybridServer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void execute(String clientKey, String request) throws RemoteException {
                // Both parcels come from the pool and go back to it in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(clientKey);
                    data.writeString(request);
                    // Flags 0 makes the call synchronous: the thread waits until the remote
                    // onTransact has written its reply.
                    remote.transact(TRANSACTION_execute, data, reply, 0);
                    // Rethrows any exception the remote side recorded in the reply; after a normal
                    // return it only consumes the no-exception marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerClient(String clientKey, Bundle bundle, ClientCallback clientCallback, int version)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(clientKey);
                    data.writeBundle(bundle);
                    // A null callback is sent as a null binder, which the Stub side reads back as
                    // null.
                    data.writeStrongBinder(clientCallback == null ? null : clientCallback.asBinder());
                    data.writeInt(version);
                    remote.transact(TRANSACTION_registerClient, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setBinder(IBinder binder, String clientKey) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(binder);
                    data.writeString(clientKey);
                    remote.transact(TRANSACTION_setBinder, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
