// Stand-in for SandHook's HookMode annotation (outside code: SandHook is a native ART hooking library
// that Maven Central does not serve). How the hook is installed; the stand-in only keeps the value.
package com.swift.sandhook.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HookMode {
    int value();
}
