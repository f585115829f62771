package com.vivo.game.pluginframework

/**
 * A comparator which inverts the natural ordering of elements.
 */
internal object ReverseNaturalComparator : Comparator<Comparable<Any>> {
    /**
     * The arguments are swapped, so compare(1, 2) is positive and larger elements sort first.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
