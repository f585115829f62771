/*
 * Computes the value once, on the first get, using double-checked locking on the volatile field. A
 * null result is not stored, so computeValue runs again on the next call.
 */
package com.vivo.game.pluginframework;

public abstract class LazyValue<T> {
    public volatile T value;

    @Cached
    public final T get() {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    this.value = computeValue();
                }
            }
        }
        return this.value;
    }

    public abstract T computeValue();
}
