package com.vivo.game.pluginframework

import android.content.Intent

/**
 * Permission and shortcut intents are built the same way from the source: the default app
 * details screen.
 */
class SourceIntentHelper : BaseIntentFactory() {
    override fun createPermissionIntent(source: IntentSource): Intent? {
        return createDefaultIntent(source)
    }

    override fun createShortcutIntent(source: IntentSource): Intent? {
        return createDefaultIntent(source)
    }
}
