package com.vivo.game.plugin

import java.io.UnsupportedEncodingException

interface Processor {
    /**
     * Declared so that Java callers must catch UnsupportedEncodingException.
     */
    @Throws(UnsupportedEncodingException::class)
    fun process(payload: Payload)
}
