/*
 * Proxies the dropbox binder service. After the base injection, it also points the process's
 * DropBoxManager at that proxy, so calls made through the manager reach the hooks. Any exception
 * in that second step is swallowed.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.os.DropBoxManager
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.Method

internal class DropBoxManagerHooker : BinderHooker(service, BinderHookProxy(service), Context.DROPBOX_SERVICE) {
    companion object {
        val service = DropBoxStubResolver.asDropBoxService(getServiceBinder(Context.DROPBOX_SERVICE))
    }

    override fun inject() {
        super.inject()
        // The !! throws if the resolver has no context yet, so inject must run after one is set.
        val context = ActivityInfoResolver.getInstance().context!!
        val dbg = context.getSystemService(Context.DROPBOX_SERVICE) as DropBoxManager
        // Point the DropBoxManager instance at the proxied service
        try {
            DropBoxServiceInjector.inject(dbg, proxyInstance)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Every hooked getNextEntry call yields null.
     */
    @HookMethodDesc(name = "getNextEntry")
    fun getNextEntry(who: Any?, method: Method?, args: Array<Any?>?): Any? = null
}
