/*
 * Defines installing a plugin by id into a target directory, from an Application or a Context, and
 * uninstalling it.
 */
package com.vivo.game.pluginframework

import android.app.Application
import android.content.Context

interface PluginInstaller {
    fun install(application: Application?, pluginId: String?, targetDir: String?)

    fun install(context: Context?, pluginId: String?, targetDir: String?)

    fun uninstall(application: Application?, pluginId: String?, targetDir: String?)
}
