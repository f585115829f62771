/*
 * Hooks the "user" binder service from API 17 onward: its stub is wrapped in a BinderHookProxy
 * paired with UserServiceProxy and passed to BinderHooker.
 */
package com.vivo.game.pluginframework

import android.annotation.TargetApi

@RequiresSdk(sdkVersion = 17)
@TargetApi(17)
class UserManagerHooker() : BinderHooker(
    userService,
    BinderHookProxy(
        userService,
        UserServiceProxy::class.java
    ), "user"
) {

    companion object {

        val userService =
            UserServiceStubFactory.getService(BinderHooker.getBinder("user"))
    }
}
