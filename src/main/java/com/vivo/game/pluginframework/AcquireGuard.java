/*
 * A one-shot flag: acquire succeeds only while the flag is clear and then sets it, and release
 * clears it so the next acquire succeeds.
 */
package com.vivo.game.pluginframework;

public class AcquireGuard {
    public boolean acquired = false;

    public boolean acquire() {
        if (this.acquired) {
            return false;
        }
        this.acquired = true;
        return true;
    }

    public void release() {
        this.acquired = false;
    }
}
