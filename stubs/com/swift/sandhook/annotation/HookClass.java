// Stand-in for SandHook's HookClass annotation (outside code: SandHook is a native ART hooking library
// that Maven Central does not serve). The class whose methods a hook class replaces.
package com.swift.sandhook.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HookClass {
    Class<?> value();
}
