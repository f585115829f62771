/*
 * Gives shortcuts to the application's resources, plus unit conversions, through the context
 * returned by BaseApplication.getAppContext. That context is fetched again on every call. Each
 * method that goes through resources or context!! throws NullPointerException while it is null, so
 * those methods only work once the application context exists.
 */
package com.vivo.game.plugin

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
    /**
     * Read anew on every access, not cached.
     */
    val context: Context?
        get() = BaseApplication.getAppContext()

    val resources: Resources
        get() = context!!.resources

    fun createTransparentOval(): Drawable {
        val shapeDrawable = ShapeDrawable(OvalShape())
        val shapePaint = shapeDrawable.paint
        // The transparent color keeps the oval invisible when drawn, while it still has a shape
        // and a paint.
        shapePaint.color = context!!.resources.getColor(android.R.color.transparent)
        return shapeDrawable
    }

    fun getDimensionPixelSize(resId: Int): Int {
        return resources.getDimensionPixelSize(resId)
    }

    fun getDrawable(resId: Int): Drawable {
        return resources.getDrawable(resId)
    }

    fun getString(resId: Int): String {
        return resources.getString(resId)
    }

    fun getStringArray(resId: Int): Array<String> {
        return resources.getStringArray(resId)
    }

    fun inflateLayout(layoutId: Int): View {
        // No parent is passed, so the layout params on the XML root are not applied to the
        // returned view.
        return LayoutInflater.from(context).inflate(layoutId, null)
    }

    /**
     * Copies the array in order into a new mutable ArrayList; an empty array gives an empty list.
     */
    fun getStringList(resId: Int): List<String> {
        val stringArray = resources.getStringArray(resId)
        val list = ArrayList<String>()
        for (s: String in stringArray) {
            list.add(s)
        }
        return list
    }

    fun getColorStateList(resId: Int): ColorStateList {
        return resources.getColorStateList(resId)
    }

    fun getColor(resId: Int): Int {
        return resources.getColor(resId)
    }

    fun pxToSp(context: Context, px: Float): Int {
        val scale = context.resources.displayMetrics.scaledDensity
        // Adding 0.5 before truncating rounds positive values to the nearest integer; e.g. 31 px
        // at scaledDensity 2 gives 15.5 + 0.5 = 16.
        return (px / scale + 0.5f).toInt()
    }

    fun dpToPx(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        // Same rounding as pxToSp; e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Reads density from the given context, so this overload does not depend on the application
     * context.
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun toStringArray(ls: List<String>): Array<String> {
        return ls.toTypedArray()
    }
}
