/*
 * Stub is the registry side and Proxy the client side, and both keep the same wire format: the
 * interface token, then the name, then for addService the service binder. A getService reply holds
 * the no-exception marker followed by the binder, which may be null. Stub reads arguments in the
 * order Proxy writes them, so the two must change together.
 */
package com.vivo.game.pluginframework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the engine's service registry as the binder provider hands it out (its
 * call("@")): look up, add and remove named service binders. NativeServiceManager is the client.
 */
public interface IServiceFetcher extends IInterface {
    IBinder getService(String name) throws RemoteException;

    void addService(String name, IBinder service) throws RemoteException;

    void removeService(String name) throws RemoteException;

    public static abstract class Stub extends Binder implements IServiceFetcher {
        /** Both ends check this exact string through the interface token. */
        public static final String DESCRIPTOR = "com.vivo.game.pluginframework.IServiceFetcher";

        /**
         * The codes start at FIRST_CALL_TRANSACTION and count up in declaration order. They are
         * public, so a client that builds its own parcels must use these same values.
         */
        public static final int TRANSACTION_getService = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_addService = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_removeService = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Lets queryLocalInterface return this object to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder; the local object for a binder of this process; a proxy
         * otherwise.
         */
        public static IServiceFetcher asInterface(IBinder obj) {
            // A null binder yields null, so callers must check before use.
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IServiceFetcher) {
                return (IServiceFetcher) iInterface;
            }
            // A foreign binder is wrapped in a new Proxy on each call; nothing is cached.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the standard interface query with DESCRIPTOR without checking a
                    // token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getService: {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    // The implementation's result may be null; writeStrongBinder then writes a
                    // null binder, and the Proxy reads null back.
                    IBinder service = this.getService(name);
                    reply.writeNoException();
                    // The marker goes before the binder because Proxy calls readException before
                    // readStrongBinder; swapping the two writes would make the Proxy misread the
                    // reply.
                    reply.writeStrongBinder(service);
                    return true;
                }
                case TRANSACTION_addService: {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    // The binder is read after the name, mirroring the order in which
                    // Proxy.addService writes them.
                    IBinder service = data.readStrongBinder();
                    this.addService(name, service);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeService: {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    this.removeService(name);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default, which returns false for codes it does
                    // not recognise.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IServiceFetcher {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Returns the constant without a remote call, rather than asking the remote binder for
             * its descriptor.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public IBinder getService(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Declared outside try so the binder read from the reply can be returned after
                // finally has recycled both parcels.
                IBinder result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    // Flags 0 blocks until the registry replies, so a slow registry stalls the
                    // calling thread.
                    this.remote.transact(TRANSACTION_getService, data, reply, 0);
                    reply.readException();
                    result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public void addService(String name, IBinder service) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeStrongBinder(service);
                    this.remote.transact(TRANSACTION_addService, data, reply, 0);
                    // Rethrows any exception the registry recorded, so a failed addService
                    // surfaces here as an exception instead of returning normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void removeService(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    this.remote.transact(TRANSACTION_removeService, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
