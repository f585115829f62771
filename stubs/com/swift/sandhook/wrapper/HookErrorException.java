// Stand-in for SandHook's HookErrorException (outside code: SandHook is a native ART hooking
// library that Maven Central does not serve). Thrown when a hook class's target cannot be found.
package com.swift.sandhook.wrapper;

public class HookErrorException extends Exception {
    public HookErrorException(String message) {
        super(message);
    }

    public HookErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
