/*
 * Chains reflective calls. on or onClass wraps a starting object or class; each call finds a
 * matching method, invokes it and wraps the returned value, so the next call goes to that value;
 * get unwraps the final result. A wrapper with no object but with a class can reach only static
 * methods.
 */
package com.vivo.game.pluginframework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflection wrapper around an object or a class: call runs a method by name and wraps its result.
 * A method is looked for in the class and its superclasses, private ones included. Failures are
 * thrown as RuntimeException.
 */
public class ConstructorWrapper {
    private final Object object;
    private final Class<?> type;

    private ConstructorWrapper(Object object, Class<?> type) {
        this.object = object;
        this.type = type;
    }

    public static ConstructorWrapper on(Object object) {
        return new ConstructorWrapper(object, object == null ? null : object.getClass());
    }

    /** Wraps the class itself, so call runs static methods. */
    public static ConstructorWrapper onClass(String name, ClassLoader classLoader) {
        try {
            // Passing true runs the class's static initializers before the first static call.
            return new ConstructorWrapper(null, Class.forName(name, true, classLoader));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public ConstructorWrapper call(String name, Object... args) {
        if (type == null) {
            throw new NullPointerException("call " + name + " on null");
        }
        // A null varargs array counts as no arguments.
        Object[] actual = args == null ? new Object[0] : args;
        // The search starts at the runtime class and goes up through the superclasses, taking the
        // first match in getDeclaredMethods order, which is unspecified; interface default methods
        // are never searched.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // With no object, instance methods are skipped, so a wrapper from onClass reaches
                // only static methods.
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), actual)
                        && (object != null || Modifier.isStatic(method.getModifiers()))) {
                    try {
                        method.setAccessible(true);
                        // The result is wrapped again, so a void or null result gives a wrapper
                        // whose next call throws NullPointerException.
                        return on(method.invoke(object, actual));
                    } catch (InvocationTargetException e) {
                        // The method's own exception is unwrapped before it is rethrown as a
                        // RuntimeException.
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name));
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /**
     * Counts must be equal, and each argument must be an instance of its parameter type, boxed
     * where primitive. For f(int, String), (5, null) matches; (null, "x") fails because null
     * cannot fill an int. There is no widening, so an Integer does not match a long parameter.
     */
    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            Class<?> param = params[i].isPrimitive() ? boxed(params[i]) : params[i];
            if (args[i] == null ? params[i].isPrimitive() : !param.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> primitive) {
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == byte.class) return Byte.class;
        if (primitive == char.class) return Character.class;
        if (primitive == short.class) return Short.class;
        if (primitive == int.class) return Integer.class;
        if (primitive == long.class) return Long.class;
        if (primitive == float.class) return Float.class;
        if (primitive == double.class) return Double.class;
        // Only void is left, which no parameter can have.
        return Void.class;
    }
}
