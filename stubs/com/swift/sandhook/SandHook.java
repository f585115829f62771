// Stand-in for SandHook (outside code: a native ART hooking library that Maven Central does not
// serve, and hooks cannot be installed on a JVM). addHookClass resolves each hook class's target
// class and methods from its annotations without hooking anything; each @HookMethodBackup field
// gets the target method itself, so callOriginByBackup calls the original through reflection.
package com.swift.sandhook;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.HookReflectClass;
import com.swift.sandhook.annotation.MethodParams;
import com.swift.sandhook.annotation.MethodReflectParams;
import com.swift.sandhook.annotation.ThisObject;
import com.swift.sandhook.wrapper.HookErrorException;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SandHook {

    /**
     * A target named by string is loaded through classLoader (the hook class's own loader when it
     * is null). No backup field of a hook class whose target or any target method is missing is set.
     */
    public static void addHookClass(ClassLoader classLoader, Class<?>... hookWrapperClasses)
            throws HookErrorException {
        // SandHook on a device redirects calls of each target method to its @HookMethod. Here the
        // hook methods are only looked up and are never called, so code that calls a target still
        // runs its original body.
        for (Class<?> hookClass : hookWrapperClasses) {
            ClassLoader loader = classLoader != null ? classLoader : hookClass.getClassLoader();
            Class<?> target = resolveTargetClass(hookClass, loader);
            Map<String, Method> targetsByName = new LinkedHashMap<>();
            for (Method hook : hookClass.getDeclaredMethods()) {
                HookMethod hookMethod = hook.getAnnotation(HookMethod.class);
                if (hookMethod == null) {
                    continue;
                }
                Class<?>[] params = declaredParams(hook, loader);
                if (params == null) {
                    params = hookParamsWithoutThis(hook);
                }
                Method origin = findMethod(target, hookMethod.value(), params);
                targetsByName.put(hookMethod.value(), origin);
            }
            List<Field> backupFields = new ArrayList<>();
            List<Method> backups = new ArrayList<>();
            for (Field field : hookClass.getDeclaredFields()) {
                HookMethodBackup backup = field.getAnnotation(HookMethodBackup.class);
                if (backup == null) {
                    continue;
                }
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != Method.class) {
                    throw new HookErrorException("backup field must be a static Method: " + field);
                }
                Class<?>[] params = declaredParams(field, loader);
                Method origin = params != null ? findMethod(target, backup.value(), params)
                        : targetsByName.get(backup.value());
                if (origin == null) {
                    throw new HookErrorException("no hook method for backup " + field);
                }
                backupFields.add(field);
                backups.add(origin);
            }
            for (int i = 0; i < backupFields.size(); i++) {
                try {
                    backupFields.get(i).setAccessible(true);
                    backupFields.get(i).set(null, backups.get(i));
                } catch (IllegalAccessException e) {
                    throw new HookErrorException("cannot set backup " + backupFields.get(i), e);
                }
            }
        }
    }

    /** Calls the original method the backup stands for; exceptions it throws pass through. */
    public static Object callOriginByBackup(Method backupMethod, Object thiz, Object... args)
            throws Throwable {
        if (backupMethod == null) {
            throw new IllegalStateException("no backup: the hook class was not added");
        }
        backupMethod.setAccessible(true);
        try {
            return backupMethod.invoke(Modifier.isStatic(backupMethod.getModifiers()) ? null : thiz, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Class<?> resolveTargetClass(Class<?> hookClass, ClassLoader loader)
            throws HookErrorException {
        HookClass byClass = hookClass.getAnnotation(HookClass.class);
        if (byClass != null) {
            return byClass.value();
        }
        HookReflectClass byName = hookClass.getAnnotation(HookReflectClass.class);
        if (byName != null) {
            return loadClass(byName.value(), loader);
        }
        throw new HookErrorException("no @HookClass or @HookReflectClass on " + hookClass.getName());
    }

    /** The types from @MethodParams or @MethodReflectParams, or null when neither is present. */
    private static Class<?>[] declaredParams(AnnotatedElement element, ClassLoader loader)
            throws HookErrorException {
        MethodParams params = element.getAnnotation(MethodParams.class);
        if (params != null) {
            return params.value();
        }
        MethodReflectParams names = element.getAnnotation(MethodReflectParams.class);
        if (names != null) {
            Class<?>[] types = new Class<?>[names.value().length];
            for (int i = 0; i < types.length; i++) {
                types[i] = loadClass(names.value()[i], loader);
            }
            return types;
        }
        return null;
    }

    /** The hook's own parameter types, less the one marked @ThisObject. */
    private static Class<?>[] hookParamsWithoutThis(Method hook) {
        Class<?>[] types = hook.getParameterTypes();
        Annotation[][] annotations = hook.getParameterAnnotations();
        List<Class<?>> result = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            boolean isThis = false;
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof ThisObject) {
                    isThis = true;
                }
            }
            if (!isThis) {
                result.add(types[i]);
            }
        }
        return result.toArray(new Class<?>[0]);
    }

    private static Method findMethod(Class<?> target, String name, Class<?>[] params)
            throws HookErrorException {
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, params);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new HookErrorException("no method " + target.getName() + "." + name
                + Arrays.toString(params));
    }

    private static Class<?> loadClass(String name, ClassLoader loader) throws HookErrorException {
        switch (name) {
            case "boolean": return boolean.class;
            case "byte": return byte.class;
            case "char": return char.class;
            case "short": return short.class;
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            case "void": return void.class;
            default:
                try {
                    return Class.forName(name, false, loader);
                } catch (ClassNotFoundException | LinkageError e) {
                    throw new HookErrorException("class not found: " + name, e);
                }
        }
    }
}
