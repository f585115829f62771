package com.vivo.game.pluginframework;

import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A hook over one object: a dynamic proxy with every interface of the object, whose calls go
 * through the handler. The handler takes the method proxies of its holder class and the module's
 * own {@code HookMethodDesc} methods; inject() puts the proxy where the object was.
 */
public abstract class HookModule<T> implements Hooker {

    protected final T baseObject;
    protected final BinderHookProxy handler;
    protected final Object proxyObject;

    public HookModule(T baseObject, BinderHookProxy handler) {
        this.baseObject = baseObject;
        this.handler = handler;
        handler.bind(getClass(), this);
        this.proxyObject = createProxy(baseObject, handler);
    }

    static Object createProxy(Object base, BinderHookProxy handler) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = base.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                interfaces.add(i);
            }
        }
        return Proxy.newProxyInstance(base.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]), handler);
    }

    public T getBaseObject() {
        return baseObject;
    }

    public Object getProxyObject() {
        return proxyObject;
    }

    public BinderHookProxy getHandler() {
        return handler;
    }

    /** True when the proxy is no longer where inject put it. */
    public abstract boolean isEnvBad();

    @Override
    public boolean isHooked() {
        return !isEnvBad();
    }

    @Override
    public boolean canHook() {
        return HookRegistrar.canHook(getClass());
    }
}
