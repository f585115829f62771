/*
 * Builds the accessibility service interface once from its binder and hands it, with a
 * ProxyHookHandler over AccessibilityManagerProxy, to BinderHooker.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.os.IInterface

class AccessibilityManagerHooker : BinderHooker(accessibilityService, ProxyHookHandler(accessibilityService, AccessibilityManagerProxy::class.java), Context.ACCESSIBILITY_SERVICE) {
    companion object {

        private val accessibilityService: IInterface = ServiceStubs.instance.asInterface(BinderHooker.getServiceBinder(Context.ACCESSIBILITY_SERVICE))
    }
}
