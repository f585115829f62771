package com.vivo.game.pluginframework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the field of the target class that a FieldRef or StaticFieldRef in a holder class stands
 * for (see FieldRegistry). Without it the holder field's own name is used.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldName {
    String value();
}
