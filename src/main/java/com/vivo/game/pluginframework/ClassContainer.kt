/*
 * Pairs a Java class with a module name as a declaration container that offers no Kotlin
 * reflection: reading members throws, while equality and hashing go by the Java class alone,
 * ignoring moduleName.
 */
package com.vivo.game.pluginframework

import kotlin.jvm.KotlinReflectionNotSupportedError
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KCallable

@SinceKotlin("1.1")
class ClassContainer(override val jClass: Class<*>, val moduleName: String) : ClassBasedDeclarationContainer {
    override val members: Collection<KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    override fun equals(other: Any?): Boolean = other is ClassContainer &&
            jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
