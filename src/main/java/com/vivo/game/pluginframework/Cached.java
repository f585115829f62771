package com.vivo.game.pluginframework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker written from its callers (LazyValue.get, CrashHandler's parameters): the code puts it on a
 * method or parameter and nothing reads it.
 */
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface Cached {
}
