package com.vivo.game.pluginframework

import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Builds the settings intents for one ROM; by default both the permission and the shortcut
 * intent open the system's app details screen for the source package.
 */
abstract class BaseIntentFactory {

    open fun createPermissionIntent(source: IntentSource): Intent? = createDefaultIntent(source)

    open fun createShortcutIntent(source: IntentSource): Intent? = createDefaultIntent(source)

    /** The system "App info" screen of [IntentSource.packageName], started as a new task. */
    fun createDefaultIntent(source: IntentSource): Intent {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", source.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
