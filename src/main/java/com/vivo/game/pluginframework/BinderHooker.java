package com.vivo.game.pluginframework;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ServiceManager;

import com.vivo.casualgamecenter.core.base.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * Replaces a system service's binder in the ServiceManager cache ({@code ServiceManager.sCache})
 * with a binder whose {@code queryLocalInterface} returns the proxy, so that
 * {@code Stub.asInterface(ServiceManager.getService(name))} in this process gets the proxied
 * interface and every call goes through the handler. Other binder calls go to the real binder.
 */
public class BinderHooker extends HookModule<IInterface> {

    private final String serviceName;
    private IBinder baseBinder;
    private IBinder proxyBinder;

    public BinderHooker(IInterface baseInterface, BinderHookProxy handler, String serviceName) {
        super(baseInterface, handler);
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /** The proxied interface (the same object as getProxyObject()). */
    public Object getProxyInstance() {
        return proxyObject;
    }

    /** The binder put in the ServiceManager cache; null before inject. */
    public IBinder getProxyBinder() {
        return proxyBinder;
    }

    public Context getContext() {
        Context context = ActivityInfoResolver.getInstance().getContext();
        return context != null ? context : BaseApplication.Companion.getAppContext();
    }

    @Override
    public void inject() throws Throwable {
        IBinder real = baseBinder != null ? baseBinder : getService(serviceName);
        if (real == null) {
            real = baseObject.asBinder();
        }
        baseBinder = real;
        if (proxyBinder == null) {
            proxyBinder = newProxyBinder(real, proxyObject);
        }
        serviceCache().put(serviceName, proxyBinder);
        register(serviceName);
    }

    /** Makes this hooker the one HookerRegistry holds for the name. */
    public void register(String name) {
        HookerRegistry.INSTANCE.register(name, this);
    }

    @Override
    public boolean isEnvBad() {
        try {
            IBinder cached = serviceCache().get(serviceName);
            return cached == null || cached != proxyBinder;
        } catch (Throwable e) {
            return true;
        }
    }

    private static IBinder newProxyBinder(final IBinder real, final Object proxyInterface) {
        InvocationHandler binderHandler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String name = method.getName();
                if ("queryLocalInterface".equals(name)) {
                    return proxyInterface;
                }
                if ("equals".equals(name) && args != null && args.length == 1) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(name)) {
                    return System.identityHashCode(proxy);
                }
                if ("toString".equals(name)) {
                    return "BinderHooker$ProxyBinder{" + real + "}";
                }
                try {
                    return method.invoke(real, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() != null ? e.getCause() : e;
                }
            }
        };
        return (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class}, binderHandler);
    }

    @SuppressWarnings("unchecked")
    static Map<String, IBinder> serviceCache() throws NoSuchFieldException, IllegalAccessException {
        Field field = ServiceManager.class.getDeclaredField("sCache");
        field.setAccessible(true);
        return (Map<String, IBinder>) field.get(null);
    }

    /** The service's binder: the cached one if any, else ServiceManager's. */
    public static IBinder getService(String name) {
        try {
            IBinder cached = serviceCache().get(name);
            if (cached != null) {
                return cached;
            }
        } catch (Throwable ignore) {
        }
        return ServiceManager.getService(name);
    }

    public static IBinder getServiceBinder(String name) {
        return getService(name);
    }

    public static IBinder getIBinder(String name) {
        return getService(name);
    }

    public static IBinder getBinder(String name) {
        return getService(name);
    }

    /**
     * A method proxy that lets the call through unchanged; HookMethodBinder never instantiates it
     * from a holder class, so a holder can declare it to keep a method out of the hooks.
     */
    public static class ExcludedProxy extends MethodProxy {
        private final String name;

        public ExcludedProxy(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
