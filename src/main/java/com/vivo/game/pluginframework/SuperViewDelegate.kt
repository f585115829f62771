/*
 * Creates view holders by reflection: createViewHolder finds VH's public constructor taking
 * ViewGroup and int and calls it with the parent and the stored layout id.
 */
package com.vivo.game.pluginframework

import android.view.ViewGroup
import androidx.annotation.LayoutRes

class SuperViewDelegate<VH : BaseViewHolder<*>>(
        private val viewClass: Class<VH>,
        @LayoutRes private val layoutId: Int): ItemViewDelegate<VH> {

    companion object {
        private const val TAG = "SuperViewDelegate"
    }

    override fun createViewHolder(parent: ViewGroup?): VH {
        // Without that exact public constructor, with a primitive int, getConstructor throws
        // NoSuchMethodException.
        val constructor = viewClass.getConstructor(ViewGroup::class.java, Int::class.javaPrimitiveType)
        return constructor.newInstance(parent, layoutId)
    }
}
