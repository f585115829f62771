/*
 * Declares an internal marker interface that only extends BaseMarker and adds no members.
 */
package com.vivo.game.plugin

@SinceKotlin("1.3")
@bk1
@BuiltInSuspendLambda
internal interface ContinuationMarker : BaseMarker
