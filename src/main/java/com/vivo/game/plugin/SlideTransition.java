/*
 * Builds ObjectAnimators that slide a view along X or Y by a pixel distance relative to a chosen
 * Gravity edge, serving as a TransitionAnimatorProvider. createInAnimator and createOutAnimator
 * pass the stored edge and a resolved distance to the static enter and exit builders. Those
 * builders pick the axis and direction, mirroring START and END for right-to-left containers. Each
 * animator puts the view back at the translation it had when the animator was built once the
 * animation ends.
 */
package com.vivo.game.plugin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SlideTransition 在两个表面相对于彼此的转换过程中，将距离转换（以Y 轴或
 * X 轴为单位）应用于动画，使它们进出。
 */
public final class SlideTransition implements TransitionAnimatorProvider {

  @Retention(RetentionPolicy.SOURCE)
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public @interface SlideEdge {
  }

  /**
   * Marks slideDistance as not set, so resolveDefaultSlideDistance reads a dimension resource
   * instead. setSlideDistance rejects negatives, so this value cannot be restored through it.
   */
  public static final int DISTANCE_UNSET = -1;

  /**
   * Not checked when assigned; any value other than the six handled Gravity edges fails only when
   * an animator is created, with IllegalArgumentException.
   */
  public int slideEdge;

  @Px
  public int slideDistance = DISTANCE_UNSET;

  /**
   * 根据指定的 {@link Gravity} 边创建新的 SlideTransition，see {@link #getSlideEdge()}。
   *
   * @param slideEdge 滑动的边。有效值是 Gravity.START、Gravity.END、Gravity.TOP、Gravity.BOTTOM、Gravity.LEFT 和 Gravity.RIGHT
   *
   */
  public SlideTransition(int slideEdge) {
    this.slideEdge = slideEdge;
  }

  /**
   * 获取滑动距离（像素），未设置时为 -1。
   */
  @Px
  public int getSlideDistance() {
    return slideDistance;
  }

  /**
   * 获取该转换将作用的边，取值为 {@link Gravity}，有效值包括 Gravity.START、Gravity.END、Gravity.TOP、Gravity.BOTTOM、Gravity.LEFT 和 Gravity.RIGHT。
   */
  public int getSlideEdge() {
    return slideEdge;
  }

  public void setSlideDistance(@Px int distance) {
    // Zero is accepted and gives animators that do not move the view; direction comes only from
    // the edge, never from the sign of the distance.
    if (distance < 0) {
      throw new IllegalArgumentException(
          "Slide distance must be positive. If attempting to "
              + "reverse the direction of the slide, use setSlideEdge(int) instead.");
    }
    slideDistance = distance;
  }

  public void setSlideEdge(int slideEdge) {
    this.slideEdge = slideEdge;
  }

  @Nullable
  @Override
  public Animator createOutAnimator(
      @NonNull ViewGroup container, @NonNull View view) {
    // The distance is resolved on every call, using the animated view's context for the default
    // resource.
    return createExitAnimator(
        container, view, slideEdge, resolveDefaultSlideDistance(view.getContext()));
  }

  @Nullable
  @Override
  public Animator createInAnimator(
      @NonNull ViewGroup container, @NonNull View view) {
    return createEnterAnimator(
        container, view, slideEdge, resolveDefaultSlideDistance(view.getContext()));
  }

  /**
   * Animates translation from its current value outward by slideDistance. With x = 0 and distance
   * 30, START runs 0 to 30 in a left-to-right container and 0 to -30 in a right-to-left one, then
   * the view is reset to 0.
   */
  public static Animator createExitAnimator(
      View container, View view, int slideEdge, @Px int slideDistance) {
    float x = view.getTranslationX();
    float y = view.getTranslationY();

    switch (slideEdge) {
      case Gravity.START:
        return createTranslationXAnimator(
            view, x, isRtl(container) ? (x - slideDistance) : (x + slideDistance), x);
      case Gravity.END:
        return createTranslationXAnimator(
            view, x, isRtl(container) ? (x + slideDistance) : (x - slideDistance), x);
      case Gravity.LEFT:
        // LEFT and RIGHT ignore layout direction, unlike START and END.
        return createTranslationXAnimator(view, x, x - slideDistance, x);
      case Gravity.TOP:
        // Vertical exits: TOP raises translationY by the distance and BOTTOM lowers it.
        return createTranslationYAnimator(view, y, y + slideDistance, y);
      case Gravity.RIGHT:
        return createTranslationXAnimator(view, x, x + slideDistance, x);
      case Gravity.BOTTOM:
        return createTranslationYAnimator(view, y, y - slideDistance, y);
      default:
        throw new IllegalArgumentException("Invalid slide direction: " + slideEdge);
    }
  }

  /**
   * Prefers an explicitly set distance; otherwise getDimensionPixelSize reads the resource and
   * converts it to whole pixels.
   */
  private int resolveDefaultSlideDistance(Context context) {
    return slideDistance != DISTANCE_UNSET
        ? slideDistance
        : context.getResources()
        .getDimensionPixelSize(R.dimen.mtrl_transition_shared_axis_slide_distance);
  }

  /**
   * Mirror of createExitAnimator: the view starts offset by slideDistance and animates back to its
   * current translation. For example, START in a left-to-right container with x = 0 and distance
   * 30 runs from -30 to 0.
   */
  public static Animator createEnterAnimator(
      View container, View view, int slideEdge, @Px int slideDistance) {
    float x = view.getTranslationX();
    float y = view.getTranslationY();

    switch (slideEdge) {
      case Gravity.START:
        return createTranslationXAnimator(
            view,
            isRtl(container) ? (x + slideDistance) : (x - slideDistance),
            x,
            x);
      case Gravity.END:
        return createTranslationXAnimator(
           view,
            isRtl(container) ? (x - slideDistance) : (x + slideDistance),
            x,
            x);
      case Gravity.LEFT:
        return createTranslationXAnimator(view, x + slideDistance, x, x);
      case Gravity.TOP:
        return createTranslationYAnimator(view, y - slideDistance, y, y);
      case Gravity.RIGHT:
        return createTranslationXAnimator(view, x - slideDistance, x, x);
      case Gravity.BOTTOM:
        return createTranslationYAnimator(view, y + slideDistance, y, y);
      default:
        throw new IllegalArgumentException("Invalid slide direction: " + slideEdge);
    }
  }

  /**
   * finalTransY is captured when the animator is built, not when it starts, so any translation
   * change made between those two moments is undone at the end.
   */
  public static Animator createTranslationYAnimator(
      View view, float startY, float endY, final float finalTransY) {
    Animator animator =
        ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, endY));
    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // Resets translation when the animation ends so that an exit leaves no offset on the
            // view; cancel() also dispatches onAnimationEnd, so this reset runs in that case too.
            view.setTranslationY(finalTransY);
          }
        });
    return animator;
  }

  /**
   * Same as createTranslationYAnimator, on the X axis.
   */
  public static Animator createTranslationXAnimator(
      View view, float startX, float endX, final float finalTransX) {
    Animator animator =
        ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, endX));
    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            view.setTranslationX(finalTransX);
          }
        });
    return animator;
  }

  /**
   * Decides how START and END map onto the X axis; the direction checked is the container's, not
   * the animated view's.
   */
  public static boolean isRtl(View view) {
    return ViewLayoutUtils.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
  }
}
