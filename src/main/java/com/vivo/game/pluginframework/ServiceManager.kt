/*
 * Hosts plugin services inside the current process and replays the host service's bind, start,
 * unbind and system callbacks onto them. Each request arrives as a proxy intent whose extras carry
 * the real intent, the ServiceInfo and a user id, and requests aimed at another package, process
 * or user are ignored. Services are created lazily by PluginClient on first bind or start and kept
 * in mServices until stopped, destroyed on unbind or torn down by onDestroy. Only one instance
 * exists, reached through getInstance.
 */
package com.vivo.game.pluginframework

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.os.IBinder
import android.util.Log

class ServiceManager private constructor() {
    /**
     * Keyed by the component derived from each ServiceInfo, so there is at most one live record
     * per plugin service.
     */
    private val mServices: MutableMap<ComponentName, ServiceRecord> = SimpleMap()

    private fun getServiceRecord(component: ComponentName): ServiceRecord? {
        return mServices[component]
    }

    private fun handleCreateService(serviceInfo: ServiceInfo): ServiceRecord {
        val serviceRecord = ServiceRecord()
        // The record is built first so it can be passed to createService; if creation throws,
        // nothing is stored.
        serviceRecord.service = PluginClient.get().createService(serviceInfo, serviceRecord)
        mServices[ComponentUtils.toComponentName(serviceInfo)] = serviceRecord
        return serviceRecord
    }

    private fun getOrCreateService(componentName: ComponentName, serviceInfo: ServiceInfo): ServiceRecord {
        var serviceRecord = getServiceRecord(componentName)
        return serviceRecord ?: handleCreateService(serviceInfo)
    }

    private fun isSameAppProcess(serviceInfo: ServiceInfo, userId: Int): Boolean {
        val processName = ComponentUtils.getProcessName(serviceInfo)
        val clientConfig = PluginClient.get().clientConfig ?: return false
        val inited: Int = ApfUserHandle.userIdOf(clientConfig.uid)
        // True only when package, process name and the user id from the client uid all match;
        // without a client config every request is refused.
        return !(serviceInfo.packageName != clientConfig.packageName || processName != clientConfig.processName || inited != userId)
    }

    fun stopService(component: ComponentName) {
        // Deferred to the main handler, so the service is destroyed and removed after this call
        // returns.
        ApfEnvironment.mainHandler.post(object : Runnable {
            override fun run() {
                doStopServiceOnMainThread(component)
            }
        })
    }

    private fun doStopServiceOnMainThread(component: ComponentName) {
        val serviceRecord = mServices[component]
        if (serviceRecord != null) {
            serviceRecord.service!!.onDestroy()
            mServices.remove(component)
        }
    }

    fun onDestroy() {
        if (mServices.size > 0) {
            // Every live service is destroyed before the map is cleared; unlike the unbind path,
            // the activity manager is not notified.
            for (serviceRecord in mServices.values) {
                if (serviceRecord.service != null) {
                    serviceRecord.service!!.onDestroy()
                }
            }
        }
        mServices.clear()
    }

    fun onBind(proxyIntent: Intent): IBinder? {
        var intent: Intent? = proxyIntent.getParcelableExtra("_intent_params")
        val serviceInfo: ServiceInfo? = proxyIntent.getParcelableExtra("apf_|_service_info_")
        val userId: Int = proxyIntent.getIntExtra("_user_id_params", -1)
        if (intent == null || serviceInfo == null || userId == -1) {
            return null
        }
        if (!isSameAppProcess(serviceInfo, userId)) {
            return null
        }
        val component = ComponentUtils.toComponentName(serviceInfo)
        var serviceRecord: ServiceRecord? = null
        try {
            // In this method a creation failure is logged and becomes a null binder instead of
            // propagating.
            serviceRecord = getOrCreateService(component, serviceInfo)
        } catch (e: Throwable) {
            Log.e(TAG, "bindService fail: $intent", e)
        }
        if (serviceRecord == null) {
            return null
        }
        // Extras are unparceled with the service's class loader so Parcelable types defined by the
        // plugin resolve.
        intent.setExtrasClassLoader(serviceRecord.service!!.classLoader)
        // The connection is counted before the cached-binder check, so repeated binds are counted
        // too.
        serviceRecord.increaseConnectionCount(intent)
        // A cached binder is returned without calling onBind again, and onRebind runs first if the
        // last onUnbind asked for it.
        if (serviceRecord.hasBinder(intent)) {
            val binder: IBinder? = serviceRecord.getBinder(intent)
            if (serviceRecord.shouldRebind(intent)) {
                serviceRecord.service!!.onRebind(intent)
            }
            return binder
        }
        val bindService: IBinder? = serviceRecord.service!!.onBind(intent)
        serviceRecord.setBinder(intent, bindService)
        return bindService
    }

