/*
 * Hooks the system "search" binder so that getSearchableInfo calls are intercepted before they
 * reach the real service.
 */
package com.vivo.game.pluginframework

import android.annotation.TargetApi
import android.content.ComponentName
import android.content.pm.PackageManager
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@TargetApi(17)
class SearchManagerHooker : BinderHooker(
    manager,
    BinderHookProxy(manager),
    "search"
) {
    companion object {
        private val manager = SearchManagerStubAccessor.Stub.asSearchManager(BinderHooker.getService("search"))
    }

    @HookMethodDesc(name = "getSearchableInfo")
    @Throws(PackageManager.NameNotFoundException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun getSearchableInfo(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        // args must be non-null, with a ComponentName or null as its first element; when
        // AppHolder's package manager resolves that component to an activity, null is returned
        // instead of calling the original method.
        val component = args!![0] as ComponentName?
        if (component != null) {
            val info = AppHolder.instance.packageManager!!.getActivityInfo(component, 0)
            if (info != null) {
                return null
            }
        }
        return HookMethodBinder.invokeMethod(who, method, args)
    }
}
