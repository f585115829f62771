/*
 * Builds explicit intents for a permission-manager screen and a shortcut-settings screen in other
 * packages. Each intent is returned only when the IntentSource can resolve it; otherwise the base
 * factory's default intent is used.
 */
package com.vivo.game.pluginframework

import android.content.ComponentName
import android.content.Intent

/**
 * 与app settings相关的intent
 */
class AppSettingsIntentFactory : BaseIntentFactory() {
    override fun createPermissionIntent(source: IntentSource): Intent? {
        val intent = Intent()
        intent.putExtra("packageName", source.packageName)
        intent.component = ComponentName(
            "com.color.safecenter",
            "com.color.safecenter.permission.PermissionManagerActivity"
        )
        // Resolution is checked first because the target activity may be missing on the device,
        // and createDefaultIntent then supplies the result.
        if (source.canResolve(intent)) {
            return intent
        }
        return createDefaultIntent(source)
    }

    override fun createShortcutIntent(source: IntentSource): Intent? {
        val intent = Intent()
        intent.setClassName(
            "com.oppo.launcher",
            "com.oppo.launcher.shortcut.ShortcutSettingsActivity"
        )
        if (source.canResolve(intent)) {
            return intent
        }
        return createDefaultIntent(source)
    }
}
