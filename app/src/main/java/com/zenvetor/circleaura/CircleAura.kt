/*
 * Draws one circular day marker for a calendar-style view: a vertical separator line through the
 * centre, plus one of three circle patterns chosen by the Shape value. Every constructor runs
 * init, which sets up one shared Paint and, outside the layout editor, reads colours and the line
 * flag from XML. onDraw then reuses that single Paint, switching its style and colour before each
 * shape, so the order of those assignments decides what appears on screen.
 */
package com.zenvetor.circleaura

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class CircleAura : View {

    /**
     * Read on every onDraw, so a new value shows after the next redraw; null draws only the
     * separator line.
     */
    var shapeType: Shape? = null
    private lateinit var mShapePaint: Paint
    private var drawLine = false
    private var lineColor = 0
    private var otherDayColor = 0
    private var outerColor = 0
    private var innerColor = 0
    /**
     * Pixel insets subtracted from the view's radius, so a larger value gives a smaller circle.
     */
    private var outerRadius = 0
    private var innerRadius = 0
    private var lineWidth = 0

    enum class Shape {
        TODAY_ACTIVE, TODAY_INACTIVE, OTHER_DAY
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        shapeType = DEFAULT_SHAPE
        mShapePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mShapePaint.setStyle(Paint.Style.FILL)
        mShapePaint.isAntiAlias = true
        // In edit mode or with no attributes, every colour, inset and width stays 0, so nothing
        // visible is drawn and drawLine stays false.
        if (!isInEditMode && attrs != null) {
            initAttributes(context, attrs)
        }
    }

    private fun initAttributes(context: Context, attributeSet: AttributeSet) {
        val attrs: IntArray = R.styleable.CircleAura
        getTypedArray(context, attributeSet, attrs).apply {
            try {
                // The stored integer is used directly as an enum ordinal, so attribute values must
                // follow the TODAY_ACTIVE, TODAY_INACTIVE, OTHER_DAY order.
                shapeType = Shape.values()[this.getInt(R.styleable.CircleAura_shape_type, DEFAULT_SHAPE.ordinal)]
                otherDayColor = this.getInt(R.styleable.CircleAura_other_day_color, Color.WHITE)
                outerColor = this.getInt(R.styleable.CircleAura_outer_color, 0x55098E26)
                innerColor = this.getInt(R.styleable.CircleAura_inner_color, -0x919192)
                lineColor = this.getInt(R.styleable.CircleAura_line_color, -0x919192)
                val defaultOuterRadius = 14.5f
                val defaultInnerRadius = 16f
                val defaultLineWidth = 1.5f
                val defaultDrawLine = true
                // The insets and width come from fixed dp values, not from XML; at density 2 they
                // become 29, 32 and 3 px.
                outerRadius = dpToPx(defaultOuterRadius, resources)
                innerRadius = dpToPx(defaultInnerRadius, resources)
                lineWidth = dpToPx(defaultLineWidth, resources)
                drawLine = this.getBoolean(R.styleable.CircleAura_draw_line, defaultDrawLine)
            } finally {
                // In finally, so the TypedArray is recycled even if a lookup throws.
                recycle()
            }
        }
    }

    private fun getTypedArray(context: Context, attributeSet: AttributeSet, attr: IntArray): TypedArray {
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0)
    }

    protected override fun onDraw(canvas: Canvas) {
        // Integer halves of the measured size; a 100x60 view gives centre (50, 30) and radius 30,
        // the smaller half, so the circle fits both ways.
        val x = measuredWidth / 2
        val y = measuredHeight / 2
        val radius = if (x > y) y else x
        // desenhar linha de separação
        mShapePaint.strokeWidth = lineWidth.toFloat()
        mShapePaint.color = lineColor
        mShapePaint.style = Paint.Style.STROKE
        // Spans the full height at the horizontal centre, under the circles drawn next.
        if (drawLine) canvas.drawLine(x.toFloat(), 0f, x.toFloat(), height.toFloat(), mShapePaint)
        mShapePaint.style = Paint.Style.FILL
        when (shapeType) {
            Shape.TODAY_ACTIVE -> {
                // cor de fundo exterior
                mShapePaint.color = outerColor
                // Integer maths gives 119 out of 255; the next colour assignment replaces this
                // alpha, so only the outer disc is translucent.
                mShapePaint.alpha = 255 * 47 / 100
                canvas.drawCircle(x.toFloat(), y.toFloat(), radius.toFloat(), mShapePaint)
                // cor de fundo interior
                mShapePaint.color = lineColor
                // Because the inner inset is larger than the outer one, the lineColor disc shows
                // as a ring, e.g. radius 50 at density 2 gives discs of 21 and 18 px, a 3 px ring.
                canvas.drawCircle(x.toFloat(), y.toFloat(), (radius - outerRadius).toFloat(), mShapePaint)
                mShapePaint.color = innerColor
                canvas.drawCircle(x.toFloat(), y.toFloat(), (radius - innerRadius).toFloat(), mShapePaint)
            }
            Shape.TODAY_INACTIVE -> {
                mShapePaint.color = lineColor
                canvas.drawCircle(x.toFloat(), y.toFloat(), (radius - outerRadius).toFloat(), mShapePaint)
                mShapePaint.color = innerColor
                canvas.drawCircle(x.toFloat(), y.toFloat(), (radius - innerRadius).toFloat(), mShapePaint)
            }
            Shape.OTHER_DAY -> {
                mShapePaint.color = lineColor
                canvas.drawCircle(x.toFloat(), y.toFloat(), (radius - outerRadius).toFloat(), mShapePaint)
                mShapePaint.color = otherDayColor
                canvas.drawCircle(x.toFloat(), y.toFloat(), (radius - innerRadius).toFloat(), mShapePaint)
            }
            null -> {}
        }
    }

    companion object {
        private val DEFAULT_SHAPE = Shape.TODAY_ACTIVE
        /**
         * The result is truncated, so 14.5 dp at density 1.5 (21.75) becomes 21 px.
         */
        private fun dpToPx(dp: Float, resources: Resources): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
        }
    }
}
