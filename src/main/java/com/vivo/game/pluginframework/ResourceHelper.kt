/*
 * Resolves resources, layouts and pixel conversions against BaseApplication.appContext, which is
 * read afresh on each access. Members that use context or resources dereference it with !!, so
 * they throw NullPointerException while appContext is null. pxToSp and dpToPxWithContext use the
 * context passed in instead.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import com.vivo.casualgamecenter.core.base.BaseApplication

object ResourceHelper {
    val context: Context?
        get() = BaseApplication.appContext

    fun createTransparentDrawable(): Drawable {
        return ShapeDrawable(OvalShape()).apply {
            // Paints an oval ShapeDrawable with the transparent system colour, so it takes up
            // bounds but draws nothing visible.
            paint.color = context!!.resources.getColor(android.R.color.transparent)
        }
    }

    fun getDimenPixelSize(resId: Int): Int {
        return resources.getDimensionPixelSize(resId)
    }

    val resources: Resources
        get() = context!!.resources

    /**
     * 根据drawable的id返回drawable
     */
    fun getDrawableById(resId: Int): Drawable {
        return resources.getDrawable(resId)
    }

    /**
     * 根据资源id返回字符串
     */
    fun getStringById(resId: Int): String {
        return resources.getString(resId)
    }

    /**
     * 根据资源id返回字符串数组
     */
    fun getStringArrayById(resId: Int): Array<String> {
        return resources.getStringArray(resId)
    }

    fun inflateLayout(resource: Int): View {
        val inflater = LayoutInflater.from(context)
        // With a null parent, the root's layout params are not applied and the view is returned
        // unattached.
        return inflater.inflate(resource, null)
    }

    /**
     * 根据资源id返回字符串集合
     */
    fun getStringListById(resId: Int): List<String> {
        val stringArray = resources.getStringArray(resId)
        // Copies the resource array into a new mutable ArrayList, keeping resource order.
        val list: MutableList<String> = ArrayList()
        for (str in stringArray) {
            list.add(str)
        }
        return list
    }

    /**
     * 根据color的资源id返回ColorStateList
     */
    fun getColorStateListById(resId: Int): ColorStateList {
        return resources.getColorStateList(resId)
    }

    /**
     * 根据color的资源id返回颜色Color
     */
    fun getColorById(resId: Int): Int {
        return resources.getColor(resId)
    }

    /**
     * px to sp
     */
    fun pxToSp(context: Context, pxValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        // Adding 0.5 before truncation rounds to nearest for positive values; 30 px at
        // scaledDensity 2 gives 15.5, which truncates to 15.
        return (pxValue / fontScale + 0.5f).toInt()
    }

    /**
     * dp to px
     */
    fun dpToPx(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        // Uses the same rounding; 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun dpToPxWithContext(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 列表转换为数组
     */
    fun toStringArray(ls: List<String>): Array<String> {
        return ls.toTypedArray()
    }
}
