/*
 * Routes location service calls through a proxy. The companion resolves the real ILocationManager
 * once, and inject installs the inherited proxyInterface into the LocationManager and, through
 * replaceService, under the location service name. When the service binder is a local Binder, its
 * mILocationManager field is read at startup and overwritten at injection.
 */
package com.vivo.game.plugin

import android.content.Context
import android.location.LocationManager
import android.os.Binder
import android.os.IInterface

class LocationManagerHooker : BinderHooker(
        locationService,
        BinderInvocationHandler(locationService, LocationManagerMethods::class.java),
        Context.LOCATION_SERVICE
) {

    override fun isEnvBad(): Boolean {
        return false
    }

    override fun inject() {
        val locationManager = getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val mService = LocationManagerRef.mService.get(locationManager)
        // Only a local Binder has its mILocationManager field patched. In every case the manager's
        // mService is then replaced as well.
        if (mService is Binder) {
            Reflector.on(mService).set("mILocationManager", proxyInterface)
        }
        LocationManagerRef.mService.set(locationManager, proxyInterface)
        replaceService(Context.LOCATION_SERVICE)
    }

    companion object {

        private val locationService: IInterface? = fetchService()

        private fun fetchService(): IInterface? {
            val locationBinder = ServiceManagerCompat.getService(Context.LOCATION_SERVICE)
            // For a local Binder the interface is read from its field. An ApfRefException falls
            // through to Stub.asInterface, but a field holding null is returned as null.
            when (locationBinder) {
                is Binder -> {
                    try {
                        return Reflector.on(locationBinder)
                                .get("mILocationManager") as IInterface?
                    } catch (ignored: ApfRefException) {
                    }
                }
            }
            return ILocationManagerRef.Stub.asInterface(locationBinder)
        }

    }
}
