package com.vivo.game.apf.hook.base.annotations;

import com.vivo.game.pluginframework.AfterHook;
import com.vivo.game.pluginframework.BeforeHook;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a handler method of a hook class: the service method it stands for, the processes and SDK
 * levels it applies to, and the hooks that run before and after the call.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HookMethodDesc {

    /** The service method's name; empty means the handler method's own name. */
    String name() default "";

    /** Process types the hook applies to (0 index, 1 game, 2 widget); empty means every process. */
    int[] processType() default {};

    /** The argument index handed to the before hook (its "index" field); -1 when unused. */
    int index() default -1;

    /** Created for every call and run before the handler; returning false skips the call. */
    Class<? extends BeforeHook> before() default BeforeHook.class;

    /** Created for every call and run on the handler's result. */
    Class<?> after() default AfterHook.class;

    /** The SDK level the hook is bound on, compared with {@link #operator()}. */
    SDKVersion version() default SDKVersion.ALL;

    Operator operator() default Operator.GE;

    enum SDKVersion {
        ALL(0),
        J(16),
        J1(17),
        J2(18),
        L(21),
        M(23),
        N(24),
        O(26),
        P(28),
        Q(29),
        R(30),
        S(31),
        T(33),
        U(34);

        public final int version;

        SDKVersion(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }
    }

    /** How SDK_INT is compared with the version: greater, greater or equal, less, less or equal. */
    enum Operator {
        G, GE, L, LE
    }
}
