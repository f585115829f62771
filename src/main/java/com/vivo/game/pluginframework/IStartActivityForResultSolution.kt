/*
 * Solution contract that starts an activity for a result, requestCode defaulting to -1.
 */
package com.vivo.game.pluginframework

/**
 * activity result
 */
interface IStartActivityForResultSolution : ISolution {
    fun startActivityForResult(requestCode: Int = -1)
}
