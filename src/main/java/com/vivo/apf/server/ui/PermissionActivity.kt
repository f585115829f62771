/*
 * Shows no screen of its own. On create it finds which of the host's declared permissions are not
 * granted and asks for all of them in one system request. Once nothing is missing, or once the
 * user has answered, it replies to the client that asked and finishes.
 */
package com.vivo.apf.server.ui

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import com.vivo.apf.server.hybrid.main.remote.RequestExecutor
import com.vivo.apf.server.hybrid.sdk.Request
import com.vivo.game.plugin.ApfEngine
import com.vivo.game.pluginframework.GsonUtils
import com.vivo.game.pluginframework.PermissionHelper

/**
 * Asks the user for the host's runtime permissions that games need and answers the client that
 * asked (extras clientKey and ClientPkg) with each permission's grant: code 0 when all are
 * granted, ERROR_CODE_260 otherwise.
 */
class PermissionActivity : Activity() {
    companion object {
        const val REQUEST_CODE = 10010
    }

    private fun missingPermissions(): Array<String> {
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        return info.requestedPermissions.orEmpty().filter { !PermissionHelper.hasPermission(this, it) }.toTypedArray()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val missing = missingPermissions()
        if (missing.isEmpty()) {
            // Nothing is missing, so the grant map is empty; all() on an empty map is true, so the
            // client gets code 0.
            answer(emptyArray())
        } else {
            requestPermissions(missing, REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The system passes an empty array when the request was cancelled, so the missing set is
        // worked out again instead of replying with no permissions.
        answer(if (permissions.isEmpty()) missingPermissions() else permissions)
    }

    private fun answer(asked: Array<String>) {
        val grants = asked.associateWith { PermissionHelper.hasPermission(this, it) }
        val request = Request("apfEngine", intent.getStringExtra("ClientPkg")).apply {
            setAction(ApfEngine.REQUEST_PERMISSION)
            setClientKey(intent.getStringExtra("clientKey"))
        }
        val code = if (grants.values.all { it }) 0 else ApfEngine.ERROR_CODE_260
        // The client is found by the clientKey extra; if none is registered under it, no reply is
        // sent, but the activity still finishes.
        RequestExecutor.getInstance().getClient(request.clientKey)
            ?.callback(request.toJsonString(), code, GsonUtils.toJson(grants))
        finish()
    }
}
