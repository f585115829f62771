// Stand-in for SandHook's HookMethodBackup annotation (outside code: SandHook is a native ART hooking library
// that Maven Central does not serve). Marks the static Method field that receives the original of the named target method.
package com.swift.sandhook.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HookMethodBackup {
    String value();
}
