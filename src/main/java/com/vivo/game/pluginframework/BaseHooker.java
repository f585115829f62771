/*
 * Base for hook classes. Subclasses implement hook(), and registerHookClass hands the subclass to
 * SandHook using the tracked package's class loader, logging any failure instead of throwing it.
 */
package com.vivo.game.pluginframework;

import com.swift.sandhook.SandHook;

public abstract class BaseHooker {
    public abstract void hook();

    public void registerHookClass() {
        try {
            SandHook.addHookClass(PackageTracker.get().getClassLoader(), this.getClass());
        } catch (Throwable e) {
            VLog2.wtf(BaseHooker.class.getSimpleName(), "Hook failed", e);
        }
    }
}
