/*
 * Resolves binder services, first from the local ServiceRegistry and otherwise through an
 * IServiceFetcher binder obtained by a content-provider call. getServiceFetcher caches that
 * fetcher in sFetcher and rebuilds it under a class lock when it is missing, its binder is dead,
 * or a rebuild is forced. Each new binder gets a death recipient that unlinks itself and throws
 * AndroidRuntimeException. getService, addService and removeService all go through the fetcher and
 * swallow RemoteException.
 */
package com.vivo.game.pluginframework

import android.os.IBinder
import android.os.RemoteException
import android.util.AndroidRuntimeException
import androidx.core.app.BundleCompat

object NativeServiceManager {
    private const val TAG = "NativeServiceManager"

    const val ACTIVITY = "activity"

    const val APP = "app"

    const val ACCOUNT = "account"

    const val CONTENT = "content"

    const val JOB = "job"

    const val VS = "apf"

    const val PACKAGE = "package"

    const val USER = "user"

    const val NOTIFICATION = "notification"

    const val DEVICE = "device"

    const val VIRTUAL_LOC = "apf-loc"
    private var sFetcher: IServiceFetcher? = null

    @JvmStatic
    fun ensureServerStarted() {
        // Calls the provider method "ensure_created" at the same authority used to fetch the
        // service binder.
        ProviderCall.Builder(AppHolder.instance.context, authority)
                .withMethod("ensure_created")
                .callSafely()
    }

    private fun onServerDied() {
        throw AndroidRuntimeException("Server process died, exit all")
    }

    private val authority: String
        private get() {
            // The authority is the host user's userName, falling back to an empty string when
            // either the info or the name is null.
            val hostUserInfo = AppHolder.instance.hostUserInfo
            if (hostUserInfo != null) {
                val userName = hostUserInfo.userName
                if (userName != null) {
                    return userName
                }
            }
            return ""
        }

    @JvmStatic
    fun getService(name: String?): IBinder? {
        var service: IBinder? = null
        if (name != null) {
            // The local registry is consulted only once AppHolder reports ready; a null result
            // there falls through to the remote fetcher.
            if (AppHolder.instance.isReady) {
                service = ServiceRegistry.getService(name)
                if (service != null) {
                    return service
                }
            }
            // A RemoteException from any attempt ends the lookup, and null is returned.
            try {
                service = getServiceFetcher()?.getService(name)
                if (service != null) {
                    return service
                }
                // Retry with a freshly fetched server binder
                for (i in 0..9) {
                    // Ten forced rebuilds (i = 0..9), so up to eleven remote lookups before giving
                    // up.
                    service = getServiceFetcher(true)?.getService(name)
                    if (service != null) {
                        return service
                    }
                }
            } catch (e: RemoteException) {
            }
        }
        return service
    }

    fun clearServerFetcher() {
        sFetcher = null
    }

    private fun linkBinderDied(binder: IBinder) {
        val recipient = ServerDeathRecipient(binder)
        try {
            binder.linkToDeath(recipient, 0)
        } catch (e: RemoteException) {
        }
    }

    private fun getServiceFetcher(reCreate: Boolean = false): IServiceFetcher? {
        var fetcher = sFetcher
        var asBinder = fetcher?.asBinder()
        if (fetcher == null || asBinder == null || !asBinder.isBinderAlive || reCreate) {
            synchronized(NativeServiceManager::class.java) {
                fetcher = sFetcher
                asBinder = fetcher?.asBinder()
                // Re-reads sFetcher inside the lock so threads that waited here reuse a fetcher
                // another thread just created, unless reCreate forces a new one.
                if (sFetcher == null || fetcher == null || asBinder == null || !asBinder!!.isBinderAlive || reCreate) {
                    val appInfo = AppHolder.instance
                    // Ask the server provider for the service fetcher binder
                    val result = ProviderCall.Builder(appInfo.context, authority)
                            .withMethod("@")
                            .callSafely()
                    // A null provider result leaves sFetcher unchanged, so the caller may get the
                    // old fetcher or null.
                    if (result != null) {
                        val binder = BundleCompat.getBinder(result, "apf_|_binder_")!!
                        linkBinderDied(binder)
                        sFetcher = IServiceFetcher.Stub.asInterface(binder)
                    }
                }
            }
        }
        return sFetcher
    }

    fun addService(name: String?, binder: IBinder?) {
        try {
            getServiceFetcher()?.addService(name, binder)
        } catch (e: RemoteException) {
        }
    }

    fun removeService(name: String?) {
        try {
            getServiceFetcher()?.removeService(name)
        } catch (e: RemoteException) {
        }
    }

    private class ServerDeathRecipient(private val binder: IBinder) : IBinder.DeathRecipient {
        override fun binderDied() {
            binder.unlinkToDeath(this, 0)
            onServerDied()
        }
    }
}
