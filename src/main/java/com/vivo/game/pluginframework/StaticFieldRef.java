package com.vivo.game.pluginframework;

import java.lang.reflect.Field;

/**
 * A static field of another class, reached by reflection. FieldRegistry makes these for a holder
 * class's fields.
 */
public class StaticFieldRef<T> {
    private final Field field;

    public StaticFieldRef(Field field) {
        field.setAccessible(true);
        this.field = field;
    }

    public Field getField() {
        return field;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        try {
            return (T) field.get(null);
        } catch (IllegalAccessException e) {
            // Cannot happen once the field is accessible.
            throw new IllegalStateException(e);
        }
    }

    public void set(T value) {
        try {
            field.set(null, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
