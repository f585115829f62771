// Stand-in for SandHook's HookReflectClass annotation (outside code: SandHook is a native ART hooking library
// that Maven Central does not serve). The replaced class by name, loaded when the hook class is added.
package com.swift.sandhook.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HookReflectClass {
    String value();
}
