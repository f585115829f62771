/*
 * Touch listener that plays press-down scale animations on a view, and optionally on a shadow
 * view, when the finger goes down. It plays press-up animations on release or cancel. A release
 * counts as a click only if the finger moved less than the touch slop on both axes, and
 * performClick then runs when the up animation ends. Constructing the helper registers it on the
 * view, so attach keeps no instance.
 */
package com.vivo.game.plugin

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import kotlin.math.abs

class ScaleByPressHelper(
    private val view: View,
    private val shadowView: View?
) : View.OnTouchListener {

    private val context: Context = view.context
    private val touchSlop: Float
    private var downRawX = 0f
    private var downRawY = 0f

    init {
        val vc = ViewConfiguration.get(view.context)
        touchSlop = vc.getScaledTouchSlop().toFloat()
        // Replaces any touch listener the view already had.
        view.setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                view.clearAnimation()
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.casual_game_press_down))
                if (shadowView != null) {
                    shadowView.clearAnimation()
                    shadowView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.casual_game_press_down_shadow))
                }
                // Consuming DOWN keeps the later events of the gesture coming to this listener.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val upRawX = event.rawX
                val upRawY = event.rawY
                val upAnimation = AnimationUtils.loadAnimation(context, R.anim.casual_game_press_up)
                // Example: with a slop of 8 px, a release 5 px right and 3 px down from the press
                // is a click, while 9 px on either axis is not.
                val clickable = abs(upRawX - downRawX) < touchSlop && abs(upRawY - downRawY) < touchSlop
                if (clickable) {
                    upAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            view.performClick()
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                }
                // Clearing first stops any running press-down animation before the up animation
                // starts.
                view.clearAnimation()
                view.startAnimation(upAnimation)
                if (shadowView != null) {
                    shadowView.clearAnimation()
                    shadowView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.casual_game_press_up_shadow))
                }
            }
            // Cancel plays the same up animations but never clicks.
            MotionEvent.ACTION_CANCEL -> {
                view.clearAnimation()
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.casual_game_press_up))
                if (shadowView != null) {
                    shadowView.clearAnimation()
                    shadowView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.casual_game_press_up_shadow))
                }
            }
        }
        // UP, CANCEL and any other action return false, leaving the event unconsumed.
        return false
    }

    companion object {
        fun attach(view: View) {
            ScaleByPressHelper(view, null)
        }

        fun attach(view: View, shadowView: View?) {
            ScaleByPressHelper(view, shadowView)
        }
    }
}
