package com.vivo.game.pluginframework

import android.content.Context

/** Where a permission request comes from: a context, or a fragment's. */
interface HelperInterface {
    val context: Context
}

class ContextHelper(override val context: Context) : HelperInterface

class FragmentHelper(private val fragment: android.app.Fragment) : HelperInterface {
    override val context: Context
        get() = fragment.activity
}

class AndroidxFragmentHelper(private val fragment: androidx.fragment.app.Fragment) : HelperInterface {
    override val context: Context
        get() = fragment.requireContext()
}
