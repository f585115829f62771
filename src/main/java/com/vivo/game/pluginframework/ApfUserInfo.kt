package com.vivo.game.pluginframework

/** A user of the engine. */
class ApfUserInfo(val id: Int, val name: String?, val flags: Int) {
    companion object {
        const val FLAG_PRIMARY = 1
    }

    override fun toString(): String = "ApfUserInfo(id=$id, name=$name, flags=$flags)"
}
