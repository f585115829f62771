/*
 * Shows an UpgradeInstallDialog for the APK described by the launching intent's extras, and
 * finishes itself when the extras are missing or incomplete. onCreate hands the extras to
 * showInstallDialog, which mInstallDialogShowing guards.
 */
package com.vivo.apf.server.plugin.upgrade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.vivo.game.pluginframework.UpgradeInstallDialog

class DialogActivity : Activity() {
    /**
     * Set once the dialog is shown, so a later call neither opens a second dialog nor finishes the
     * activity beneath the one showing.
     */
    private var mInstallDialogShowing = false

    private fun showInstallDialog(bundle: Bundle) {
        val filePath: String? = bundle.getString("apk_file_path")
        val version: String? = bundle.getString("apk_file_version")
        val fileSize: Long = bundle.getLong("apk_file_size", 0)
        // All three extras must be usable: a size above 0 and a non-empty version and path. For
        // example, a missing size reads as 0 and ends in finish().
        if (fileSize > 0 && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(filePath) && !mInstallDialogShowing) {
            val dialog = UpgradeInstallDialog(this, bundle)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            mInstallDialogShowing = true
        } else if (!mInstallDialogShowing) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            showInstallDialog(bundle)
        } else {
            finish()
        }
    }
}
