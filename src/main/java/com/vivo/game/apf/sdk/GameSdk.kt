package com.vivo.game.apf.sdk

import android.os.Process
import com.vivo.game.pluginframework.ActivityStack
import com.vivo.game.pluginframework.PackageTracker

/** What the game's process can do to the game it runs. */
class GameSdk private constructor() {
    companion object {
        private val instance = GameSdk()

        @JvmStatic
        fun getInstance(): GameSdk = instance
    }

    /** Closes the game's activities and ends its process, when it is the game this process runs. */
    fun killGame(pkgName: String, userId: Int) {
        if (pkgName != PackageTracker.get().currentPackage) {
            return
        }
        ActivityStack.exitApplication()
        Process.killProcess(Process.myPid())
    }
}
