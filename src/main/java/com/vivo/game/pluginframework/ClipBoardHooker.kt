/*
 * Hooks the clipboard service. The stub comes from ClipboardServiceCache and is wrapped by
 * ProxyHookHandler with ClipboardManagerProxy. After the base injection, the ClipboardManager's
 * cached service is replaced by the proxy.
 */
package com.vivo.game.pluginframework

import android.content.ClipboardManager
import android.content.Context
import android.os.IInterface

class ClipBoardHooker : BinderHooker(clipboardInterface, ProxyHookHandler(clipboardInterface, ClipboardManagerProxy::class.java), Context.CLIPBOARD_SERVICE) {
    public override fun inject() {
        super.inject()
        // Any failure here is swallowed, including a failed cast of proxyInstance, so inject keeps
        // the base injection and the cache stays as it was.
        try {
            val proxyInterface = proxyInstance as IInterface
            val clipboardManager = getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Point the clipboard manager's cached service at the proxy
            if (ClipboardServiceCache.cache != null) {
                val currentService = ClipboardServiceCache.cache.get(clipboardManager)
                // Skips the write when the proxy is already installed, for example on a repeated
                // inject.
                if (currentService != proxyInterface) {
                    ClipboardServiceCache.cache.set(clipboardManager, proxyInterface)
                }
            }
        } catch (e: Throwable) {
        }

    }

    companion object {

        private val clipboardInterface: IInterface
            get() {
                // With plugins enabled, the interface is read from the holder context's clipboard
                // manager; a null context or a non-ClipboardManager service passes null to the
                // cache getter.
                return if (InjectEnv.isEnablePlugin()) {
                    ClipboardServiceCache.cache.get(ActivityInfoResolver.getHolder().context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                } else ClipboardServiceCache.default
            }
    }
}
