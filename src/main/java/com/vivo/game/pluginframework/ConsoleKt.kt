/*
 * Top-level console helpers: each print overload writes its argument to System.out with no line
 * break, each println adds one, newLine writes only a line separator, and readInput returns the
 * next line of standard input, or null once input has ended.
 */
package com.vivo.game.pluginframework

import java.nio.charset.Charset

fun print(o: Any?) {
    System.out.print(o)
}

fun println(o: Any?) {
    System.out.println(o)
}

fun print(i: Int) {
    System.out.print(i)
}

fun println(i: Int) {
    System.out.println(i)
}

fun print(l: Long) {
    System.out.print(l)
}

fun println(l: Long) {
    System.out.println(l)
}

fun print(b: Byte) {
    System.out.print(b)
}

fun println(b: Byte) {
    System.out.println(b)
}

fun print(s: Short) {
    System.out.print(s)
}

fun println(s: Short) {
    System.out.println(s)
}

fun print(c: Char) {
    System.out.print(c)
}

fun println(c: Char) {
    System.out.println(c)
}

fun print(z: Boolean) {
    System.out.print(z)
}

fun println(z: Boolean) {
    System.out.println(z)
}

fun print(f: Float) {
    System.out.print(f)
}

fun println(f: Float) {
    System.out.println(f)
}

fun print(d: Double) {
    System.out.print(d)
}

fun println(d: Double) {
    System.out.println(d)
}

/**
 * The char[] overload of PrintStream writes the characters themselves, not the array's default
 * identity string.
 */
fun print(cs: CharArray) {
    System.out.print(cs)
}

fun println(cs: CharArray) {
    System.out.println(cs)
}

fun newLine() {
    System.out.println()
}

fun readInput(): String? = kotlin.io.readLine()
