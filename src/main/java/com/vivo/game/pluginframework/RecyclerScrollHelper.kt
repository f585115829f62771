/*
 * Answers whether a RecyclerView already sits at its top or bottom edge. canScrollUp and
 * canScrollDown return true when the list is at that edge. Both first settle null views, missing
 * layout managers and empty adapters. They then defer to the platform canScrollVertically check
 * when one child fills the view, and otherwise compare the first or last visible positions.
 * getDecorationTop reads RecyclerView's private decoration insets by reflection, and
 * findReboundParent finds an enclosing ReboundScrollLayout whose bottom bounds the list.
 */
package com.vivo.game.pluginframework

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.vivo.casualgamecenter.widgets.support.ReboundScrollLayout

object RecyclerScrollHelper {
    /**
     * 通过反射读取 LayoutParams 中装饰区域 Rect 的 top 值，读取失败时返回 0
     */
    private fun getDecorationTop(p: RecyclerView.LayoutParams?): Int {
        // The field is looked up by name on each call; if it is absent or p is null, the exception
        // is printed and 0 is used, so decorations are then ignored.
        try {
            val m = RecyclerView.LayoutParams::class.java.getDeclaredField("mDecorInsets")
            m.isAccessible = true
            val rect = m[p] as Rect
            return rect.top
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 判断 RecyclerView 是否已处于顶部
     * @param view
     * @return
     */
    fun canScrollUp(view: RecyclerView?): Boolean {
        // A null view counts as not at the top.
        if (view == null) {
            return false
        }
        val manager: RecyclerView.LayoutManager? = view.layoutManager
        if (manager == null) {
            // No layout manager, or no items, counts as already at the top.
            return true
        }
        if (manager.itemCount == 0) {
            return true
        }
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, can be measured;
        // other managers report not at the top.
        if (manager !is androidx.recyclerview.widget.LinearLayoutManager) {
            return false
        }
        var borderTop = 0
        // A first child at least as tall as the list may be partly scrolled, so its position says
        // nothing, and only canScrollVertically(-1) decides.
        if (view.childCount > 0 && view.getChildAt(0) != null && view.getChildAt(0).measuredHeight >= view.measuredHeight) {
            // 首个子视图高度不小于 RecyclerView 时，直接按能否向上滚动判断
            return if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Below API 14, scrollY must also be 0 or less.
                !ViewCompat.canScrollVertically(view, -1) && view.getScrollY() <= 0
            } else {
                !ViewCompat.canScrollVertically(
                    view,
                    -1
                )
            }
        } else if (view.childCount > 0) {
            val lp = view.getChildAt(0).layoutParams as RecyclerView.LayoutParams
            // For example, a child top of 30, a margin of 10, a decoration of 8 and padding of 12
            // give 0, so the item sits flush.
            borderTop = view.getChildAt(0).top - lp.topMargin - getDecorationTop(lp) - view.paddingTop
        }
        // At the top only when item 0 is first visible and flush; with no children borderTop stays
        // 0 and the position is -1, which also passes.
        return manager.findFirstVisibleItemPosition() < 1 && borderTop == 0
    }

    /**
     * 判断 RecyclerView 是否已滑到底部
     * @param view
     * @return
     */
    fun canScrollDown(view: RecyclerView?): Boolean {
        if (view == null) {
            return false
        }
        val manager = view.layoutManager
        // Unlike canScrollUp, a missing manager or an empty adapter reports not at the bottom.
        if (manager == null || manager.itemCount == 0) {
            return false
        }
        // With no children, getChildAt(-1) gives null, so the position test below decides.
        if (manager is androidx.recyclerview.widget.LinearLayoutManager) {
            // 末个子视图高度不小于 RecyclerView 时，直接按能否向下滚动判断
            if (view.getChildAt(view.childCount - 1) != null
                && view.getChildAt(view.childCount - 1).measuredHeight >= view.measuredHeight
            ) {
                // Below API 14, scrollY must also be 0 or more.
                return if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    !ViewCompat.canScrollVertically(view, 1) && view.getScrollY() >= 0
                } else {
                    !ViewCompat.canScrollVertically(view, 1)
                }
            } else if (manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                // 嵌套在 ReboundScrollLayout 中时，以外层布局的底部为准
                var rebound = findReboundParent(view)
                // Outside a ReboundScrollLayout, showing the last position is enough.
                if (rebound == null) {
                    return true
                }
                val lastView = manager.findViewByPosition(manager.findLastVisibleItemPosition()) ?: return true
                val location = IntArray(2)
                lastView.getLocationOnScreen(location)
                // Bottoms are compared on screen: an item top of 900 plus height 200 gives 1100
                // and a rebound top of 0 plus height 1080 gives 1080, so the item overhangs and
                // false is returned.
                var itemBottom = location[1] + lastView.measuredHeight
                rebound.getLocationOnScreen(location)
                var targetBottom = location[1] + rebound.measuredHeight
                return itemBottom <= targetBottom
            }
            return false
        } else if (manager is androidx.recyclerview.widget.StaggeredGridLayoutManager) {
            // Staggered grids give one last position per span; the list is at the bottom if any
            // span shows the final item, e.g. spans at 17 and 19 with 20 items.
            val lastAry = manager.findLastVisibleItemPositions(null)
            val lastPos = manager.itemCount - 1
            for (p in lastAry!!) {
                if (p == lastPos) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 向上查找最近的 ReboundScrollLayout 祖先布局
     */
    fun findReboundParent(child: View): ReboundScrollLayout? {
        // Walks the ViewParent chain up to the root and returns the nearest ReboundScrollLayout,
        // or null.
        var parent = child.parent
        while (parent != null) {
            if (parent is ReboundScrollLayout) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }
}
