/*
 * Registers the concrete subclass as a SandHook hook class, using ContextHolder's class loader;
 * any Throwable is logged, never rethrown.
 */
package com.vivo.game.plugin;

import com.swift.sandhook.SandHook;

public abstract class BaseHook {

    public abstract void applyHooks();

    public void installHook() {
        try {
            SandHook.addHookClass(ContextHolder.get().getClassLoader(), getClass());
        } catch (Throwable e) {
            // Hook failed: log the exception
            LogUtils.e(BaseHook.class.getSimpleName(), "Hook failed", e);
        }
    }

}
