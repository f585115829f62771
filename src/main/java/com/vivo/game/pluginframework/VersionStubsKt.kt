/*
 * Six empty top-level functions marked as available since Kotlin 1.1; calling any of them does
 * nothing.
 */
package com.vivo.game.pluginframework

@SinceKotlin("1.1")
fun firstStub() { }

@SinceKotlin("1.1")
fun secondStub() { }

@SinceKotlin("1.1")
fun thirdStub() { }

@SinceKotlin("1.1")
fun fourthStub() { }

@SinceKotlin("1.1")
fun fifthStub() { }

@SinceKotlin("1.1")
fun sixthStub() { }
