/*
 * Swaps the location service's binder interface for a BinderHookProxy backed by LocationProxy. The
 * companion fetches the real interface once, when the class loads. inject then writes the proxy
 * into the LocationManager got from context and registers the hooker under the location service
 * name.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.location.LocationManager
import android.os.Binder
import android.os.IInterface

internal class LocationManagerHooker : BinderHooker(
    service,
    BinderHookProxy(service, LocationProxy::class.java),
    Context.LOCATION_SERVICE
) {
    override fun inject() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val locManager: Any = LocationManagerCompat.serviceField[locationManager]
        // When the stored object is a Binder, its mILocationManager field also gets the proxy,
        // before the field itself is replaced.
        if (locManager is Binder) {
            val binderWrapper = ReflectUtil.wrap(locManager)
            binderWrapper.setField("mILocationManager", hookProxy)
        }
        LocationManagerCompat.serviceField[locationManager] = hookProxy
        register(Context.LOCATION_SERVICE)
    }

    override val isEnvBad: Boolean
        get() = false

    companion object {
        private val service = fetchService()

        private fun fetchService(): IInterface {
            val iBinder = ServiceManagerHelper.getService(Context.LOCATION_SERVICE)
            // A local Binder may hold the interface in mILocationManager; if reading it throws
            // ApfRefException, asInterface on the same binder is used instead.
            return if (iBinder is Binder) {
                try {
                    val binderWrapper = ReflectUtil.wrap(iBinder)
                    return binderWrapper.getField("mILocationManager") as IInterface
                } catch (ignored: ApfRefException) {
                }
                LocationServiceHelper.LocationStubHelper.asInterface(iBinder)
            } else LocationServiceHelper.LocationStubHelper.asInterface(iBinder)
        }
    }
}
