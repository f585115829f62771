/*
 * Orders values by their own compareTo. reversed() returns the ReverseNaturalComparator singleton
 * rather than wrapping this one.
 */
package com.vivo.game.pluginframework

import java.util.Comparator

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalComparator
}
