/*
 * Receiver scope for DeepRecursiveFunction bodies. @RestrictsSuspension limits suspending calls
 * inside it to the scope's own members, so recursion must go through callRecursive, which moves it
 * from the call stack to the heap.
 */
package com.vivo.game.pluginframework

import kotlin.coroutines.RestrictsSuspension

@SinceKotlin("1.4")
@RestrictsSuspension
@ExperimentalStdlibApi
abstract class RecursiveScope<T, R> {

    @Deprecated(
        message = "'invoke' should not be called from DeepRecursiveScope. Use 'callRecursive' to do recursion in the heap instead of the call stack.",
        replaceWith = ReplaceWith("this.callRecursive(value)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Shadows a direct invoke inside the scope: it is a compile error by deprecation level and
     * throws if it is reached anyway.
     */
    operator fun DeepRecursiveFunction<*, *>.invoke(value: Any?): Nothing {
        throw UnsupportedOperationException("Should not be called from DeepRecursiveScope")
    }

    abstract suspend fun <U, S> DeepRecursiveFunction<U, S>.callRecursive(value: U): S

    abstract suspend fun callRecursive(value: T): R
}
