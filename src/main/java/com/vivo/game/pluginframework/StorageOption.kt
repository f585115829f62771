package com.vivo.game.pluginframework

import java.io.Serializable

/** One game's virtual storage setting for one user: whether it is on, and the folder it uses. */
class StorageOption : Serializable {
    var enabled = false
    var vsPath: String? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
