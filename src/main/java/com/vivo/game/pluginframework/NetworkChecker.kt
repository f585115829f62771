/*
 * Reports whether the device has a usable network, using the connectivity service from the
 * application context; it keeps no state, and a missing context or manager yields false.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.vivo.casualgamecenter.core.base.BaseApplication

object NetworkChecker {
    // 判断网络是否连接
    fun isNetworkAvailable(): Boolean {
        val context = BaseApplication.appContext
        val manager = context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            manager?.activeNetworkInfo?.let { if (it.isAvailable) return true }
        } else {
            // On M and above only a Wi-Fi or cellular transport on the active network counts, and
            // any other transport falls through to false.
            manager?.activeNetwork?.let {
                manager.getNetworkCapabilities(it)?.run {
                    if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true
                    if (hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true
                }
            }
        }
        return false
    }
}
