/*
 * Shows a loading screen while a plugin game is checked, reinstalled if needed, and launched, then
 * closes itself once the outcome is known. init reads the game details from the Intent, wires the
 * views found in bindView, and calls startApp. startApp either launches straight away or first
 * reinstalls the package through ActivityInfoResolver. While this runs, processRunnable polls the
 * shared GameLoadingProcessManager on a main-thread Handler and pushes each value through
 * setProcessView. Launch callbacks and the client-task broadcast then stop the polling and end the
 * screen in one of three ways: finish it, open a feedback deep link, or show a force-upgrade
 * dialog.
 */
package com.vivo.apf.server.ui.gameloading

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.vivo.casualgamecenter.core.base.BaseIntentActivity
import com.vivo.game.pluginframework.ActivityInfoResolver
import com.vivo.game.pluginframework.ApfActivityManager
import com.vivo.game.pluginframework.ApfEnvironment
import com.vivo.game.pluginframework.ApkDownloader
import com.vivo.game.pluginframework.ActivityLifecycleChecker
import com.vivo.game.pluginframework.AppForegroundMonitor
import com.vivo.game.pluginframework.BroadcastConfig
import androidx.core.content.ContextCompat
import com.vivo.game.pluginframework.BasePreferencesManager
import com.vivo.game.pluginframework.CommonDialog
import com.vivo.game.pluginframework.GameLoadingPresenter
import com.vivo.game.pluginframework.GameLoadingProcessManager
import com.vivo.game.pluginframework.IGameLoadingView
import com.vivo.game.pluginframework.ImageLoader
import com.vivo.game.pluginframework.InstallResult
import com.vivo.game.pluginframework.LaunchCallback
import com.vivo.game.pluginframework.PackageManagerProxy
import com.vivo.game.pluginframework.PluginStatReporter
import com.vivo.game.pluginframework.ProcessConfig
import com.vivo.game.pluginframework.R
import com.vivo.game.pluginframework.UpgradeMode
import com.vivo.ic.VLog

