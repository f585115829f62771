/*
 * Carries a request's result across a binder in either direction. A caller holding a remote binder
 * wraps it through asInterface in a Proxy, which writes the request id, code and payload into a
 * Parcel. On the receiving side the Stub reads the same fields in the same order and calls its own
 * callback. Both sides depend on DESCRIPTOR and the two transaction codes agreeing.
 */
package com.vivo.game.pluginframework;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A client app's callback that the hybrid service answers requests through: a result as text or
 * as a Bundle. Hand-written binder, like plugin/IAppManager.
 */
public interface ClientCallback extends IInterface {
    void callback(String requestId, int code, String data) throws RemoteException;

    void callback(String requestId, int code, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements ClientCallback {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so both processes must use the same string; asInterface also looks up the local object
         * under it.
         */
        public static final String DESCRIPTOR = "com.vivo.apf.server.hybrid.IHybridClient";
        /**
         * The code picks the overload on the receiving side, so the sender must use the same
         * value; 1 is FIRST_CALL_TRANSACTION, the first code open to user calls.
         */
        static final int TRANSACTION_callbackString = 1;
        static final int TRANSACTION_callbackBundle = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface on it returns
            // the Stub itself.
            attachInterface(this, DESCRIPTOR);
        }

        public static ClientCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Inside the same process this finds the Stub, which is then called directly with no
            // parceling; a remote binder answers null and gets wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ClientCallback) {
                return (ClientCallback) local;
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
                // This is the platform's descriptor query, and it is answered without checking any
                // token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_callbackString:
                    // A parcel whose token is not DESCRIPTOR makes enforceInterface throw a
                    // SecurityException; the fields are then read in the order Proxy.transact
                    // wrote them.
                    data.enforceInterface(DESCRIPTOR);
                    callback(data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_callbackBundle:
                    data.enforceInterface(DESCRIPTOR);
                    callback(data.readString(), data.readInt(), data.readBundle(getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                default:
                    // Any code not listed here goes to Binder, which handles the platform's own
                    // codes.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ClientCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void callback(String requestId, int code, String data) throws RemoteException {
                // The two overloads differ only in the payload; the Writer adds it after the
                // shared request id and code.
                transact(TRANSACTION_callbackString, requestId, code, p -> p.writeString(data));
            }

            @Override
            public void callback(String requestId, int code, Bundle data) throws RemoteException {
                transact(TRANSACTION_callbackBundle, requestId, code, p -> p.writeBundle(data));
            }

            private interface Writer {
                void write(Parcel parcel);
            }

            /**
             * Flags 0 make the call synchronous, so it blocks until the receiver returns;
             * readException then rethrows any exception the receiver wrote into the reply.
             */
            private void transact(int transaction, String requestId, int code, Writer writer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(requestId);
                    data.writeInt(code);
                    writer.write(data);
                    remote.transact(transaction, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
