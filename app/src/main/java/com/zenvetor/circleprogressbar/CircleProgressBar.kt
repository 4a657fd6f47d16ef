/*
 * Shows a circular progress ring behind a text view's text. The init block reads thickness,
 * progress, colour and range from XML and builds two stroke paints: a faint full ring and an arc
 * in the full colour. onMeasure forces a square and fits the drawing rectangle inside it, and
 * onDraw paints the ring and then the arc over the text. setProgress changes the range and value
 * and triggers a redraw.
 */
package com.zenvetor.circleprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.min

class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Pixel width shared by both paints and by the inset of rectF.
     */
    private var strokeWidth = 6f
    private var progress = 0f
    private var min = 0
    private var max = 100
    private var color = 0x55098E26
    private var startAngle = -90F

    private var rectF = RectF()
    private lateinit var backgroundPaint: Paint
    private lateinit var foregroundPaint: Paint

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0)
        // getDimension converts the XML value into pixels.
        strokeWidth = array.getDimension(R.styleable.CircleProgressBar_progressBarThickness, strokeWidth)
        progress = array.getFloat(R.styleable.CircleProgressBar_progress, progress)
        color = array.getInt(R.styleable.CircleProgressBar_progressbarColor, color)
        min = array.getInt(R.styleable.CircleProgressBar_min, min)
        max = array.getInt(R.styleable.CircleProgressBar_max, max)
        array.recycle()

        // Both paints copy colour and width once here, so later changes to color or strokeWidth do
        // not reach them.
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = adjustAlpha(this@CircleProgressBar.color, 0.3f)
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressBar.strokeWidth
        }
        foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = this@CircleProgressBar.color
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressBar.strokeWidth
        }
    }

    /**
     * Scales only the alpha channel and rounds; alpha 200 with factor 0.3 gives 60.
     */
    private fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha = Math.round(Color.alpha(color) * factor)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the smaller of the resolved width and height, so the view is always square.
        with(getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)) {
            val min = min(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), this)
            setMeasuredDimension(min, min);
            // Inset by half the stroke so the stroke stays inside the view; 6 px stroke on a 200
            // px square gives 3..197.
            rectF.set(strokeWidth / 2, strokeWidth / 2, min - strokeWidth / 2, min - strokeWidth / 2)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawOval(rectF, backgroundPaint)
        // The sweep is 360 * (progress - min) / (max - min), so progress 25 with min 0 and max 100
        // draws 90 degrees clockwise from the top.
        canvas?.drawArc(rectF, startAngle, 360 * (progress - min) / (max - min), false, foregroundPaint)
    }

    /**
     * Values are not clamped, so progress outside min..max gives a sweep below 0 or above 360
     * degrees, and min must differ from max for the sweep to be finite.
     */
    fun setProgress(min: Int, max: Int, progress: Float) {
        this.min = min
        this.max = max
        this.progress = progress
        invalidate()
    }
}
