// Stand-in for SandHook's MethodReflectParams annotation (outside code: SandHook is a native ART hooking library
// that Maven Central does not serve). The target method's parameter types by name ("boolean" for primitives).
package com.swift.sandhook.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface MethodReflectParams {
    String[] value();
}
