/*
 * Turns a route (a vcasual Uri, a registered path, an Activity class or a ready Intent) into an
 * Intent and starts it. Uri and path requests are resolved through RouteTable, class requests
 * become explicit Intents, and each overload hands off to the Intent overload of its family. That
 * overload runs the caller's interceptor on the Intent and then starts it. The Activity family
 * carries a requestCode to ActivityStarter, while the Context family goes through ContextStarter.
 * When a Uri or path cannot be resolved, the call returns without starting anything.
 */
package com.vivo.game.pluginframework

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vivo.ic.VLog

/**
 * 默认路由实现
 */
internal class DefaultRouter: ContextTask {
    override fun run(context: Context, vararg params: Any?) {

    }

    companion object {
        const val TAG = "DefaultRouterImpl"
    }

    private fun parseToIntent(context: Context, uri: Uri): Intent? {
        val scheme = uri.scheme
        val host = uri.host
        if ("vcasual" != scheme) {
            VLog.e("VRouter", "unSupport scheme: $scheme")
            return null
        }
        if ("vivo.com" != host) {
            VLog.e("VRouter", "unSupport host: $host")
            return null
        }
        val path = uri.path
        if (path == null) {
            return null
        }
        val activity = RouteTable.find(path)
        if (activity == null) {
            VLog.e("VRouter", "target activity can not found")
            return null
        }
        val bundle = Bundle()
        val queryParameterNames = uri.queryParameterNames
        // Every value is stored as a String, and a repeated key keeps only its first value.
        for (queryParameterName in queryParameterNames) {
            // getQueryParameter decodes the value once, so it arrives as it was sent.
            bundle.putString(queryParameterName, uri.getQueryParameter(queryParameterName))
        }
        return Intent(context, activity).apply {
            putExtras(bundle)
            // The full Uri stays on the Intent as data, so the target can read parameters that the
            // extras flatten.
            data = uri
        }
    }

    /**
     * This Activity-based family passes requestCode through to ActivityStarter. The Context-based
     * family below has no requestCode.
     */
    fun startActivity(
        context: Activity,
        uri: Uri,
        requestCode: Int,
        optionBundle: Bundle?,
        interceptor: (Intent) -> Unit
    ) {
        parseToIntent(context, uri)?.let {
            startActivity(context, it, requestCode, optionBundle, interceptor)
        }
    }

    fun startActivity(
        context: Activity,
        path: String,
        requestCode: Int,
        optionBundle: Bundle?,
        interceptor: (Intent) -> Unit
    ) {
        val activity = RouteTable.find(path)
        if (activity == null) {
            VLog.e("VRouter", "target activity can not found")
            return
        }
        startActivity(context, activity, requestCode, optionBundle, interceptor)
    }

    fun startActivity(
        context: Activity,
        clazz: Class<out Activity>,
        requestCode: Int,
        optionBundle: Bundle?,
        interceptor: (Intent) -> Unit
    ) {
        startActivity(context, Intent(context, clazz), requestCode, optionBundle, interceptor)
    }


    fun startActivity(
        context: Activity,
        intent: Intent,
        requestCode: Int,
        optionBundle: Bundle?,
        interceptor: (Intent) -> Unit
    ) {
        // The interceptor runs before the start, so it can still add flags or extras. If it
        // throws, the Activity is never started.
        interceptor.invoke(intent)
        ActivityStarter.startActivity(context, intent, requestCode, optionBundle)
    }

    fun startActivity(
        context: Context,
        uri: Uri,
        optionBundle: Bundle?,
        interceptor: (Intent) -> Unit
    ) {
        parseToIntent(context, uri)?.let {
            startActivity(context, it, optionBundle, interceptor)
        }
    }

    fun startActivity(
        context: Context,
        path: String,
        optionBundle: Bundle?,
        interceptor: (Intent) -> Unit
    ) {
        val activity = RouteTable.find(path)
        if (activity == null) {
            VLog.e("VRouter", "target activity can not found")
            return
        }
        startActivity(context, activity, optionBundle, interceptor)
    }

    fun startActivity(
        context: Context,
        clazz: Class<out Activity>,
        optionBundle: Bundle?,
        interceptor: (Intent) -> Unit
    ) {
        startActivity(context, Intent(context, clazz), optionBundle, interceptor)
    }


    /**
     * This is the common sink for the Context-based overloads, mirroring the Activity-based one
     * above but without a requestCode.
     */
    fun startActivity(
        context: Context,
        intent: Intent,
        optionBundle: Bundle?,
        interceptor: (Intent) -> Unit
    ) {
        interceptor.invoke(intent)
        ContextStarter.startActivity(context, intent, optionBundle)
    }

}
