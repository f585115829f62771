/*
 * Defines a task that runs against an Android Context with variadic arguments.
 */
package com.vivo.game.pluginframework

import android.content.Context

interface ContextTask {
    fun run(context: Context, vararg args: Any?)
}
