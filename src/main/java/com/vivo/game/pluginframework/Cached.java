package com.vivo.game.pluginframework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker on methods and parameters whose values are kept rather than recomputed; it has no effect
 * at run time.
 */
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface Cached {
}
