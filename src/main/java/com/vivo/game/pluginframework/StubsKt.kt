/*
 * Public top-level functions that take no arguments, return Unit and have empty bodies, each
 * marked with the Kotlin version since which it is available. Calling any of them has no effect.
 */
package com.vivo.game.pluginframework

// Empty placeholder functions.

@SinceKotlin("1.3")
public fun ifAnyOrElse() {}

@SinceKotlin("1.1")
public fun forEachAdd() {}

@SinceKotlin("1.1")
public fun toMutableContainer() {}

@SinceKotlin("1.1")
public fun eachIndexedForeach() {}

@SinceKotlin("1.3")
public fun getByEntryme() {}

@SinceKotlin("1.1")
public fun noOpAlpha() {}

@SinceKotlin("1.1")
public fun noOpBeta() {}

@SinceKotlin("1.1")
public fun noOpGamma() {}

@SinceKotlin("1.1")
public fun noOpDelta() {}

@SinceKotlin("1.1")
public fun noOpEpsilon() {}

@SinceKotlin("1.1")
public fun noOpZeta() {}

@SinceKotlin("1.1")
public fun noOpEta() {}

@SinceKotlin("1.1")
public fun noOpTheta() {}

@SinceKotlin("1.1")
public fun noOpIota() {}

@SinceKotlin("1.1")
public fun noOpKappa() {}
