package com.vivo.game.pluginframework

import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KVariance

/**
 * Represents an arbitrary type parameter of Kotlin callable (function or property).
 */
@SinceKotlin("1.1")
public interface TypeParameter : KClassifier {
    /** The name of the type parameter. */
    public val name: String

    /** Upper bounds of the type parameter. */
    public val upperBounds: List<KType>

    /** The declaration-site variance of the type parameter. */
    public val variance: KVariance

    /** Whether the type parameter is `reified`. */
    public val isReified: Boolean
}
