/*
 * Gives a view press feedback. Constructing the helper installs it as the view's touch listener.
 * It plays a press-down animation on touch down and a press-up animation on release or cancel,
 * mirroring both on an optional shadow view. A release within the touch slop of the down position
 * fires performClick once the press-up animation ends.
 */
package com.vivo.game.pluginframework

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import kotlin.math.abs

internal class ScaleByPressHelper(
    private val view: View,
    private val shadowView: View?
) : View.OnTouchListener {
    private val context: Context
    /**
     * The scaled touch slop from ViewConfiguration in pixels, as a float, compared against raw
     * movement on release.
     */
    private val touchSlop: Float
    /**
     * Raw screen coordinates of the last ACTION_DOWN, the origin for the slop test on ACTION_UP.
     */
    private var originalX = 0f
    private var originalY = 0f
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                originalX = event.rawX
                originalY = event.rawY
                // Clearing first stops a press-up still playing before the press-down starts.
                this.view.clearAnimation()
                this.view.startAnimation(
                    AnimationUtils.loadAnimation(
                        context, R.anim.casual_game_press_down
                    )
                )
                if (shadowView != null) {
                    shadowView.clearAnimation()
                    shadowView.startAnimation(
                        AnimationUtils.loadAnimation(
                            context, R.anim.casual_game_press_down_shadow
                        )
                    )
                }
                // Consuming the down event keeps the later up and cancel events coming to this
                // listener.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val xUp = event.rawX
                val yUp = event.rawY
                val scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.casual_game_press_up)
                // Only a release that stayed within the touch slop counts as a click
                if (abs(xUp - originalX) < touchSlop && abs(yUp - originalY) < touchSlop) {
                    // The click waits for the animation's end. With a slop of 24, a release 10 px
                    // across and 30 px down fails the vertical test, so the animation plays
                    // without a click.
                    scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            this@ScaleByPressHelper.view.performClick()
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                }
                this.view.clearAnimation()
                this.view.startAnimation(scaleAnimation)
                if (shadowView != null) {
                    shadowView.clearAnimation()
                    shadowView.startAnimation(
                        AnimationUtils.loadAnimation(
                            context, R.anim.casual_game_press_up_shadow
                        )
                    )
                }
            }
            // Cancel restores the view with the press-up animations and never clicks.
            MotionEvent.ACTION_CANCEL -> {
                this.view.clearAnimation()
                this.view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.casual_game_press_up))
                if (shadowView != null) {
                    shadowView.clearAnimation()
                    shadowView.startAnimation(
                        AnimationUtils.loadAnimation(
                            context, R.anim.casual_game_press_up_shadow
                        )
                    )
                }
            }
        }
        // Up, cancel and other actions are not consumed, so the view's own onTouchEvent still
        // receives them.
        return false
    }

    companion object {
        /**
         * The new helper needs no stored reference, since the view holds it as its touch listener.
         */
        fun attach(view: View) {
            ScaleByPressHelper(view, null)
        }

        fun attachWithShadow(view: View, shadowView: View?) {
            ScaleByPressHelper(view, shadowView)
        }
    }

    /**
     * Runs after the property initializers and replaces any touch listener set on the view before.
     */
    init {
        context = view.context
        touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop.toFloat()
        view.setOnTouchListener(this)
    }
}
