// Stand-in for SandHook's HookMethod annotation (outside code: SandHook is a native ART hooking library
// that Maven Central does not serve). Names the target method a static hook method replaces.
package com.swift.sandhook.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HookMethod {
    String value();
}
