/*
 * Stands for a package facade class when Kotlin reflection is unavailable. Listing its members
 * throws, and equality and hashing depend only on jClass, so moduleName affects neither.
 */
package com.vivo.game.plugin

import kotlin.jvm.KotlinReflectionNotSupportedError

@SinceKotlin("1.1")
class PackageReference(override val jClass: Class<*>, private val moduleName: String) : ClassContainer {
    override val members: Collection<Descriptor<*>>
        get() = throw KotlinReflectionNotSupportedError()

    override fun equals(other: Any?): Boolean =
            other is PackageReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
