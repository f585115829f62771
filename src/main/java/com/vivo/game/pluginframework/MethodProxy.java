package com.vivo.game.pluginframework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One hooked service method: {@link BinderHookProxy} finds it by name and calls
 * {@link #call(Object, Method, Object...)} instead of the original method.
 */
public abstract class MethodProxy {

    private boolean enable = true;

    /** The service method this proxy stands for. */
    public abstract String getName();

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Whether the hook applies in this process; the base applies everywhere. */
    public boolean checkProcessType() {
        return true;
    }

    /** Runs first; false skips the original call. */
    public boolean runBefore(Object receiver, Method method, Object... args) {
        return true;
    }

    /** The call itself; the base calls the original method on the receiver. */
    public Object invokeOriginal(Object receiver, Method method, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            // The service's own exception (RemoteException, SecurityException...) leaves as is.
            throw MethodProxy.<RuntimeException>rethrow(e.getCause() != null ? e.getCause() : e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /** Runs on the result; the base returns it unchanged. */
    public Object runAfter(Object receiver, Method method, Object[] args, Object retValue) {
        return retValue;
    }

    /** before, the call and after, in that order. A skipped call gives the return type's default. */
    public Object call(Object receiver, Method method, Object... args) {
        Object result = null;
        if (runBefore(receiver, method, args)) {
            result = invokeOriginal(receiver, method, args);
        } else {
            result = defaultValue(method.getReturnType());
        }
        return runAfter(receiver, method, args, result);
    }

    static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == char.class) return (char) 0;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return 0d;
    }

    @Override
    public String toString() {
        return "MethodProxy{" + getName() + "}";
    }
}
