/*
 * Annotation holding an expression string plus import names, retained in binary output.
 */
package com.vivo.game.pluginframework

@MustBeDocumented
@Target()
@Retention(AnnotationRetention.BINARY)
annotation class ExpressionHint(
        val expression: String,

        vararg val imports: String
)
