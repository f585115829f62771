/*
 * Puts the "dropbox" system binder behind a BinderHooker proxy. It also writes that proxy into the
 * app's DropBoxManager, so calls made through the manager reach the hooks. getNextEntry is
 * answered with null.
 */
package com.vivo.game.plugin

import android.content.Context
import android.os.DropBoxManager
import android.os.IInterface
import com.vivo.game.apf.hook.base.annotations.HookMethodDesc
import java.lang.reflect.Method

class DropBoxManagerHooker : BinderHooker(
    service,
    NotifyObjectInvocationHandler(service),
    Context.DROPBOX_SERVICE
) {

    companion object {
        private val service: IInterface =
            IDropBoxManagerServiceRef.Stub.asInterface(BinderHooker.getService("dropbox"))
    }

    override fun inject() {
        super.inject()
        // The !! throws if ClientContext has no context yet.
        val context: Context = ClientContext.get().getContext()!!
        val dropBoxManager: DropBoxManager =
            context.getSystemService(Context.DROPBOX_SERVICE) as DropBoxManager
        try {
            // If this reflective write fails, the error is swallowed and only the base injection
            // stays in effect.
            DropBoxManagerRef.mService.set(dropBoxManager, proxyInstance)
        } catch (e: Exception) {
            // Do nothing.
        }
    }

    /**
     * Returns null without calling the real service, so callers never receive an entry.
     */
    @HookMethodDesc(name = "getNextEntry")
    fun getNextEntry(who: Any?, method: Method?, args: Array<Any?>?): Any? {
        return null
    }
}
