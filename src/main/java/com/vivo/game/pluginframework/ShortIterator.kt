/*
 * Iterator base that routes the boxed next() to nextShort, which subclasses implement.
 */
package com.vivo.game.pluginframework

abstract class ShortIterator : Iterator<Short> {
    final override fun next() = nextShort()
    public abstract fun nextShort(): Short
}
