package com.vivo.game.plugin

import android.content.ComponentName

/** The system package manager's calls that the engine makes. */
class PackageManagerWrapper private constructor() {
    companion object {
        private val instance = PackageManagerWrapper()

        @JvmStatic
        fun get(): PackageManagerWrapper = instance
    }

    /** The user id is the engine's; the system call applies to this app's user. */
    fun setComponentEnabledSetting(component: ComponentName, state: Int, flags: Int, userId: Int) {
        try {
            ClientContext.get().getPackageManager()?.setComponentEnabledSetting(component, state, flags)
        } catch (e: IllegalArgumentException) {
            // The component is not on this device.
        } catch (e: SecurityException) {
            // Another app's component.
        }
    }
}
