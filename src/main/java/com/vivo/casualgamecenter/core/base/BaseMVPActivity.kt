/*
 * Base activity that inflates a layout, builds and attaches a presenter, and holds back the
 * presenter's start until the user agrees to the privacy policy. onCreate sets the content view,
 * then initPresenter decides between showing a bottom policy dialog and starting the presenter at
 * once. Accepting the dialog stores the agreement, reports it, initializes SDKs and then starts
 * the presenter. Declining or cancelling finishes the activity. The dialog reference is shared by
 * the listeners and onDestroy.
 */
package com.vivo.casualgamecenter.core.base

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.vivo.casualgamecenter.api.solution.navigation
import com.vivo.casualgamecenter.core.utils.dialog.CustomBottomDialog
import com.vivo.game.pluginframework.ActivityInfoResolver
import com.vivo.game.pluginframework.BaseMVPPresenter
import com.vivo.game.pluginframework.BasePreferencesManager
import com.vivo.game.pluginframework.ClickThrottle
import com.vivo.game.pluginframework.R
import com.vivo.game.pluginframework.RouteTable
import com.vivo.game.pluginframework.SdkInitializer
import com.vivo.game.pluginframework.Tracker

abstract class BaseMVPActivity<T: BaseMVPPresenter<*>> : BaseActivity() {

    /**
     * SPAN_START and SPAN_END are character offsets into the text built from Html.fromHtml. The
     * clickable span runs from 152 inclusive to 163 exclusive, so 11 characters, and both must
     * stay within that text's length or setSpan throws.
     */
    companion object {
        /**
         * When the launching intent's "url" extra equals this value, initPresenter skips the
         * dialog and starts the presenter directly.
         */
        const val POLICY_URL: String = "https://campaign.example/activity/policy"

        //updateDrawState中的字符串start
        const val SPAN_START = 152

        //updateDrawState中的字符串end
        const val SPAN_END = 163
    }

    /**
     * Stays null if createPresenter returns null, so every use goes through a null-safe call.
     */
    @JvmField
    protected var mPresenter: T? = null
    /**
     * Set in handlePolicyNotice and read by its listeners; it is cleared in onDestroy.
     */
    private var mNoticeDialog: CustomBottomDialog? = null

    /**
     * 设置ContentView
     *
     * @return resId
     */
    protected abstract fun provideContentViewId(): Int

    /**
     * presenter工厂方法
     *
     * @return Presenter
     */
    protected abstract fun createPresenter(): T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initPresenter, which may show the dialog.
        setContentView(provideContentViewId())
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog window from outliving the activity.
        if (mNoticeDialog != null) {
            mNoticeDialog!!.dismiss()
            mNoticeDialog = null
        }
    }

    override fun onResume() {
        super.onResume()
        //刷新Activity信息，失败时忽略
        try {
            ActivityInfoResolver.getInstance().refreshActivityInfo()
        } catch (e: Throwable) {
            tag
        }
    }

    private fun handlePolicyNotice() {
        // Agreement is already stored, so no dialog is shown and initPresenter starts the
        // presenter itself.
        if (BasePreferencesManager.isAgreePrivatePolicy()) {
            return
        }
        mNoticeDialog = CustomBottomDialog(this, R.layout.mini_view_policy_dialog)
        mNoticeDialog?.setTitleText(getString(R.string.casual_common_notice_policy_title))
        val ss = SpannableString(Html.fromHtml(getString(R.string.casual_common_notice_policy_content)))
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Rapid repeat taps are dropped, so one tap opens one web page.
                if (ClickThrottle.isFastClick()) {
                    return
                }
                RouteTable.WEB.navigation(this@BaseMVPActivity, "/webview") {
                    configureIntent { it.putExtra("url", POLICY_URL) }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // Falls back to the paint's link color if resources is null.
                ds.color = (resources?.getColor(R.color.casual_widgets_color_415FFF)) ?: ds.linkColor
                ds.bgColor = Color.WHITE
                ds.isUnderlineText = false
            }
        }, SPAN_START, SPAN_END, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mNoticeDialog?.setContent(ss)
        // The steps run in order: dismiss, store the agreement, report, initialize the crash,
        // tracker and image SDKs, then start the presenter, so the SDKs are set up before the
        // presenter runs.
        mNoticeDialog?.setPositiveListener {
            if (mNoticeDialog != null && mNoticeDialog!!.isShowing) {
                mNoticeDialog!!.dismiss()
            }

            // The agreement is stored, the crash, tracker and image SDKs are started only after the
            // user accepts, then the deferred presenter start runs.
            BasePreferencesManager.setAgreePrivatePolicy()
            Tracker.report(PolicyAgreeTrack.instance)

            SdkInitializer.initCrashSdk(application)
            SdkInitializer.initTrackerSdk(application)
            SdkInitializer.initImageSdk()
            mPresenter?.start()
        }
        // One handler serves both the negative button and cancel, so any refusal closes the
        // activity.
        val negativeEvent: (View) -> Unit = {
            if (mNoticeDialog != null && mNoticeDialog!!.isShowing) {
                mNoticeDialog!!.dismiss()
            }
            finish()
        }
        mNoticeDialog?.setNegativeListener(negativeEvent)
        mNoticeDialog?.setCancelListener(negativeEvent)
        mNoticeDialog?.show()
    }

    protected open fun initPresenter() {
        // The presenter is created and attached whether or not the user has agreed; only start is
        // withheld.
        mPresenter = createPresenter()
        mPresenter?.apply {
            //attach view to presenter
            attachView()
        }

        // Three cases. If the extra equals POLICY_URL, there is no dialog and the line below
        // starts the presenter now. If the user has not agreed and the extra is absent, the dialog
        // shows and start waits for the positive listener. If agreement is already stored, the
        // dialog returns early and the presenter starts here.
        if (POLICY_URL != intent?.getStringExtra("url")) {
            handlePolicyNotice()
        }
        if (BasePreferencesManager.isAgreePrivatePolicy() || POLICY_URL == intent?.getStringExtra("url"))
            mPresenter?.start()
    }
}
