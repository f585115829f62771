/*
 * Application base that publishes itself in static fields as soon as its base context attaches, so
 * appContext and instance are set before onCreate. onCreate then runs setup chosen by processType,
 * which must be assigned before onCreate runs, and afterwards registers the page lifecycle manager
 * with this application. The companion also holds a lazily built shared Gson and the mini-game log
 * prefix.
 */
package com.vivo.casualgamecenter.core.base

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.vivo.game.pluginframework.ActivityStack
import com.vivo.game.pluginframework.BasePreferencesManager
import com.vivo.game.pluginframework.PageLifecycleManager
import com.vivo.game.pluginframework.SdkInitializer
import com.vivo.game.pluginframework.SecurityInitializer
import com.vivo.ic.BaseLib
import com.vivo.ic.VLog
import com.vivo.security.JVQException

/**
 * Description:   BaseApplication 基础模块application类
 */
open class BaseApplication : Application() {

    private var application: Application? = null

    var processType: Int? = null

    companion object {
        private const val TAG = "BaseApplication"
        var appContext: Context? = null
            private set
        var instance: BaseApplication? = null
            private set
        @Volatile
        var isInitialized = false
            private set
        @JvmStatic
        val gson: Gson by lazy { Gson() }
        const val miniGamePrefix = "MiniGame."
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        appContext = this
        instance = this
        application = this
    }


    override fun onCreate() {
        super.onCreate()
        initByProcessType()
        application?.also { PageLifecycleManager.getInstance().register(it) }
    }

    /**
     * 根据进程不同，初始化不同的组件
     */
    private fun initByProcessType() {
        ActivityStack.init(this)
        VLog.d(TAG, "mProcessType $processType")
        if (processType != null) {
            // Only process type 2 does more than ActivityStack.init; null or any other value stops
            // here.
            if (2 == processType) {
                try {
                    isInitialized = SecurityInitializer.initialize(appContext)
                } catch (e: JVQException) {
                    VLog.e(TAG, "errorCode =" + e.errorCode)
                }
                // The crash, tracker and image SDKs start only if either preference check is true,
                // and they start even when security initialization failed.
                if (BasePreferencesManager.isShowHowToDeleteFirstIn() || BasePreferencesManager.isShowHowToDelete()) {
                    SdkInitializer.initCrashSdk(this)
                    SdkInitializer.initTrackerSdk(this)
                    SdkInitializer.initImageSdk()
                }
            }
        }
    }

    open fun initMiniGame() {
        BaseLib.init(this@BaseApplication, miniGamePrefix)
    }

}
