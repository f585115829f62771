package com.vivo.game.plugin

/**
 * Represents a function with an arity.
 */
public interface ArityFunction<out R> : Function<R> {
    /**
     * Specifies how many arguments this function can be invoked on.
     */
    public val arity: Int
}
