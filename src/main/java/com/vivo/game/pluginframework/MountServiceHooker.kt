/*
 * Hooks the system "mount" binder service: the companion resolves its interface once, through the
 * StorageManager stub when FeatureFlags.useStorageManager() is true and through the MountService
 * stub otherwise, and BinderHooker receives it with a proxy built from StorageStatsHooks.
 */
package com.vivo.game.pluginframework

import android.os.IInterface

class MountServiceHooker :
    BinderHooker(
        service,
        BinderHookProxy(service, StorageStatsHooks::class.java),
        SERVICE_NAME
    ) {
    companion object {
        const val SERVICE_NAME = "mount"
        private val service: IInterface =
            if (FeatureFlags.useStorageManager()) {
                StorageManagerRefs.StorageManagerStubAccess.asStorageManagerInterface(BinderHooker.getServiceBinder(SERVICE_NAME))
            } else {
                MountServiceRefs.MountServiceStubAccess.asMountServiceInterface(BinderHooker.getServiceBinder(SERVICE_NAME))
            }
    }
}
