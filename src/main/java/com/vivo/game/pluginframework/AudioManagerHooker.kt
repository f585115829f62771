/*
 * Builds a BinderHooker for the audio service from one interface, fetched once in the companion
 * object, plus a BinderHookProxy over it using AudioManagerProxy.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.os.IInterface

class AudioManagerHooker : BinderHooker(
    service,
    BinderHookProxy(service, AudioManagerProxy::class.java),
    Context.AUDIO_SERVICE
) {

    companion object {
        private val service: IInterface = ServiceManagerHelper.Stub.asInterface(
            getService(Context.AUDIO_SERVICE)
        )
    }

}
