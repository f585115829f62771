package com.vivo.game.pluginframework;

import java.lang.reflect.Method;

/** Runs on the result of a hooked service call; the base class returns it unchanged. */
public class AfterHook {

    public Object invoke(Object receiver, Method method, Object[] args, Object result) {
        return result;
    }
}
