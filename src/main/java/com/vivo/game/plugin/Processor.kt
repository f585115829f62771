/*
 * Contract for handling one ContextTask; implementations may throw UnsupportedEncodingException.
 */
package com.vivo.game.plugin

import com.vivo.game.pluginframework.ContextTask
import java.io.UnsupportedEncodingException

interface Processor {
    @Throws(UnsupportedEncodingException::class)
    fun process(payload: ContextTask)
}
