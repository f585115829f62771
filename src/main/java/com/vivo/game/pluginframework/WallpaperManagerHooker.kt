/*
 * Proxies the wallpaper binder service through a ProxyHookHandler with WallpaperHooks. After the
 * base injection, it writes the proxy into the service field of the globals object held by
 * WallpaperManagerRefs. Any throwable in that step is ignored, and the base injection stays in
 * place.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.os.IInterface
import com.vivo.game.pluginframework.WallpaperManagerRefs.WallpaperGlobalsRefs

internal class WallpaperManagerHooker : BinderHooker(service, ProxyHookHandler(service, WallpaperHooks::class.java), Context.WALLPAPER_SERVICE) {
    companion object {
        val service = WallpaperStubResolver.asWallpaperService(getServiceBinder(Context.WALLPAPER_SERVICE))
    }

    override fun inject() {
        super.inject()
        // Swap the service cached in WallpaperManager's globals for the proxy
        try {
            val service = proxyInstance as IInterface
            // Returns without change when either the globals object or the service field reference
            // is null.
            val wallpaperManager = WallpaperManagerRefs.globals.get() ?: return
            WallpaperGlobalsRefs.service ?: return
            val servicePresent = WallpaperGlobalsRefs.service.get(wallpaperManager)
            // Writes only when the field does not already hold the proxy.
            if (servicePresent != service) {
                WallpaperGlobalsRefs.service.set(wallpaperManager, service)
            }
        } catch (ignore: Throwable) {
        }
    }
}
