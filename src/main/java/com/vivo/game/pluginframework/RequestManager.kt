/*
 * Keeps one process-wide set of the context objects of registered helpers. register, unregister
 * and isRegistered all lock that one instance, and registering the same context twice stores it
 * only once.
 */
package com.vivo.game.pluginframework

/** The sources that have registered for permission results. */
class RequestManager private constructor() {
    companion object {
        private val instance = RequestManager()

        @JvmStatic
        fun get(): RequestManager = instance
    }

    private val sources = LinkedHashSet<Any>()

    @Synchronized
    fun register(helper: HelperInterface) {
        sources.add(helper.context)
    }

    @Synchronized
    fun unregister(helper: HelperInterface) {
        sources.remove(helper.context)
    }

    @Synchronized
    fun isRegistered(helper: HelperInterface): Boolean = sources.contains(helper.context)
}
