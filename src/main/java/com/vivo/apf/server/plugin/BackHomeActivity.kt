package com.vivo.apf.server.plugin

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Where a game's back-home goes: the device's home screen. It starts home and closes.
 */
class BackHomeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(home)
        finish()
    }
}
