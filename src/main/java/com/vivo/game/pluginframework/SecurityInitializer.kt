package com.vivo.game.pluginframework

import android.content.Context
import com.vivo.security.JVQException
import com.vivo.security.SecurityInit

object SecurityInitializer {
    /** True when the security SDK is ready for the cipher calls. */
    @Throws(JVQException::class)
    fun initialize(context: Context?): Boolean = SecurityInit.initialize(context)
}
