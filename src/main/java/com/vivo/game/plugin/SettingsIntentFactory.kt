/*
 * Builds intents for permission and shortcut settings screens aimed at fixed component names. When
 * IntentSource reports that an intent cannot be handled, it returns the base class's default
 * intent instead.
 */
package com.vivo.game.plugin

import android.content.ComponentName
import android.content.Intent

class SettingsIntentFactory : BaseSettingsIntentFactory() {

    override fun buildPermissionIntent(source: IntentSource): Intent? {
        val intent = Intent()
        // The target activity receives the caller's package under the "packageName" extra.
        intent.putExtra("packageName", source.getPackageName())
        intent.setComponent(
            ComponentName(
                "com.color.safecenter",
                "com.color.safecenter.permission.PermissionManagerActivity"
            )
        )
        return if (!source.isIntentAvailable(intent)) getDefaultIntent(source) else intent
    }

    override fun buildShortcutIntent(source: IntentSource): Intent? {
        val intent = Intent()
        intent.setClassName(
            "com.oppo.launcher",
            "com.oppo.launcher.shortcut.ShortcutSettingsActivity"
        )
        return if (!source.isIntentAvailable(intent)) getDefaultIntent(source) else intent
    }

}
