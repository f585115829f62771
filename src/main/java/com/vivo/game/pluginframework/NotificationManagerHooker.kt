/*
 * Replaces the notification manager binder with a proxy whose class, NotificationProxyNew or
 * NotificationProxy, is chosen by a feature flag each time an instance is built. isEnvBad reports
 * true once the live service differs from the hooked one, and inject installs the hooked service
 * both as the notification service and as the toast service.
 */
package com.vivo.game.pluginframework

import android.os.IInterface

class NotificationManagerHooker : BaseHooker<IInterface>(
    service,
    BinderHookProxy(
        service,
        if (FeatureFlags.useNewNotificationProxy()) {
            NotificationProxyNew::class.java
        } else {
            NotificationProxy::class.java
        }
    )
) {
    companion object {
        val service: IInterface = NotificationManagerHelper.getService()
    }

    override fun isEnvBad(): Boolean {
        return NotificationManagerHelper.getService() != hookedService
    }

    override fun inject() {
        NotificationManagerHelper.hook.install(hookedService)
        ToastServiceRefs.service.install(hookedService)
    }
}
