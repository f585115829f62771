package com.vivo.game.pluginframework;

import java.lang.reflect.Field;

/**
 * An instance field of another class, reached by reflection: get and set it on an object of that
 * class. FieldRegistry makes these for a holder class's fields.
 */
public class FieldRef<T> {
    private final Field field;

    public FieldRef(Field field) {
        field.setAccessible(true);
        this.field = field;
    }

    public Field getField() {
        return field;
    }

    @SuppressWarnings("unchecked")
    public T get(Object instance) {
        try {
            return (T) field.get(instance);
        } catch (IllegalAccessException e) {
            // Cannot happen once the field is accessible.
            throw new IllegalStateException(e);
        }
    }

    public void set(Object instance, T value) {
        try {
            field.set(instance, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
