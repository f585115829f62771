/*
 * Activity base that reads deep-link query parameters before its presenter is set up and again for
 * every new intent. parseIntent sorts parameters into fields or copies them as extras, parseArgs
 * decodes the args JSON into string extras, and jumpTargetActivity decodes and enqueues a
 * follow-on URL. This runs first in initPresenter so the extras are already on the intent when
 * super.initPresenter() is called. On back, isBackMain can send the user to the main route with
 * source details. Fields change only when their key is present, so values from an earlier intent
 * otherwise persist.
 */
package com.vivo.casualgamecenter.core.base

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.vivo.casualgamecenter.api.solution.navigation
import com.vivo.game.pluginframework.BaseMVPPresenter
import com.vivo.game.pluginframework.RequestFacade
import com.vivo.game.pluginframework.RouteTable
import com.vivo.ic.VLog
import java.net.URLDecoder
import org.json.JSONObject

abstract class BaseIntentActivity<T : BaseMVPPresenter<*>> : BaseMVPActivity<T>() {

    private var jumpToUri: String? = null

    private var isBackMain = false

    private var openPkgName: String? = null

    private var argsString: String? = null

    private var argsObject: JSONObject? = null


    override val tag: String = "BaseIntentActivity"


    override fun initPresenter() {

        parseIntent(intent)

        parseArgs()

        jumpTargetActivity()

        super.initPresenter()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val data = intent?.data
        // Skipped when the data string contains "main?"; null data becomes the string "null",
        // which does not block the jump.
        if(isBackMain && !data.toString().contains("main?")){
            startMainActivity()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseIntent(intent)
        parseArgs()
        jumpTargetActivity()
    }

    private fun parseIntent(intent: Intent?) {
        if (intent == null) {
            jumpToUri = null
            return
        }
        val uri = intent.data
        if (uri == null) {
            jumpToUri = null
            return
        }

        for (key in uri.queryParameterNames) {
            val value = uri.getQueryParameter(key)
            if (TextUtils.equals(key, "args")) {
                argsString = uri.getQueryParameter("args")
            } else if (TextUtils.equals(key, "jumpToTarget")) {
                jumpToUri = uri.getQueryParameter("jumpToTarget")
            } else if (TextUtils.equals(key, "isBackMain")) {
                isBackMain = uri.getBooleanQueryParameter("isBackMain", false)
            } else if (TextUtils.equals(key, "openPkgName")) {
                openPkgName = uri.getQueryParameter("openPkgName")
            } else {
                // Other parameters become string extras on getIntent(), which in onNewIntent is
                // still the earlier intent because setIntent is not called.
                getIntent().putExtra(key, value)
            }
        }
    }

    private fun startMainActivity(){
        var sourcePkg: String? = null
        var sourceType: String? = null
        try {
            val intent = this.intent
            val uri = intent.data
            if (uri != null) {
                sourcePkg = uri.getQueryParameter("sourcePkg")
                sourceType = uri.getQueryParameter("sourceType")
                VLog.d(tag, "deepLink data:$uri")
            }
            VLog.d(tag, "sourcePkg:$sourcePkg sourceType:$sourceType")
        } catch (e: Exception) {
            VLog.e(tag, "query source params error ", e)
        }
        // Empty or missing values default separately; e.g. sourcePkg empty and sourceType=push
        // gives sourcePkg=desktop, sourceType=push.
        if (TextUtils.isEmpty(sourcePkg)) {
            sourcePkg = "desktop"
        }
        if (TextUtils.isEmpty(sourceType)) {
            sourceType = "desktop"
        }

        val finalSourcePkg = sourcePkg
        val finalSourceType = sourceType
        RouteTable.navigation(this, "/main") {
            configureIntent { intent ->
                intent.putExtra("sourcePkg", finalSourcePkg)
                intent.putExtra("sourceType", finalSourceType)
            }
        }
    }

    private fun parseArgs() {
        if (TextUtils.isEmpty(argsString)) {
            return
        }
        try {
            // Decoded again after getQueryParameter's own decoding; e.g. %7B%22id%22%3A5%7D
            // becomes {"id":5}, which adds extra id="5" as a String because optString converts
            // numbers.
            argsString = URLDecoder.decode(argsString, "utf-8")
            argsObject = JSONObject(argsString!!)
            val keys = argsObject!!.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val `val` = argsObject!!.optString(key)
                getIntent().putExtra(key, `val`)
            }
        } catch (e: Exception) {
            VLog.d(tag, "decode uri error:$jumpToUri")
        }

    }

    private fun jumpTargetActivity() {
        if (TextUtils.isEmpty(jumpToUri)) {
            return
        }
        try {
            // On a decoding or enqueue failure the jump is skipped and only logged.
            jumpToUri = URLDecoder.decode(jumpToUri, "utf-8")
            RequestFacade.enqueueUrl(this, jumpToUri)
        } catch (e: Exception) {
            VLog.d(tag, "decode uri error:$jumpToUri")
        }

    }

    fun getString(key: String?): String? {
        // Null until parseArgs has parsed an args object.
        return argsObject?.optString(key)
    }

    fun getInt(key: String?): Int {
        // Returns -1 if args were never parsed or the key is missing or not numeric; numeric
        // strings such as "5" still parse.
        return argsObject?.optInt(key, -1) ?: -1
    }

}
