/*
 * A function type with seven parameters, whose result type R is also the type argument of Marker.
 */
package com.vivo.game.pluginframework

interface SevenArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : Marker<R> {
    fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4, arg5: P5, arg6: P6, arg7: P7): R
}
