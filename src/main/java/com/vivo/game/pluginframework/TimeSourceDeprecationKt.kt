/*
 * Empty functions kept only for their deprecation: each is ERROR level, so any call fails to
 * compile, and ReplaceWith points the IDE to the matching kotlin.time type.
 */
package com.vivo.game.pluginframework

@Deprecated(message = "Use AbstractDoubleTimeSource instead.", replaceWith = ReplaceWith(expression = "AbstractDoubleTimeSource", imports = ["kotlin.time.AbstractDoubleTimeSource"]), level = DeprecationLevel.         ERROR)
@SinceKotlin("1.3")
                public fun abstractDoubleTimeSource() { }

@Deprecated(message = "Use AbstractLongTimeSource instead.", replaceWith = ReplaceWith(expression = "AbstractLongTimeSource", imports = ["kotlin.time.AbstractLongTimeSource"]), level = DeprecationLevel.         ERROR)
@SinceKotlin("1.3")
                public fun abstractLongTimeSource() { }

@Deprecated(message = "Use TestTimeSource instead.", replaceWith = ReplaceWith(expression = "TestTimeSource", imports = ["kotlin.time.TestTimeSource"]), level = DeprecationLevel.         ERROR)
@SinceKotlin("1.3")
                public fun testTimeSource() { }

/**
 * This replacement is a nested object, so the import names TimeSource while the expression names
 * TimeSource.Monotonic.
 */
@Deprecated(message = "Use TimeSource.Monotonic instead.", replaceWith = ReplaceWith(expression = "TimeSource.Monotonic", imports = ["kotlin.time.TimeSource"]), level = DeprecationLevel.         ERROR)
@SinceKotlin("1.3")
                public fun monotonicTimeSource() { }
