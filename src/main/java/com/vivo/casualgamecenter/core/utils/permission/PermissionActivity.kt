/*
 * Runs a runtime permission request for a caller and passes the permission names back through a
 * StringArrayCallback. start stores the callback in the companion's static pendingListener and
 * launches this activity with the names as an extra. onCreate then either asks the system or, when
 * it cannot, replies at once, and onRequestPermissionsResult replies after the dialog closes.
 * Every path ends in finish, which clears pendingListener, so that field is state shared between
 * start and the running instance.
 */
package com.vivo.casualgamecenter.core.utils.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.vivo.game.pluginframework.StringArrayCallback
import java.util.HashMap

class PermissionActivity : Activity() {
    private var viewCache: HashMap<Int, View?>? = null

    override fun finish() {
        // Clearing the static listener here stops a later instance from calling back to a caller
        // that is already done.
        pendingListener = null
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE  or  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            window.statusBarColor = Color.TRANSPARENT
        }
        actionBar?.hide()
        val permissions = intent.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS)
        // Asks the system only on API 23 and above, and only while a listener is waiting for the
        // reply.
        if (permissions != null && pendingListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, REQUEST_CODE)
        } else {
            pendingListener?.onArgsReady(permissions!!)
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key so the screen cannot be left before a reply is sent.
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Only the permission names are passed on; grantResults is not forwarded.
        pendingListener?.onArgsReady(permissions)
        finish()
    }

    fun getCachedView(id: Int): View? {
        return (viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }).getOrPut(id) {
            findViewById(id)
        }
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }

    companion object PermissionRequester {
        const val REQUEST_CODE = 10009
        const val EXTRA_REQUEST_PERMISSIONS = "REQUEST_PERMISSIONS"
        private var pendingListener: StringArrayCallback? = null

        fun start(context: Context, permissions: Array<String>, requestListener: StringArrayCallback) {
            pendingListener = requestListener
            Intent(context, PermissionActivity::class.java).apply {
                putExtra(EXTRA_REQUEST_PERMISSIONS, permissions)
                // NEW_TASK lets a context that is not an activity start this activity.
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
