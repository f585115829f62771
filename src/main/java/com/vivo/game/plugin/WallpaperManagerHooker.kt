/*
 * Puts the "wallpaper" system binder behind a BinderHooker proxy. After the base injection, it
 * writes that proxy into the service field of WallpaperManager's static Globals object, so manager
 * calls pass through the proxy.
 */
package com.vivo.game.plugin

import android.content.Context
import android.os.IInterface

class WallpaperManagerHooker : BinderHooker(
    service,
    NotifyObjectInvocationHandler(service, WallpaperManagerProxy::class.java),
    Context.WALLPAPER_SERVICE
) {

    companion object {
        private val service: IInterface =
            IWallpaperManagerRef.Stub.asInterface(BinderHooker.getService("wallpaper"))
    }

    override fun inject() {
        super.inject()
        try {
            // A failed cast or reflection error is caught below, leaving only the base injection.
            val proxy = proxyInstance as IInterface
            val sGlobals = WallpaperManagerRef.sGlobals.get()
            // Nothing is written when the Globals object or its field reference is null.
            if (sGlobals != null && WallpaperManagerRef.Globals.mService != null) {
                val current: Any = WallpaperManagerRef.Globals.mService.get(sGlobals)
                // Writes only when the value differs, so calling inject again changes nothing.
                if (current != proxy) {
                    WallpaperManagerRef.Globals.mService.set(sGlobals, proxy)
                }
            }
        } catch (err: Throwable) {
            // Do nothing.
        }
    }
}
