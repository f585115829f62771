package com.vivo.casualgamecenter.core.base

import android.os.Bundle
import android.webkit.WebView
import com.vivo.game.pluginframework.BaseMVPPresenter
import com.vivo.game.pluginframework.R

/** A web page, opened through the "/webview" route with the page in the "url" extra. */
class WebActivity : BaseMVPActivity<BaseMVPPresenter<*>>() {
    override fun provideContentViewId() = R.layout.casual_web_activity

    override fun createPresenter(): BaseMVPPresenter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("url")?.let { findViewById<WebView>(R.id.web_view).loadUrl(it) }
    }
}
