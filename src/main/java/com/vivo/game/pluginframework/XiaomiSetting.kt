/*
 * Builds the Intent that opens app permission settings on MIUI, choosing by the ROM version name
 * read from a system property. Permission and shortcut requests both go to the MIUI permission
 * editor when the version check passes, and otherwise to createDefaultIntent from the base
 * factory.
 */
package com.vivo.game.pluginframework

import android.content.Intent
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Xiaomi ROM 设置项
 */
class XiaomiSetting : BaseIntentFactory() {

    /**
     * 应用权限管理
     */
    override fun createPermissionIntent(source: IntentSource): Intent? {
        val ver = with(sysFeatureVersionMiui) {
            // Substring match: an empty property or any version name containing 7 or 8 gets the
            // MIUI permission editor for source.packageName.
            if (TextUtils.isEmpty(this) || contains("7") || contains("8")) {
                // extra_pkgname 需要设置的应用的包名
                val i = Intent("miui.intent.action.APP_PERM_EDITOR")
                i.putExtra("extra_pkgname", source.packageName)
                // Falls back to createDefaultIntent when source.canResolve rejects the intent.
                return if (source.canResolve(i)) {
                    i
                } else {
                    createDefaultIntent(source)
                }
            } else {
                createDefaultIntent(source)
            }
        }
        return ver
    }

    /**
     * 桌面快捷方式 权限查询，与应用权限管理相同
     */
    override fun createShortcutIntent(source: IntentSource): Intent? {
        return createPermissionIntent(source)
    }

    private fun getSystemProperty(propName: String): String {
        var line: String
        var input: BufferedReader? = null
        var p: Process? = null
        // Returns the first output line, or an empty string on IOException, and
        // createPermissionIntent treats an empty string as a match.
        return try {
            // Runs the getprop shell command for the named property and reads only the first line
            // of its output.
            p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            line
        } catch (ex: IOException) {
            ""
        } finally {
            // The process is destroyed and the reader closed whether or not reading succeeded, and
            // a failure to close is ignored.
            p?.destroy()
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {

                }

            }
        }
    }

    /**
     * Not cached, so each read starts a new getprop process.
     */
    private val sysFeatureVersionMiui: String
        get() = getSystemProperty(MIUI_VERSION_PROP)

    companion object {

        private const val MIUI_VERSION_PROP = "ro.miui.ui.version.name"
    }

}
