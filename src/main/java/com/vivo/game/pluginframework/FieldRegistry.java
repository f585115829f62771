package com.vivo.game.pluginframework;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills a holder class's static FieldRef and StaticFieldRef fields with refs to the target class's
 * fields, named by the holder field's FieldName or else by its own name. A field the target (or
 * its superclasses) does not have leaves its ref null.
 */
public final class FieldRegistry {
    private FieldRegistry() {}

    public static void bind(Class<?> holder, Class<?> target) {
        // A target class that was not found binds nothing.
        if (holder == null || target == null) return;
        for (Field field : holder.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            Class<?> type = field.getType();
            if (type != FieldRef.class && type != StaticFieldRef.class) continue;
            FieldName name = field.getAnnotation(FieldName.class);
            Field targetField = findField(target, name != null ? name.value() : field.getName());
            if (targetField == null) continue;
            Object ref = type == FieldRef.class
                    ? new FieldRef<Object>(targetField)
                    : new StaticFieldRef<Object>(targetField);
            try {
                field.setAccessible(true);
                field.set(null, ref);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot bind " + holder.getName() + "." + field.getName(), e);
            }
        }
    }

    /** Same as bind. */
    public static void register(Class<?> holder, Class<?> target) { bind(holder, target); }

    private static Field findField(Class<?> target, String name) {
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
