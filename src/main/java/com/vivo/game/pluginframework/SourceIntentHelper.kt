package com.vivo.game.pluginframework

import android.content.Intent

/**
 * Primary and fallback intents are built the same way from the source.
 */
class SourceIntentHelper : BaseIntentFactory() {
    override fun createIntent(source: IntentSource): Intent? {
        return buildIntent(source)
    }

    override fun createFallbackIntent(source: IntentSource): Intent? {
        return buildIntent(source)
    }
}
