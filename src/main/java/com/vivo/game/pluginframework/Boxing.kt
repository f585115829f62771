/*
 * Most overloads build a new wrapper with the wrapper's constructor; only Boolean and Byte go
 * through valueOf and a cast.
 */
package com.vivo.game.pluginframework

// Helpers that return the Java wrapper object for a primitive value

@SinceKotlin("1.3")
fun box(v : Int): java.lang.Integer = java.lang.Integer(v)
@SinceKotlin("1.3")
fun box(v : Boolean): java.lang.Boolean = java.lang.Boolean.valueOf(v) as java.lang.Boolean
@SinceKotlin("1.3")
fun box(v : Byte): java.lang.Byte = java.lang.Byte.valueOf(v) as java.lang.Byte
@SinceKotlin("1.3")
fun box(v : Short): java.lang.Short = java.lang.Short(v)
@SinceKotlin("1.3")
fun box(v : Long): java.lang.Long = java.lang.Long(v)

@SinceKotlin("1.3")
fun box(v : Char): java.lang.Character = java.lang.Character(v)
@SinceKotlin("1.3")
fun box(v : Float): java.lang.Float = java.lang.Float(v)
@SinceKotlin("1.3")
fun box(v : Double): java.lang.Double = java.lang.Double(v)
