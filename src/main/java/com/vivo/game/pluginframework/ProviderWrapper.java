/*
 * Builds a java.lang.reflect.Proxy over a provider interface whose handler rewrites arguments
 * before forwarding each call to the wrapped provider. wrap gathers the interfaces of the
 * provider's class and all its superclasses, so the proxy can be cast to any of them. Handler
 * replaces each AttributionSource with one built on the stored uid and pid, points each Uri at the
 * stored authority, and sets the authority argument of the five-argument call().
 */
package com.vivo.game.pluginframework;

import android.content.AttributionSource;
import android.net.Uri;
import android.os.IInterface;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Wraps a content provider's interface so every call through it is made as a given caller: its
 * AttributionSource carries the given uid and pid, and its Uris (and the authority of call())
 * name the given authority. Everything else passes to the provider unchanged.
 */
public final class ProviderWrapper {
    private ProviderWrapper() {}

    public static IInterface wrap(IInterface provider, int uid, int pid, String authority) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        // Walks up the superclass chain because getInterfaces returns only the interfaces a class
        // declares itself. The LinkedHashSet drops repeats, which Proxy.newProxyInstance would
        // reject.
        for (Class<?> c = provider.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                interfaces.add(i);
            }
        }
        return (IInterface) Proxy.newProxyInstance(provider.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[0]), new Handler(provider, uid, pid, authority));
    }

    private static final class Handler implements InvocationHandler {
        private final IInterface provider;
        private final int uid;
        private final int pid;
        private final String authority;

        Handler(IInterface provider, int uid, int pid, String authority) {
            this.provider = provider;
            this.uid = uid;
            this.pid = pid;
            this.authority = authority;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (args != null) {
                Class<?>[] types = method.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    Object arg = args[i];
                    if (arg instanceof AttributionSource) {
                        AttributionSource source = (AttributionSource) arg;
                        // Keeps only the package name and attribution tag of the incoming source.
                        // The uid and pid come from wrap's arguments, and any next source in a
                        // chain is not carried over.
                        args[i] = new AttributionSource.Builder(uid)
                                .setPid(pid)
                                .setPackageName(source.getPackageName())
                                .setAttributionTag(source.getAttributionTag())
                                .build();
                    } else if (arg instanceof Uri && !TextUtils.equals(((Uri) arg).getAuthority(), authority)) {
                        // A Uri already on the authority is left untouched. Any other Uri keeps
                        // its scheme, path and query, and only its authority is swapped.
                        args[i] = ((Uri) arg).buildUpon().authority(authority).build();
                    } else if ("call".equals(method.getName()) && i == 1 && types.length == 5
                            && types[0] == AttributionSource.class && types[1] == String.class) {
                        // call(AttributionSource, String authority, String method, String arg, Bundle)
                        args[i] = authority;
                    }
                }
            }
            try {
                return method.invoke(provider, args);
            } catch (InvocationTargetException e) {
                // Unwraps the provider's own exception so callers receive it directly rather than
                // an InvocationTargetException.
                throw e.getCause();
            }
        }
    }
}
