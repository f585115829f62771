// Stand-in for SandHook's ThisObject annotation (outside code: SandHook is a native ART hooking library
// that Maven Central does not serve). Marks the hook method's parameter that receives the receiver of the original call.
package com.swift.sandhook.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ThisObject {
}
