/*
 * Hooks the media router service through a BinderHookProxy over the interface that ServiceProxies
 * builds from the service binder. The registerClientAsUser hook adds nothing of its own and defers
 * to HookMethodBinder.
 */
package com.vivo.game.pluginframework

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.IInterface
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.Method

@SdkVersion(sdkVersion = Build.VERSION_CODES.KITKAT)
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class MediaRouterServiceHooker : BinderHooker(mediaRouterService, BinderHookProxy(mediaRouterService), Context.MEDIA_ROUTER_SERVICE) {

    /**
     * HookTiming.BeforeHook is attached to registerClientAsUser through this annotation.
     */
    @HookMethodDesc(before = HookTiming.BeforeHook::class, index = 0, name = "registerClientAsUser")
    fun registerClientAsUser(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        // Passes who, method and args through unaltered, so the result is whatever the forwarded
        // call returns.
        return HookMethodBinder.invokeMethod(who, method, args)
    }

    companion object {

        private val mediaRouterService: IInterface = ServiceProxies.instance.asInterface(BinderHooker.getServiceBinder(Context.MEDIA_ROUTER_SERVICE))
    }
}
