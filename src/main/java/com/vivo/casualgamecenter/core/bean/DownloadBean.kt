package com.vivo.casualgamecenter.core.bean

/** A stored list of games. */
class DownloadBean {
    var games: MutableList<GameBean>? = null
}
