/*
 * Hands BinderHooker the accessibility service interface, a BinderInvocationHandler wrapping that
 * same interface with AccessibilityMethodProxies, and the service name "accessibility".
 */
package com.vivo.game.plugin

import android.os.IInterface

class AccessibilityManagerHooker : BinderHooker(
    accessibilityService,
    BinderInvocationHandler(accessibilityService, AccessibilityMethodProxies::class.java),
    "accessibility"
) {
    companion object {
        /**
         * Looked up once when the companion is initialized, so both constructor arguments share
         * this one instance.
         */
        private val accessibilityService: IInterface =
            AccessibilityManagerAidl.Stub.asInterface(BinderHooker.getService("accessibility"))
    }
}
