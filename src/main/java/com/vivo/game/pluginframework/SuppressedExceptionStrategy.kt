/*
 * ThrowableStrategy built on the JVM's own suppressed-exception list: recording adds to that list,
 * and reading returns it as a List.
 */
package com.vivo.game.pluginframework

open class SuppressedExceptionStrategy : ThrowableStrategy() {
    override fun recordSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

    override fun getSuppressedList(exception: Throwable): List<Throwable> {
        return exception.suppressed.asList()
    }
}
