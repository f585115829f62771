/*
 * Runtime-retained parameter annotation giving an argument a name, an integer type code and a
 * notnull flag, false by default.
 */
package com.vivo.apf.server.hybrid.main.remote.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ResponseParam {

    String name();
    int type();
    boolean notnull() default false;
}