    fun onStartCommand(proxyIntent: Intent?, flags: Int): Int {
        if (proxyIntent == null) {
            return Service.START_NOT_STICKY
        }
        val serviceInfo: ServiceInfo? = proxyIntent.getParcelableExtra("apf_|_service_info_")
        var serviceIntent: Intent? = proxyIntent.getParcelableExtra("_intent_params")
        val startId: Int = proxyIntent.getIntExtra("apf_|_start_id_", -1)
        val userId: Int = proxyIntent.getIntExtra("_user_id_params", -1)
        // All four extras are required, and a missing one yields START_NOT_STICKY rather than an
        // exception.
        if (serviceInfo == null || serviceIntent == null || startId == -1 || userId == -1) {
            return Service.START_NOT_STICKY
        }
        if (!isSameAppProcess(serviceInfo, userId)) {
            return Service.START_NOT_STICKY
        }
        val component = ComponentUtils.toComponentName(serviceInfo)
        var serviceRecord: ServiceRecord
        try {
            serviceRecord = getOrCreateService(component, serviceInfo)
        } catch (e: Throwable) {
            throw RuntimeException("startService fail: $serviceIntent", e)
        }
        if (serviceRecord == null || serviceRecord.service == null) {
            return Service.START_NOT_STICKY
        }
        serviceIntent.setExtrasClassLoader(serviceRecord.service!!.classLoader)
        val intent: Intent?
        if (proxyIntent.getBooleanExtra("KEY_INTENT", true)) {
            intent = serviceIntent
        } else {
            intent = null
        }
        val onStartCommand: Int = serviceRecord.service!!.onStartCommand(intent, flags, startId)
        // For sticky and redeliver results, the proxy records whether to resend the intent, and
        // the start is reported to the activity manager.
        if (onStartCommand == Service.START_STICKY || onStartCommand == Service.START_REDELIVER_INTENT) {
            proxyIntent.putExtra("KEY_INTENT", onStartCommand == Service.START_REDELIVER_INTENT)
            ApfActivityManager.getInstance().onServiceStartCommand(ApfUserHandle.currentUserId(), startId, serviceInfo, intent)
        }
        return onStartCommand
    }

    fun onUnbind(proxyIntent: Intent) {
        val intent: Intent? = proxyIntent.getParcelableExtra("_intent_params")
        val serviceInfo: ServiceInfo? = proxyIntent.getParcelableExtra("apf_|_service_info_")
        if (intent == null || serviceInfo == null) {
            return
        }
        val componentName = ComponentUtils.toComponentName(serviceInfo)
        val serviceRecord: ServiceRecord? = getServiceRecord(componentName)
        if (serviceRecord == null) {
            return
        }
        val serviceUnbindInfo = ApfActivityManager.getInstance().onServiceUnbind(ApfUserHandle.currentUserId(), componentName)
        if (serviceUnbindInfo.restartable) {
            val engineSettings = ActivityInfoResolver.get().engineSettings
            // Engine settings can veto a restart even when the activity manager allows one.
            if (engineSettings != null && !engineSettings.isAllowed(serviceInfo)) {
                serviceUnbindInfo.restartable = false
            }
        }
        // A service that was never started, or that is to be restarted, is destroyed once unbound
        val shouldDestroy: Boolean = !(serviceUnbindInfo.startId != 0 && !serviceUnbindInfo.restartable)
        // With startId 5 and restartable false, shouldDestroy is false, so onUnbind runs only when
        // decreaseConnectionCount returns true; with startId 0 the count is skipped because ||
        // short-circuits.
        if (shouldDestroy || serviceRecord.decreaseConnectionCount(intent)) {
            val unbindService: Boolean = serviceRecord.service!!.onUnbind(intent)
            if (!shouldDestroy) {
                // The onUnbind result is stored so the next bind with this intent triggers
                // onRebind.
                serviceRecord.setShouldRebind(intent, unbindService)
                return
            }
            serviceRecord.service!!.onDestroy()
            // The record is removed before any restart, so getOrCreateService below builds a fresh
            // instance.
            mServices.remove(componentName)
            ApfActivityManager.getInstance().onServiceDestroyed(ApfUserHandle.currentUserId(), componentName)
            if (serviceUnbindInfo.restartable) {
                val restartedRecord: ServiceRecord = getOrCreateService(componentName, serviceInfo)
                // The new instance is started with a null intent and the previous start id.
                restartedRecord.service!!.onStartCommand(null, 0, serviceUnbindInfo.startId)
            }
        }
    }

    fun onTrimMemory(level: Int) {
        for (serviceRecord in mServices.values) {
            if (serviceRecord.service != null) {
                // Each service is called inside its own try, so one that throws does not stop the
                // rest from receiving the callback.
                try {
                    serviceRecord.service!!.onTrimMemory(level)
                } catch (e: Throwable) {
                }
            }
        }
    }

    fun onConfigurationChanged(newConfig: Configuration?) {
        for (serviceRecord in mServices.values) {
            if (serviceRecord.service != null) {
                try {
                    serviceRecord.service!!.onConfigurationChanged(newConfig!!)
                } catch (e: Throwable) {
                }
            }
        }
    }

    fun onLowMemory() {
        for (serviceRecord in mServices.values) {
            if (serviceRecord.service != null) {
                try {
                    serviceRecord.service!!.onLowMemory()
                } catch (e: Throwable) {
                }
            }
        }
    }

    companion object {
        private const val TAG = "ServiceManager"
        private const val KEY_INTENT = "KEY_INTENT"

        private val instance = ServiceManager()

        @JvmStatic
        fun getInstance(): ServiceManager {
            return instance
        }
    }
}
