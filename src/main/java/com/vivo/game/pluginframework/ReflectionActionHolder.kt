package com.vivo.game.pluginframework

import android.widget.RemoteViews

/**
 * Looks up the nested ReflectionAction class of RemoteViews once, when the object is first used,
 * and tests objects against it.
 */
object ReflectionActionHolder {

    const val REFLECTION_ACTION_NAME = "ReflectionAction"

    var reflectionActionClass: Class<*>? = null

    const val ACTION_TAG = 9

    const val ACTION_TAG_ALT = 4

    init {
        try {
            // When the class is absent, reflectionActionClass stays null.
            reflectionActionClass = Class.forName("${RemoteViews::class.java.name}\$$REFLECTION_ACTION_NAME")
        } catch (ignore: ClassNotFoundException) {
        }
    }

    /**
     * Returns false for null input, or when the class was not found.
     */
    fun isReflectionAction(action: Any?): Boolean = reflectionActionClass?.isInstance(action)
            ?: false
}
