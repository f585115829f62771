/*
 * Empty functions whose only job is to carry ERROR-level deprecations. Any call fails compilation,
 * and the IDE offers the kotlin.time replacement named in each ReplaceWith.
 */
package com.vivo.game.plugin

/**
 * The second ReplaceWith argument is the import the IDE adds when it applies the replacement.
 */
@Deprecated(message = "Use AbstractDoubleTimeSource instead.", replaceWith = ReplaceWith("AbstractDoubleTimeSource", "kotlin.time.AbstractDoubleTimeSource"), level = DeprecationLevel.ERROR)
@SinceKotlin(version = "1.3")
fun deprecatedDoubleTimeSource() {}
@Deprecated(message = "Use AbstractLongTimeSource instead.", replaceWith = ReplaceWith("AbstractLongTimeSource", "kotlin.time.AbstractLongTimeSource"), level = DeprecationLevel.ERROR)
@SinceKotlin(version = "1.3")
fun deprecatedLongTimeSource() {}
@Deprecated(message = "Use TestTimeSource instead.", replaceWith = ReplaceWith("TestTimeSource", "kotlin.time.TestTimeSource"), level = DeprecationLevel.ERROR)
@SinceKotlin(version = "1.3")
fun deprecatedTestTimeSource() {}
@Deprecated(message = "Use TimeSource.Monotonic instead.", replaceWith = ReplaceWith("TimeSource.Monotonic", "kotlin.time.TimeSource"), level = DeprecationLevel.ERROR)
@SinceKotlin(version = "1.3")
fun deprecatedMonotonicTimeSource() {}
