/*
 * Holds rounded-corner and border settings: a uniform radius, per-corner on/off flags, optional
 * per-corner radii, and a border width and color. Setters return this so calls can be chained, and
 * the getters expose the values through CornerStyle. All four corner flags start as true.
 */
package com.vivo.game.pluginframework;

/**
 * 圆角配置
 * 角的顺序为: top-left、top-right、bottom-left、bottom-right
 */
public class CornerConfig implements CornerStyle {
    public float radius = 0;

    // 左上角
    public boolean topLeftRounded = true;
    // 右上角
    public boolean topRightRounded = true;
    // 左下角
    public boolean bottomLeftRounded = true;
    // 右下角
    public boolean bottomRightRounded = true;
    public float borderWidth = 0;
    public int borderColor;
    /**
     * Stays null until setCornerRadii or setBorder fills it. The order is top-left, top-right,
     * bottom-left, bottom-right, matching the setter arguments.
     */
    public float[] cornerRadii;

    public CornerConfig(float radius) {
        this.radius = radius;
    }

    public CornerConfig setBorder(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        // Default radii are derived only when none have been set, so an earlier setCornerRadii
        // call is kept. For example, setBorder(4, color) on a fresh config yields radii {2, 2, 2,
        // 2}. A zero or negative width leaves cornerRadii untouched.
        if (borderWidth > 0 && cornerRadii == null) {
            // 圆角大小默认等于 borderWidth 的一半
            float half = borderWidth / 2;
            setCornerRadii(half, half, half, half);
        }
        return this;
    }

    public CornerConfig setCornerFlags(boolean topLeft, boolean topRight
            , boolean bottomLeft, boolean bottomRight) {
        this.topLeftRounded = topLeft;
        this.topRightRounded = topRight;
        this.bottomLeftRounded = bottomLeft;
        this.bottomRightRounded = bottomRight;
        return this;
    }

    public CornerConfig setCornerRadii(float topLeft, float topRight
            , float bottomLeft, float bottomRight) {
        // Each call replaces the whole array rather than editing the existing one.
        cornerRadii = new float[]{topLeft, topRight, bottomLeft, bottomRight};
        return this;
    }

    public float getRadius() {
        return this.radius;
    }

    public float[] getCornerRadii() {
        return this.cornerRadii;
    }

    public boolean isTopLeftRounded() {
        return this.topLeftRounded;
    }

    public boolean isTopRightRounded() {
        return this.topRightRounded;
    }

    public boolean isBottomLeftRounded() {
        return this.bottomLeftRounded;
    }

    public boolean isBottomRightRounded() {
        return this.bottomRightRounded;
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    public int getBorderColor() {
        return this.borderColor;
    }
}
