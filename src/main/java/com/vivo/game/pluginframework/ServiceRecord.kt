package com.vivo.game.pluginframework

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * One running plugin service in a game process: the service instance and, per bound intent
 * (compared as the system does, by Intent.FilterComparison), the binder its onBind returned,
 * the number of live connections and whether the next bind must call onRebind.
 */
class ServiceRecord {
    var service: Service? = null

    private val bindings = HashMap<Intent.FilterComparison, IntentBinding>()

    /** The state of one bound intent. */
    class IntentBinding(val intent: Intent) {
        var binder: IBinder? = null
        var hasBinder = false
        var connectionCount = 0
        var shouldRebind = false
    }

    private fun bindingOf(intent: Intent): IntentBinding =
        bindings.getOrPut(Intent.FilterComparison(intent)) { IntentBinding(intent) }

    fun increaseConnectionCount(intent: Intent) {
        bindingOf(intent).connectionCount++
    }

    /** Drops one connection of [intent]; true when it had none or this was its last one. */
    fun decreaseConnectionCount(intent: Intent): Boolean {
        val binding = bindings[Intent.FilterComparison(intent)] ?: return true
        if (binding.connectionCount > 0) binding.connectionCount--
        return binding.connectionCount == 0
    }

    fun hasBinder(intent: Intent): Boolean = bindings[Intent.FilterComparison(intent)]?.hasBinder == true

    fun getBinder(intent: Intent): IBinder? = bindings[Intent.FilterComparison(intent)]?.binder

    fun setBinder(intent: Intent, binder: IBinder?) {
        val binding = bindingOf(intent)
        binding.binder = binder
        binding.hasBinder = true
    }

    fun shouldRebind(intent: Intent): Boolean = bindings[Intent.FilterComparison(intent)]?.shouldRebind == true

    fun setShouldRebind(intent: Intent, rebind: Boolean) {
        bindingOf(intent).shouldRebind = rebind
    }
}