class GameLoadingActivity : BaseIntentActivity<GameLoadingPresenter>(), IGameLoadingView {
    private var backView: View? = null
    private var appIconView: ImageView? = null
    private var appNameView: TextView? = null
    private var maskIconView: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var processTextView: TextView? = null
    /**
     * Highest progress requested so far; updateProcess only raises it, and completeLoading pins it
     * at 100.
     */
    private var targetProcess = 0
    private var animationView: ImageView? = null
    private var handler: Handler? = null
    /**
     * Pixel width of the progress bar, measured after layout in bindView; until that runs it stays
     * 0, so the animation view is not moved.
     */
    private var progressBarWidth: Float = 0f
    private var gameName: String? = null //游戏名称
    /**
     * Set when the window attaches; the back button reports load duration from this moment.
     */
    private var startTime: Long = 0
    private var gameIcon: String? = null //游戏图标
    private var pkgName: String = ""
    /**
     * Self reference assigned in init; calls to finish through it do nothing before init has run.
     */
    private var activity: GameLoadingActivity? = null
    /**
     * Polling loop that reschedules itself on handler until loading is marked done, the activity
     * is finishing, or any of the three progress views is missing.
     */
    private val processRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!isFinishing) {
                if (processTextView != null) {
                    if (animationView != null && progressBar != null) {
                        // Once completeLoading has flagged the manager, the loop draws 100 and
                        // stops rescheduling.
                        if (GameLoadingProcessManager.getInstance().isLoadingAlreadyDone) {
                            setProcessView(100)
                            return
                        }

                        val currentProcess = GameLoadingProcessManager.getInstance().updateProcess(targetProcess)
                        setProcessView(currentProcess)

                        //如果进度达到99，这里慢一点拉取
                        val diff = if (currentProcess < 99) {
                            currentProcess - targetProcess
                        } else {
                            200
                        }

                        // Delay is ten times the difference, clamped to 10..250 ms: a difference
                        // of 5 gives 50 ms, 30 gives 250 ms, and any value of 99 or more gives 250
                        // ms. A difference of zero or less reposts with no delay.
                        if (diff > 0) {
                            var delay = 10 * diff
                            delay = Math.min(delay, 250) // max delay 250ms

                            handler?.postDelayed(
                                this,
                                Math.max(delay, 10).toLong()
                            )
                        } else {
                            handler?.post(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Prevents a second force-upgrade dialog while one is open; both buttons reset it.
     */
    private var isUpdateDialogShow = false

    private fun removeProgressCallbacks() {
        handler?.removeCallbacks(processRunnable)
    }

    /**
     * Clears the shared manager state and the bar, then starts polling again from zero.
     */
    private fun resetLoading() {
        GameLoadingProcessManager.getInstance().clear()
        progressBar?.progress = 0
        restartProgressPolling()
    }

    /**
     * Hands failure feedback to the source package through a vminiapf deep link carrying the
     * encoded package name, game name and icon. The link's host is the source package and its path
     * is feedBackDialog.
     */
    private fun showLaunchFailedDialog() {
        VLog.i(tag, "apf_openApfFlow_3 showLaunchFailedDialog sourcePkg=${ProcessConfig.getSourcePackage()} pkg=${pkgName}")
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = "vminiapf://${ProcessConfig.getSourcePackage()}/feedBackDialog?pkgName=${Uri.encode(pkgName)}&gameName=${Uri.encode(gameName)}&gameIcon=${Uri.encode(gameIcon)}"

        intent.data = Uri.parse(uri)
        // NEW_TASK is needed because callers finish this activity right after starting the link.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        try {
            // Resolving first avoids ActivityNotFoundException when no handler exists; any other
            // exception is only logged.
            if (packageManager.resolveActivity(intent, 0) != null) {
                startActivity(intent)
            } else {
                VLog.e(tag, "apf_openApfFlow_3.1 showLaunchFailedDialog failed")
            }
        } catch (e: Exception) {
            VLog.e(tag, "apf_openApfFlow_3.2 showLaunchFailedDialog exception $e")
        }
    }

    /**
     * Draws 100 right away and flags the manager, so the next run of processRunnable stops at 100
     * and does not keep advancing.
     */
    private fun completeLoading() {
        setProcessView(100)
        targetProcess = 100
        GameLoadingProcessManager.getInstance().onLoadingAlreadyDone()
    }

    /**
     * Only errors 5, 1 or 3 in onLaunchFailed lead here. The activity stays open until a button is
     * pressed, and both buttons finish it.
     */
    private fun showForceUpgradeDialog() {
        if (!ActivityLifecycleChecker.isAlive(this@GameLoadingActivity)) {
            return
        }
        if (isUpdateDialogShow) {
            return
        }
        isUpdateDialogShow = true
        val forceUpgradeDialog = CommonDialog.Builder(this)
            .setTitle(resources.getString(R.string.casual_dialog_force_upgrade_union_title).format())
            .setMessage(R.string.casual_dialog_force_upgrade_union_message)
            .setPositiveButton(
                R.string.casual_dialog_force_upgrade_confirm,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // Starts the download of the APK at the stored unionApkUrl before this
                        // screen closes.
                        ApkDownloader.downloadAndInstall(
                            this@GameLoadingActivity,
                            BasePreferencesManager.getInstance().unionApkUrl
                        )
                        isUpdateDialogShow = false
                        activity?.finish()
                    }
                })
            .setNegativeButton(
                R.string.casual_dialog_force_upgrade_cancel,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        isUpdateDialogShow = false
                        activity?.finish()
                    }
                })
            .setShouldCloseWhenClick(true)
            .create()
        // Touching outside does not dismiss the dialog, so the user must choose one of the
        // buttons.
        forceUpgradeDialog.setCanceledOnTouchOutside(false)
        forceUpgradeDialog.show()
        forceUpgradeDialog.setOnCancelListener {

        }

    }

    /**
     * Removes any pending run before posting, so only one polling chain is active at a time.
     */
    private fun restartProgressPolling() {
        handler?.removeCallbacks(processRunnable)
        handler?.post(processRunnable)
    }

    /**
     * Handles a launch-failure notice sent as the "task" extra. It stops progress, opens the
     * feedback link and closes the screen; other task values are ignored.
     */
    private val clientTaskBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("com.vivo.apf.sdk.action.GAME_LAUNCH_FAILED" == intent?.getStringExtra("task")) {
                completeLoading()
                removeProgressCallbacks()
                showLaunchFailedDialog()
                this@GameLoadingActivity.finish()
            }
        }
    }

    override fun provideContentViewId(): Int {
        return R.layout.casual_game_loading_activity_layout
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTime = System.currentTimeMillis()
    }

    /**
     * Marks the activity manager as stopped and halts polling before the default back handling.
     * Back is reported with 1, while the on-screen back button reports 0.
     */
    override fun onBackPressed() {
        ApfActivityManager.getInstance().setStopped(true)
        removeProgressCallbacks()
        super.onBackPressed()
        PluginStatReporter.reportBack(pkgName, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same receiver is registered for two actions, both not exported, so broadcasts from
        // other apps are not delivered to it.
        ContextCompat.registerReceiver(this, clientTaskBroadcastReceiver, IntentFilter(BroadcastConfig.ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(this, clientTaskBroadcastReceiver, IntentFilter("com.vivo.apf.client.BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Unregisters the receiver and clears the shared progress state so a later loading screen
     * starts from zero.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(clientTaskBroadcastReceiver)
        AppForegroundMonitor.updateActivityForeground(false)
        GameLoadingProcessManager.getInstance().clear()
    }

    /**
     * Foreground state follows pause and resume so AppForegroundMonitor knows whether this screen
     * is visible.
     */
    override fun onPause() {
        super.onPause()
        AppForegroundMonitor.updateActivityForeground(false)
    }

    override fun onResume() {
        super.onResume()
        AppForegroundMonitor.updateActivityForeground(true)
    }

    /**
     * Accepts a value only if it is non-negative, above the manager's current progress, and at
     * least the current target. For example, init's 10 is accepted at the start, while a later 5
     * would be ignored.
     */
    private fun updateProcess(progress: Int) {
        if (progress >= 0 && progress > GameLoadingProcessManager.getInstance().getCurrentLoadingProcess() && progress >= targetProcess) {
            targetProcess = progress
            restartProgressPolling()
        }
    }

    /**
     * Returns a non-null ApplicationInfo only on a 64-bit environment when the game is not known
     * to the resolver or its flag is not 2. startApp treats a non-null result as a package that
     * must be reinstalled from its sourceDir.
     */
    private fun getInvalidAppInfo(pkgName: String): ApplicationInfo? {
        val is64Bit = ApfEnvironment.is64Bit
        //on 64 bit system, we need to check whether the app is 32 bit, if the app is 32 bit, we will re install it
        if (is64Bit) {
            VLog.d(tag, "64 bit Environment")
            val game = ActivityInfoResolver.getInstance().getInstalledGame(pkgName, 0)
            if (game == null || 2 != game.flag) {
                return PackageManagerProxy.getInstance().getApplicationInfo(
                    pkgName,
                    PackageManager.GET_META_DATA,
                    0
                )
            }
        }
        return null
    }

    /**
     * Always posts to the UI thread, because launch callbacks and broadcasts may call it from
     * other threads. The animation view moves by progress/100 of the bar width, so 40 on a 500 px
     * bar shifts it 200 px.
     */
    private fun setProcessView(currentProcess: Int) {
        runOnUiThread(object : Runnable {
            override fun run() {
                if (processTextView != null) {
                    if (animationView != null) {
                        if (progressBar != null) {
                            if (processTextView != null) {
                                processTextView!!.setText(
                                    String.format(
                                        resources.getString(R.string.loading_process),
                                        Integer.valueOf(currentProcess).toString()
                                    )
                                )
                            }

                            if (animationView != null) {
                                animationView!!.setTranslationX(currentProcess.toFloat() / 100 * progressBarWidth)
                            }

                            if (progressBar != null) {
                                progressBar!!.setProgress(currentProcess)
                            }

                        }
                    }
                }
            }
        })
    }

    /**
     * The handler must exist before updateProcess(10) posts the first poll. Missing extras default
     * to empty strings, and floatBallType defaults to "minGame".
     */
    override fun init() {
        activity = this
        handler = Handler(Looper.getMainLooper())
        initBaseView()
        // These locals shadow the fields; the back-button listener captures the local pkgName.
        var gameIcon = intent?.getStringExtra("gameIcon") ?: ""
        val gameName = intent?.getStringExtra("gameName") ?: ""
        val pkgName = intent?.getStringExtra("pkgName") ?: ""
        val versionCode = intent?.getStringExtra("gameVersionCode") ?: ""
        val openId = intent?.getStringExtra("openId") ?: ""
        val floatBallType = intent?.getStringExtra("floatBallType") ?: "minGame"
        this.gameIcon = gameIcon
        this.gameName = gameName
        this.pkgName = pkgName
        // Back button: stops the activity manager and polling, reports the back action and load
        // duration, then finishes.
        backView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ApfActivityManager.getInstance().setStopped(true)
                removeProgressCallbacks()
                PluginStatReporter.reportBack(pkgName, 0)
                PluginStatReporter.reportLoadDuration(pkgName, startTime)
                activity?.finish()
            }
        })


        appIconView?.let {
            ImageLoader.displayRoundImage(
                it,
                gameIcon,
                R.drawable.casual_widgets_default_game_icon,
                R.drawable.casual_widgets_mask_game_icon
            )
        }

        maskIconView?.let {
            ImageLoader.displayRoundImage(
                it,
                null,
                R.drawable.casual_game_plugin_game_mask,
                R.drawable.casual_widgets_mask_game_icon
            )
        }

        appNameView?.text = gameName

        updateProcess(10)
        PluginStatReporter.reportOpen(pkgName)
        // Starts the check-and-launch flow only after the UI is bound and the first progress value
        // has been requested.
        startApp(this.pkgName, versionCode, openId, floatBallType)
    }

    /**
     * All progress views are found only when the ViewStub is present. Without it they stay null,
     * and both processRunnable and setProcessView then do nothing.
     */
    override fun bindView() {
        backView = findViewById(R.id.back_btn_click_area)
        val appNameStub = findViewById<ViewStub>(R.id.appNameStub)
        if (appNameStub != null) {
            val appInfoView = appNameStub.inflate()
            appInfoView.visibility = View.VISIBLE
            appIconView = appInfoView.findViewById(R.id.image_app_icon)
            maskIconView = appInfoView.findViewById(R.id.iv_mask)
            findViewById<View>(R.id.appTips).visibility = View.VISIBLE
            appNameView = appInfoView.findViewById(R.id.text_app_name)
            processTextView = findViewById(R.id.game_loading_process)
            progressBar = findViewById(R.id.progress_horizontal)
            animationView = findViewById(R.id.animation_view)
            animationView?.setBackgroundResource(R.drawable.casual_game_loading_animation)
            (animationView?.background as? AnimationDrawable)?.start()

            //获取宽度
            progressBar?.post(object : Runnable {
                override fun run() {
                    progressBarWidth = (progressBar?.width ?: 0).toFloat()
                }
            })
        }
    }

    override fun createPresenter(): GameLoadingPresenter {
        return GameLoadingPresenter(this, this)
    }

    /**
     * Any exception from the 64-bit check or from starting the install or launch is caught and
     * treated as a failed launch.
     */
    private fun startApp(
        pkgName: String,
        gameVersionCode: String,
        openId: String,
        floatBallType: String
    ) {
        VLog.d(tag, "apf_openApfFlow_2 startApp $pkgName floatBallType=$floatBallType ${intent?.data}")
        PluginStatReporter.reportLoadStartWithOpenId(pkgName, gameVersionCode, openId)
        try {
            val info = getInvalidAppInfo(pkgName)
            if (info == null) {
                VLog.d(tag, "apf_openApfFlow_2.1 startApp 64 bit AppInfo")
                launchApp(pkgName, gameVersionCode, floatBallType)
            } else {
                VLog.d(tag, "apf_openApfFlow_2.2 startApp 32 bit AppInfo, need reinstall")
                // Reinstalls from the existing sourceDir with FORCE_UPDATE. Only
                // InstallResult.Success goes on to launch; any other result, including null, leads
                // to the feedback link and finishing.
                ActivityInfoResolver.getInstance()
                    .install(
                        info.sourceDir,
                        UpgradeMode.of(false, true, UpgradeMode.UpdateStrategy.FORCE_UPDATE),
                        object : ActivityInfoResolver.InstallCallback {
                            override fun onInstallResult(result: InstallResult?) {
                                VLog.i(tag, "apf_openApfFlow_2.3 startApp ${result}")
                                if (result is InstallResult.Success) {
                                    launchApp(pkgName, gameVersionCode, floatBallType)
                                } else {
                                    showLaunchFailedDialog()
                                    activity?.finish()
                                }
                            }
                        })
            }

        } catch (e: Exception) {
            VLog.e(tag, "apf_openApfFlow_2.3 launch app error ", e)
            showLaunchFailedDialog()
            activity?.finish()
        }

    }

    /**
     * The launch timeout comes from stored preferences. Both callbacks return early if the
     * activity is no longer alive, so nothing touches a destroyed screen.
     */
    private fun launchApp(pkgName: String, gameVersionCode: String, floatBallType: String) {
        val timeout = BasePreferencesManager.getInstance().pluginAppLaunchTimeout
        ActivityInfoResolver.getInstance()
            .launchApp(pkgName, timeout, floatBallType, object : LaunchCallback {
                // On success the loading is marked complete and the screen closes, leaving the
                // launched game in front.
                override fun onLaunchSuccess() {
                    if (!ActivityLifecycleChecker.isAlive(this@GameLoadingActivity)) {
                        return
                    }
                    VLog.d(tag, "apf_openApfFlow_4.1 onLaunchSuccess $pkgName")
                    PluginStatReporter.reportLoadSuccess(pkgName, gameVersionCode)
                    completeLoading()
                    activity?.finish()
                }

                override fun onLaunchFailed(pkg: String?, errCode: Int, errMsg: String?) {
                    VLog.e(tag, "apf_openApfFlow_4.2 onLaunchFailed $pkgName errCode $errCode errMsg $errMsg")
                    if (!ActivityLifecycleChecker.isAlive(this@GameLoadingActivity)) {
                        VLog.e(tag, "apf_openApfFlow_4.3 GameLoadingActivity not Alive")
                        return
                    }
                    PluginStatReporter.reportLoadError(pkgName, gameVersionCode, errCode, errMsg)
                    // Progress is pinned at 100 and polling stopped before the failure is shown,
                    // so the bar cannot keep moving behind the dialog.
                    completeLoading()
                    removeProgressCallbacks()

                    //这些错误码需要强制升级
                    if (errCode == 5 || errCode == 1 || errCode == 3) {
                        showForceUpgradeDialog()
                    } else {
                        showLaunchFailedDialog()
                        activity?.finish()
                    }
                }
            })
    }
}
