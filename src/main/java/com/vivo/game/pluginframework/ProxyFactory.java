package com.vivo.game.pluginframework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Generic binder transport for hand-written service interfaces (see IActivityService). The client
 * side is a java.lang.reflect.Proxy built by create(); the serving Stub hands incoming
 * transactions to dispatch(). This class is the only place that knows the wire format: the
 * interface token, then the method name, then the argument count and each argument with
 * Parcel.writeValue; the reply is writeNoException (or writeException) followed by the result
 * written with writeValue.
 */
public final class ProxyFactory {
    /** The one transaction code every call travels under; the method is named in the data. */
    public static final int TRANSACTION_CALL = IBinder.FIRST_CALL_TRANSACTION;

    private ProxyFactory() {}

    /**
     * Returns an implementation of iface for target. An object that already implements iface
     * (the local Stub, or a proxy made earlier) is returned as is; an IBinder, or an IInterface
     * whose binder is used, gets a proxy over that binder. No binder at all is reported as a
     * RemoteException, as a dead service would be.
     */
    public static <T extends IInterface> T create(Class<T> iface, Object target) throws RemoteException {
        if (iface.isInstance(target)) return iface.cast(target);
        IBinder binder = null;
        if (target instanceof IBinder) {
            binder = (IBinder) target;
        } else if (target instanceof IInterface) {
            binder = ((IInterface) target).asBinder();
        }
        if (binder == null) throw new RemoteException("no binder for " + iface.getName());
        return newProxy(iface, binder);
    }

    /**
     * A proxy implementing iface that marshals every call over binder.
     */
    public static <T extends IInterface> T newProxy(Class<T> iface, IBinder binder) {
        if (binder == null) throw new NullPointerException("binder");
        Object proxy = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface},
                new BinderInvocationHandler(iface, binder));
        return iface.cast(proxy);
    }

    /**
     * Client side: writes one call into a new parcel, sends it and reads the result back.
     */
    public static Object transact(IBinder binder, String descriptor, ClassLoader loader,
                                  Method method, Object[] args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeString(method.getName());
            int count = args == null ? 0 : args.length;
            data.writeInt(count);
            for (int i = 0; i < count; i++) {
                data.writeValue(args[i]);
            }
            binder.transact(TRANSACTION_CALL, data, reply, 0);
            reply.readException();
            return coerce(reply.readValue(loader), method.getReturnType());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Server side: reads a call written by transact(), finds the method of iface with that name
     * and argument count, invokes it on target and writes the reply. Returns false for a
     * transaction code this format does not use, so the Stub can pass it on to Binder.
     */
    public static <T extends IInterface> boolean dispatch(Class<T> iface, String descriptor, T target,
                                                          int code, Parcel data, Parcel reply)
            throws RemoteException {
        if (code != TRANSACTION_CALL) return false;
        data.enforceInterface(descriptor);
        String name = data.readString();
        int count = data.readInt();
        ClassLoader loader = iface.getClassLoader();
        Object[] args = new Object[count];
        for (int i = 0; i < count; i++) {
            args[i] = data.readValue(loader);
        }
        Method method = findMethod(iface, name, count);
        if (method == null) {
            reply.writeException(new UnsupportedOperationException(
                    iface.getName() + " has no method " + name + " with " + count + " arguments"));
            return true;
        }
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < count; i++) {
            args[i] = coerce(args[i], types[i]);
        }
        Object result;
        try {
            result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                // Exceptions Parcel knows travel back to the caller; others are rethrown here.
                reply.writeException((Exception) cause);
                return true;
            }
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            reply.writeException(new IllegalArgumentException("cannot call " + name, e));
            return true;
        }
        reply.writeNoException();
        reply.writeValue(result);
        return true;
    }

    private static Method findMethod(Class<?> iface, String name, int count) {
        for (Method m : iface.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == count
                    && m.getDeclaringClass() != Object.class) {
                return m;
            }
        }
        return null;
    }

    /**
     * readValue gives back arrays of Parcelables as Parcelable[]; this copies such an array into
     * the array type the method declares. Everything else is returned unchanged.
     */
    private static Object coerce(Object value, Class<?> type) {
        if (value == null || !type.isArray() || type.isInstance(value)
                || !(value instanceof Object[])) {
            return value;
        }
        Object[] source = (Object[]) value;
        Object copy = Array.newInstance(type.getComponentType(), source.length);
        for (int i = 0; i < source.length; i++) {
            Array.set(copy, i, source[i]);
        }
        return copy;
    }

    /**
     * Handles calls on a proxy: asBinder and the Object methods locally, the rest over the binder.
     */
    private static final class BinderInvocationHandler implements InvocationHandler {
        private final Class<?> iface;
        private final IBinder binder;
        private final String descriptor;

        BinderInvocationHandler(Class<?> iface, IBinder binder) {
            this.iface = iface;
            this.binder = binder;
            this.descriptor = descriptorOf(iface);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                // Proxy routes only equals, hashCode and toString here.
                if ("equals".equals(name)) return proxy == args[0];
                if ("hashCode".equals(name)) return System.identityHashCode(proxy);
                return iface.getName() + ".Proxy{" + binder + "}";
            }
            if ("asBinder".equals(name) && method.getParameterCount() == 0) {
                return binder;
            }
            return transact(binder, descriptor, iface.getClassLoader(), method, args);
        }
    }

    /**
     * The interface token: the DESCRIPTOR constant of the interface's nested Stub, or the
     * interface's own name when it has none.
     */
    static String descriptorOf(Class<?> iface) {
        for (Class<?> nested : iface.getDeclaredClasses()) {
            if (Binder.class.isAssignableFrom(nested)) {
                try {
                    return (String) nested.getField("DESCRIPTOR").get(null);
                } catch (ReflectiveOperationException | ClassCastException ignored) {
                }
            }
        }
        return iface.getName();
    }
}
