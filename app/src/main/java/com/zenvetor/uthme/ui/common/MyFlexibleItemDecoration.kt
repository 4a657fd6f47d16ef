/*
 * Draws list dividers for a RecyclerView on top of FlexibleItemDecoration. withDivider stores the
 * insets and flags, then passes the drawable and view types to the base class. drawVertical later
 * reads those settings for each visible child whose view holder the base accepts.
 */
package com.zenvetor.uthme.ui.common

import android.content.Context
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import kotlin.math.roundToInt

/**
 * The list dividers: drawn under the rows of the given layouts (or above them, when drawBefore
 * is set), inset from the left and right edges.
 */
class MyFlexibleItemDecoration(context: Context) : FlexibleItemDecoration(context) {

    private var leftInset = 0
    private var rightInset = 0
    private var drawOnLastItem = true
    private var drawBefore = false

    fun withDivider(
        leftInset: Int,
        rightInset: Int,
        drawOnLastItem: Boolean,
        drawBefore: Boolean,
        @DrawableRes resId: Int,
        vararg viewTypes: Int
    ): MyFlexibleItemDecoration {
        this.leftInset = leftInset
        this.rightInset = rightInset
        this.drawOnLastItem = drawOnLastItem
        this.drawBefore = drawBefore
        // viewTypes is an IntArray, so toTypedArray and the spread pass its entries on as separate
        // vararg elements.
        withDivider(resId, *viewTypes.toTypedArray())
        return this
    }

    override fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val divider = mDivider ?: return
        // Counts visible children only. With 5 on screen and drawOnLastItem false, dividers go
        // under children 0 to 3, so the last one on screen gets none.
        val count = if (drawOnLastItem) parent.childCount else parent.childCount - 1
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            if (!shouldDrawDivider(parent.getChildViewHolder(child))) continue
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            // Adding translationY makes the divider move with an animated row. Without drawBefore
            // it sits its own height above the bottom: bottom 300 and height 2 give top 298.
            val top = child.translationY.roundToInt() +
                    if (drawBefore) mBounds.top else mBounds.bottom - divider.intrinsicHeight
            // Parent padding is ignored: insets 16 and 0 on a list 1080 wide span 16 to 1080.
            divider.setBounds(leftInset, top, parent.width - rightInset, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
