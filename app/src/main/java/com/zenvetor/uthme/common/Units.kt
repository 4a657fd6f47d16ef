/*
 * Converts between pixels, dp and sp using Resources.getSystem() display metrics, which describe
 * the device screen rather than the app's own configuration.
 */
package com.zenvetor.uthme.common

import android.content.res.Resources
import android.util.TypedValue

object Units {
    fun getScreenWidth(): Float {
        return Resources.getSystem().displayMetrics.widthPixels.toFloat()
    }

    fun getScreenHeight(): Float {
        return Resources.getSystem().displayMetrics.heightPixels.toFloat()
    }

    fun pxToDp(px: Float): Float {
        // Divides by densityDpi/160 and rounds to a whole dp; for example, 300 px at 480 dpi gives
        // 300 / 3 = 100.
        return Math.round(px / (Resources.getSystem().displayMetrics.densityDpi / 160f))
            .toFloat()
    }

    fun dpToPx(dp: Float): Float {
        // Unrounded; 10 dp at 480 dpi gives 30 px.
        return dp * (Resources.getSystem().displayMetrics.densityDpi / 160f)
    }

    /**
     * Equals dp divided by the font scale, because scaledDensity is density times fontScale; a
     * font scale of 1 returns the input.
     */
    fun dpToSp(dp: Float): Float {
        return dp * Resources.getSystem().displayMetrics.density / Resources.getSystem().displayMetrics.scaledDensity
    }

    fun spToPx(sp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp,
            Resources.getSystem().displayMetrics
        )
    }
}
