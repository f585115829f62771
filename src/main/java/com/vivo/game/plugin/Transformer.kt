/*
 * Interface pairing a transform from T to K with an iterator over T.
 */
package com.vivo.game.plugin

@SinceKotlin("1.1")
interface Transformer<T,K> {
    fun transform(value:T):K
    operator fun iterator():Iterator<T>

}
