/*
 * Picks a HelperInterface implementation by host type: Context, platform Fragment or AndroidX
 * Fragment, chosen at compile time by overload.
 */
package com.vivo.game.pluginframework

import android.app.Fragment
import android.content.Context

object HelperFactory {

    fun create(context: Context): HelperInterface {
        return ContextHelper(context)
    }

    fun create(fragment: Fragment): HelperInterface {
        return FragmentHelper(fragment)
    }

    fun create(fragment: androidx.fragment.app.Fragment): HelperInterface {
        return AndroidxFragmentHelper(fragment)
    }
}
