/*
 * Draws a circular progress dial: a filled background disc, a translucent pie wedge for progress
 * and an outlined ring on top. Colours, progress and ring width start from the companion defaults,
 * are overridden by XML attributes in the constructor, and can be changed later by setters that
 * each call invalidate to redraw. onDraw stores its canvas in a field that drawStrokeCircle then
 * draws on, so that helper only works during or after a draw pass. When a side is not measured
 * exactly, it falls back to 100 px.
 */
package com.vivo.casualgamecenter.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.vivo.game.pluginframework.R
import java.util.HashMap

class CircularArcProgressView : View {
    private val circlePaint: Paint
    private val strokePaint: Paint
    private val arcPaint: Paint
    private var canvas: Canvas? = null
    private var viewCache: HashMap<Int, View?>? = null


    init {
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint.style = Paint.Style.FILL
        circlePaint.color = DEFAULT_CIRCLE_BG_COLOR
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = DEFAULT_STROKE_WIDTH.toFloat()
        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        arcPaint.style = Paint.Style.FILL
    }

    /**
     * These initialisers run after the init block but before the secondary constructor body, so
     * setupAttributes overwrites them with XML values.
     */
    private var strokeColor = DEFAULT_STROKE_COLOR
    private var progressColor = DEFAULT_PROGRESS_COLOR
    private var progress = DEFAULT_PROGRESS
    private var circleBackgroundColor = DEFAULT_CIRCLE_BG_COLOR
    private var circleStrokeWidth = DEFAULT_STROKE_WIDTH

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun setCircleBackgroundColor(color: Int) {
        circleBackgroundColor = color
        invalidate()
    }

    fun setCircleStrokeWidth(width: Int) {
        circleStrokeWidth = width
        invalidate()
    }

    private fun drawStrokeCircle(color: Int) {
        // The inset uses the default stroke width, not circleStrokeWidth; for a view 100 px tall
        // the radius is 40.
        val radius = height.toFloat() / 2 - DEFAULT_STROKE_WIDTH
        strokePaint.color = color
        canvas?.drawCircle(width / 2f, height / 2f, radius, strokePaint)
    }

    private fun setupAttributes(attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CircularArcProgressView, 0, 0
        )
        // 设置画线的颜色
        strokeColor = a.getColor(
            R.styleable.CircularArcProgressView_strokeColor, DEFAULT_STROKE_COLOR
        )
        // 设置进度颜色
        progressColor = a.getColor(
            R.styleable.CircularArcProgressView_progressColor, DEFAULT_PROGRESS_COLOR
        )
        // 设置进度
        progress = a.getColor(R.styleable.CircularArcProgressView_progress, DEFAULT_PROGRESS)
        // 设置实心圆背景颜色
        circleBackgroundColor = a.getColor(
            R.styleable.CircularArcProgressView_circleBackgroundColor, DEFAULT_CIRCLE_BG_COLOR
        )
        // 设置边框粗细
        circleStrokeWidth = a.getInteger(
            R.styleable.CircularArcProgressView_circleStrokeWidth, DEFAULT_STROKE_WIDTH
        )
        // Recycling returns the TypedArray to the system pool, so it must not be read after this
        // line.
        a.recycle()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        this.canvas = canvas
        // Bounds form a square with sides of height minus 20, centred on the view; for 100×100 the
        // left and top are 10 and the right and bottom are 90.
        val left = width / 2f - (height / 2f - DEFAULT_STROKE_WIDTH)
        val top = height / 2f - (height / 2f - DEFAULT_STROKE_WIDTH)
        val right = width / 2f + (height / 2f - DEFAULT_STROKE_WIDTH)
        val bottom = height / 2f + (height / 2f - DEFAULT_STROKE_WIDTH)
        //大扇形的区域,并且矩形区域内接圆的外切圆
        val ovalOuter = RectF(left, top, right, bottom)
        //小扇形的区域,并且矩形区域内接圆的外切圆
        val ovalInner = RectF(
            left + DEFAULT_STROKE_WIDTH / 2,
            top + DEFAULT_STROKE_WIDTH / 2,
            right - DEFAULT_STROKE_WIDTH / 2,
            bottom - DEFAULT_STROKE_WIDTH / 2
        )

        //绘制实心圆背景
        circlePaint.color = circleBackgroundColor
        canvas.drawCircle(
            width / 2f, height / 2f, height / 2f - DEFAULT_STROKE_WIDTH, circlePaint
        )

        //设置扇形区域的绘制样式及颜色
        arcPaint.color = progressColor
        // 255 × 0.6 = 153, about 60% opacity. The wedge uses ovalInner, which is 5 px inside the
        // bounds (10 / 2 in integer division), and starts at 270° (top). Its sweep is (progress /
        // 100 − 1) × 360, negative and so counterclockwise: progress 25 gives −270°, covering the
        // 75% still to go, and progress 100 gives 0, drawing nothing.
        arcPaint.alpha = (255 * 0.6).toInt()

        //画圆弧显示进度
        canvas.drawArc(
            ovalInner, 270F, (progress / 100f - 1) * 360f, true, arcPaint
        )

        //设置空心边框的粗细
        strokePaint.strokeWidth = circleStrokeWidth.toFloat()
        // Drawn last so the ring sits over the disc and the wedge.
        drawStrokeCircle(strokeColor)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        //Wrap_content
        val width = if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            // AT_MOST and UNSPECIFIED, as with wrap_content, both give a fixed 100 px and ignore
            // the offered size.
            100
        } else if (widthMode == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            100
        }

        //Wrap_content
        val height = if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            100
        } else if (heightMode == MeasureSpec.EXACTLY) {
            heightSize
        } else {
            100
        }

        setMeasuredDimension(width, height)
    }

    companion object {
        //画线的颜色，蓝色
        const val DEFAULT_STROKE_COLOR = Color.BLUE

        //进度颜色
        const val DEFAULT_PROGRESS_COLOR = Color.GREEN

        //进度
        const val DEFAULT_PROGRESS = 270

        //画线的粗细
        const val DEFAULT_STROKE_WIDTH = 10

        //实心圆背景颜色
        const val DEFAULT_CIRCLE_BG_COLOR = Color.WHITE
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        // This constructor requires an AttributeSet, which setupAttributes reads through the
        // theme.
        setupAttributes(attrs)
    }

    fun getCachedView(id: Int): View? {
        return (viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }).getOrPut(id) {
            findViewById(id)
        }
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }
}
