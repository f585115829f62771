/*
 * Shows a bottom-anchored dialog that offers to install an update APK described by a Bundle, and
 * finishes its host Activity however the flow ends. The constructor reads package name, path,
 * version and size; if any required value is missing it dismisses and finishes at once. Otherwise
 * it fills the title, version and size texts and wires the buttons, and the positive button hands
 * the file to WelfareInstaller, whose callback toasts success and finishes or routes to
 * onInstallFailed.
 */
package com.vivo.game.pluginframework

import com.vivo.game.plugin.FileUtils
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import java.io.File
import java.io.IOException

class UpgradeInstallDialog(activity: Activity, bundle: Bundle) : Dialog(activity) {

    /**
     * Used by the installer callbacks and onInstallFailed, which toast on its application context
     * and finish it after dismissing.
     */
    private var mActivity: Activity = activity

    init {
        // A var because below Android N it is replaced by the copied temp file's path before
        // installing.
        var apkFilePath: String? = null
        val pkgName = bundle.getString("pkgName")
        val apkFileVersion: String?

        apkFilePath = bundle.getString("apk_file_path")
        apkFileVersion = bundle.getString("apk_file_version")
        val apkFileSize = bundle.getLong("apk_file_size", 0)
        val window = window

        // Size must be positive and version and path non-empty; for example, a missing
        // apk_file_size reads as 0 and takes the else branch.
        if (apkFileSize > 0 && !TextUtils.isEmpty(apkFileVersion) && !TextUtils.isEmpty(apkFilePath) && window != null) {
            val activityRef = mActivity
            window.setGravity(Gravity.BOTTOM)
            // Requested before the decor view is touched and content is added, the order Android
            // requires for window features.
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.8f)
            val contentView: View = LayoutInflater.from(activityRef).inflate(R.layout.casual_widgets_upgrade_install_dialog, null)
            addContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val tvTitle: TextView = contentView.findViewById(R.id.tv_title)
            tvTitle.text = String.format(activityRef.resources.getString(R.string.game_version_update))
            val tvVersion: TextView = contentView.findViewById(R.id.tv_version)
            tvVersion.text = String.format(activityRef.resources.getString(R.string.version), apkFileVersion)
            val tvSize: TextView = contentView.findViewById(R.id.tv_size)
            tvSize.text = String.format(activityRef.resources.getString(R.string.size), FileSizeFormatter.formatSizeWithDecimals(activityRef, apkFileSize, true))
            val tvNegative: TextView = contentView.findViewById(R.id.negativeButton)
            tvNegative.setOnClickListener { dismiss();activityRef.finish() }
            val llInstalling: LinearLayout = contentView.findViewById(R.id.installing_button)
            val tvPositive: TextView = contentView.findViewById(R.id.positiveButton)
            tvPositive.setOnClickListener(View.OnClickListener {
                tvPositive.visibility = View.GONE
                llInstalling.visibility = View.VISIBLE

                // Below Android N the apk is first copied to a temp file and installed from there
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (!TextUtils.isEmpty(apkFilePath)) {
                        val tempApk = File(apkFilePath)
                        // If the path no longer points to a regular file, no copy is made and the
                        // original path goes to the installer.
                        if (tempApk.exists() && tempApk.isFile) {
                            val destApkFile = AppGlobals.getTempFile(pkgName)
                            try {
                                FileUtils.copyFile(tempApk, destApkFile)
                                apkFilePath = destApkFile.absolutePath
                            } catch (e: IOException) {
                                onInstallFailed()
                                return@OnClickListener
                            }
                        }
                    }
                }
                val installer = WelfareInstaller.getInstance()
                installer.install(mActivity, pkgName,
                        (object : WelfareInstaller.Callback {
                            override fun onSuccess() {
                                // Only the toast is posted to the UI thread; dismiss and finish
                                // run on whatever thread delivers onSuccess.
                                UiThreadUtils.runOnUiThread(Runnable {
                                    Toast.makeText(mActivity.applicationContext,"更新安装成功",Toast.LENGTH_LONG).show()
                                })
                                dismiss()
                                activityRef.finish()
                            }

                            override fun onFailure(errorMessage: String?) {
                                onInstallFailed()
                            }

                        }), apkFilePath ?: "")

            })
        } else {
            // With invalid input nothing is inflated; the dialog dismisses and the host Activity
            // finishes through UiThreadUtils.
            UiThreadUtils.runOnUiThread(Runnable {
                dismiss()
                mActivity.finish()
            })
        }
    }

    /**
     * Shared by the copy-failure and installer onFailure paths; the toast, dismiss and finish all
     * run inside the UI-thread runnable.
     */
    fun onInstallFailed() {
        UiThreadUtils.runOnUiThread(Runnable {
            Toast.makeText(mActivity.applicationContext,"更新安装失败",Toast.LENGTH_LONG).show()
            dismiss()
            mActivity.finish()
        })
    }
}
