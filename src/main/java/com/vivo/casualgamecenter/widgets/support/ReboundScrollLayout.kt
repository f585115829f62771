/*
 * Gives one child, usually a RecyclerView, an elastic edge. When a vertical drag heads toward an
 * edge whose rebound is enabled, onInterceptTouchEvent takes the gesture and onTouchEvent shifts
 * this layout's own scroll by 0.4 of the finger travel. On release, a Scroller springs the scroll
 * back over 1000 ms, and computeScroll applies it frame by frame. mLastY is recorded only in
 * onInterceptTouchEvent on ACTION_DOWN, and onTouchEvent measures every move from it.
 */
package com.vivo.casualgamecenter.widgets.support

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.recyclerview.widget.RecyclerView
import com.vivo.game.pluginframework.RecyclerScrollHelper
import com.vivo.ic.VLog

/**
 * @Desc: ReboundScrollLayout
 */
class ReboundScrollLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Drives the spring-back animation started on ACTION_UP and read by computeScroll.
     */
    private val mScroller: Scroller = Scroller(context)
    /**
     * mStart and mEnd hold scrollY at press and at release; their difference is how far the
     * spring-back travels.
     */
    private var mStart = 0
    private var mEnd = 0
    private var mLastY = 0

    private var mIsTopBoundEnable  = false  //顶部回弹效果
    private var mIsBottomBoundEnable = false //底部回弹效果

    private var mConvertView  : View? = null
    private var mRecyclerView : RecyclerView? = null

    companion object {
        private val TAG : String  = "ReboundScrollLayout"
    }

    override fun computeScroll() {
        super.computeScroll()
        // While the Scroller runs, each frame moves to its current Y and asks for another frame,
        // until computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            //这里调用View的scrollTo()完成实际的滚动
            scrollTo(0, mScroller.currY)
            //必须调用该方法，否则不一定能看到滚动效果
            postInvalidate()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only one child is allowed; mRecyclerView is set only when that child is a RecyclerView,
        // otherwise null is passed to RecyclerScrollHelper.
        if (childCount > 1) {
            throw RuntimeException(ReboundScrollLayout::class.java
                    .simpleName + "can only have one child view")
        }
        mConvertView = getChildAt(0)
        if (mConvertView != null && mConvertView is RecyclerView) {
            mRecyclerView = mConvertView as RecyclerView
        }
    }

    /**
     * 事件拦截：滑到开启了回弹的边界时才进行事件拦截
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val y: Int = ev.y.toInt()
        VLog.d(TAG, "相对于组件划过的距离==$y")
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> mLastY = y
            MotionEvent.ACTION_MOVE -> {
                // A downward finger move (y grows) is taken only with top rebound on and
                // canScrollUp true, an upward move only with bottom rebound on and canScrollDown
                // true; otherwise the child keeps the events.
                if (y - mLastY > 0 && mIsTopBoundEnable && RecyclerScrollHelper.canScrollUp(mRecyclerView)) {
                    return true
                }
                if (y - mLastY < 0 && mIsBottomBoundEnable && RecyclerScrollHelper.canScrollDown(mRecyclerView)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 重写onTouchEvent
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val y: Int = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> mStart = scrollY
            MotionEvent.ACTION_MOVE -> {
                if (!mScroller.isFinished) {
                    //弹回的过程中，直接终止，这样用户可以同时进行下啦操作
                    mScroller.abortAnimation()
                }
                // The offset runs from the press point, not from the previous move, and is damped:
                // pressing at y=100 and dragging to y=200 gives (100-200)*0.4 = -40, so
                // scrollTo(0, -40) shows the content 40 px lower.
                val mChange = (mLastY - y) * 0.4
                scrollTo(0, (mChange).toInt())
            }
            MotionEvent.ACTION_UP -> {
                // Continuing the example with mStart 0, mEnd is -40 and dScrollY is -40, so
                // startScroll runs from -40 by +40 back to 0.
                mEnd = scrollY
                val dScrollY = mEnd - mStart
                //回弹动画
                mScroller.startScroll(0, mEnd, 0, -dScrollY, 1000)
            }
        }
        //必须调用该方法，否则不一定能看到scrollTo()的效果
        postInvalidate()
        // Returns true for every action so the rest of the gesture keeps coming here once taken.
        return true
    }

    fun setTopBoundEnable(isEnable : Boolean) {
        mIsTopBoundEnable = isEnable
    }

    fun setBottomBoundEnable(isEnable : Boolean) {
        mIsBottomBoundEnable    = isEnable
    }
}
