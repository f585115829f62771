/*
 * A lazily created singleton owns one PageLifeCycleCallback, attaches it to an Application's
 * activity lifecycle callbacks and detaches it again.
 */
package com.vivo.game.pluginframework

import android.app.Application

public class PageLifecycleManager private constructor() {

    /**
     * The JVM initialises this holder on first use, so the instance is built once and lazily.
     */
    private object InstanceHolder {
        private val instance = PageLifecycleManager()
        fun getInstance() = instance
    }

    companion object {
        public fun getInstance(): PageLifecycleManager = InstanceHolder.getInstance()
    }

    private var lifecycleCallback: PageLifeCycleCallback? = PageLifeCycleCallback()

    public fun register(app: Application) {
        // unRegister clears the field, so registering again makes a new callback.
        if (lifecycleCallback == null) {
            lifecycleCallback = PageLifeCycleCallback()
        }
        app.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    public fun unRegister(app: Application) {
        lifecycleCallback?.let {
            app.unregisterActivityLifecycleCallbacks(it)
            lifecycleCallback = null
        }
    }

    /**
     * After unRegister the field is null and this does nothing until register runs.
     */
    public fun reset() {
        lifecycleCallback?.let {
            it.reset()
        }
    }
}
