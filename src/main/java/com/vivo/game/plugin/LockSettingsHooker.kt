/*
 * Offers a LockSettingsStub as the "lock_settings" service. inject runs the base injection only
 * when ServiceManagerCompat finds no service under that name, so an existing service is left
 * alone.
 */
package com.vivo.game.plugin

import android.os.Build

@SdkVersion(sdkVersion = Build.VERSION_CODES.P)
class LockSettingsHooker : BinderHooker(
        proxy,
        BinderInvocationHandler(proxy),
        SERVICE_NAME
) {

    override fun inject() {
        if (ServiceManagerCompat.checkService(SERVICE_NAME) == null) {
            super.inject()
        }
    }

    companion object {

        private val proxy = LockSettingsStub()

        private const val SERVICE_NAME = "lock_settings"
    }

}
