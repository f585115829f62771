package com.vivo.game.pluginframework;

/** One installable hook: HookRegistrar creates it, checks canHook, then injects it. */
public interface Hooker {

    /** Installs the hook. */
    void inject() throws Throwable;

    /** Whether the hook is in place (nothing has replaced it since inject). */
    boolean isHooked();

    /** Whether this SDK level and environment allow the hook. */
    boolean canHook();
}
