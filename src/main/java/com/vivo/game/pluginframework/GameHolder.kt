/*
 * Process-wide holder of a single current GameBean; withGame replaces it and returns the holder
 * itself for chaining.
 */
package com.vivo.game.pluginframework

import com.vivo.casualgamecenter.core.bean.GameBean

object GameHolder {

    var currentGame: GameBean? = null

    @JvmStatic
    fun withGame(game: GameBean?): GameHolder {
        currentGame = game
        return GameHolder
    }

}
