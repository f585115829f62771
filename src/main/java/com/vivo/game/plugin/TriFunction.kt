package com.vivo.game.plugin

/**
 * Three-argument counterpart of Function. Parameters are contravariant and the result is
 * covariant.
 */
internal interface TriFunction<in P1, in P2, in P3, out R> : Function<R> {

    /** Invokes the function with the specified arguments. */
    public operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
