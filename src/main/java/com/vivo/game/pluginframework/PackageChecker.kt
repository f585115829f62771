package com.vivo.game.pluginframework

import android.content.Intent

/** Reads and cleans what the engine puts on a stub's intent (see ActivityInfoResolver's extras). */
object PackageChecker {
    private const val ENGINE_KEY_PREFIX = "apf_|_"
    const val EXTRA_RESULT_TYPE = "apf_|_result_type_"

    /** The game's own intent the stub stands for; null when there is none. */
    fun getTargetIntent(stubIntent: Intent): Intent? =
        stubIntent.getParcelableExtra(ActivityInfoResolver.EXTRA_TARGET_INTENT)

    /** The engine user the start is for; -1 when the stub intent names none. */
    fun getUserId(stubIntent: Intent): Int = stubIntent.getIntExtra(ActivityInfoResolver.EXTRA_USER_ID, -1)

    /** Drops the engine's own extras from the stub intent, so they don't reach the game. */
    fun checkIntent(stubIntent: Intent) {
        val extras = stubIntent.extras ?: return
        extras.keySet().filter { it.startsWith(ENGINE_KEY_PREFIX) && it != "apf_|_ext_" }
            .forEach { stubIntent.removeExtra(it) }
    }

    /** The intent that carries a result back to the game's component, for the user, of a type. */
    fun buildResultIntent(origin: Intent, userId: Int, type: Int): Intent =
        Intent(origin).putExtra(ActivityInfoResolver.EXTRA_USER_ID, userId).putExtra(EXTRA_RESULT_TYPE, type)
}
