/*
 * Process-wide holder for the current GameBean; withGame replaces it, null included, and returns
 * the holder.
 */
package com.vivo.game.plugin

import com.vivo.casualgamecenter.core.bean.GameBean

object CurrentGame {
    var game: GameBean? = null

    @JvmStatic
    fun withGame(game: GameBean?): CurrentGame {
        this.game = game
        return this
    }
}
