/*
 * Declares a callable type taking twelve independently typed arguments and returning R;
 * implementers supply invoke and are also a Marker<R>.
 */
package com.vivo.game.pluginframework

interface TwelveArgFunction<
        P1,
        P2,
        P3,
        P4,
        P5,
        P6,
        P7,
        P8,
        P9,
        P10,
        P11,
        P12,
        R : Any?>
    : Marker<R> {

    fun invoke(
        arg1: P1,
        arg2: P2,
        arg3: P3,
        arg4: P4,
        arg5: P5,
        arg6: P6,
        arg7: P7,
        arg8: P8,
        arg9: P9,
        arg10: P10,
        arg11: P11,
        arg12: P12
    ): R
}
