/*
 * One-argument function interface that is also a Marker of its result type.
 */
package com.vivo.game.pluginframework

interface Transformer<in P1, out R> : Marker<R> {
    fun invoke(p1: P1): R
}
