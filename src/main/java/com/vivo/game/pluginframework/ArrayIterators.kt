/*
 * Returns an Iterator over the given array by wrapping it in ArrayIterator.
 */
package com.vivo.game.pluginframework

fun <T> iterator(array: Array<T>): Iterator<T> {
    return ArrayIterator<T>(array)
}
