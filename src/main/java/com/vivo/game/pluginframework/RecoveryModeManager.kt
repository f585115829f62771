package com.vivo.game.pluginframework

/**
 * The code-recovery mode per game package, from the global config.
 */
object RecoveryModeManager {
    private var modes: Map<String, String> = emptyMap()

    var version = 0L
        private set

    /** A null config keeps the modes already applied. */
    fun applyRecoveryMode(config: HashMap<String, String>?, version: Long) {
        if (config == null) {
            return
        }
        modes = HashMap(config)
        this.version = version
    }

    fun getRecoveryMode(pkgName: String?): String? = modes[pkgName]
}
