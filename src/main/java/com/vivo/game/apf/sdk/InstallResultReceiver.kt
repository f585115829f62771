/*
 * Forwards an install result, read as the "result" parcelable from the delivered bundle, to an
 * optional InstallCallback.
 */
package com.vivo.game.apf.sdk

import android.os.Bundle
import android.os.ResultReceiver
import com.vivo.game.pluginframework.ActivityInfoResolver
import com.vivo.game.pluginframework.InstallResult

class InstallResultReceiver(var callback: ActivityInfoResolver.InstallCallback?) : ResultReceiver(null) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // The class loader is set first so that InstallResult can be unparcelled.
        resultData.classLoader = InstallResult::class.java.classLoader
        callback?.onInstallResult(resultData.getParcelable("result"), )
    }
}
