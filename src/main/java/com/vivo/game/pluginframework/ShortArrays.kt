package com.vivo.game.pluginframework

// Fills the backing storage of an unsigned short array with the values produced by init.
@SinceKotlinVersion(version = "1.3")
@InlineOnlyMarker
@UnsignedTypesExperimental
fun createShortArray(size: Int, init: UnaryFunction<in Int, UnsignedShort>): ShortArray =
        UnsignedShortArray.fromStorage(ShortArray(size) { index -> init.invoke(index).shortValue() })

/**
 * Returns the vararg array as is, with no conversion or copy made by this function itself.
 */
@SinceKotlinVersion(version = "1.3")
@InlineOnlyMarker
@UnsignedTypesExperimental
fun unsignedShortArrayOf(vararg elements: Short): ShortArray = elements
