package com.vivo.game.pluginframework

import com.vivo.game.plugin.MethodMarker
import java.util.regex.Pattern

// Regex(Pattern) is internal to the standard library
@MethodMarker
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun Pattern.toRegex(): Regex = Regex(this)
