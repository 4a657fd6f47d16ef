package com.zenvetor.uthme.testing

import android.graphics.text.LineBreakConfig
import android.text.PrecomputedText
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric's legacy graphics leave Paint's native text-measuring comparison unanswered (false), so a
 * TextView refuses every precomputed text (AppCompatTextView.setTextFuture, which the grade rows use) and
 * the grades tab throws while laid out. On a device the text precomputed with the view's own metrics is
 * usable by that view. Add it to a test's @Config shadows where the grades tab shows grades.
 */
@Implements(PrecomputedText.Params::class)
class ShadowPrecomputedTextParams {
    @Suppress("UNUSED_PARAMETER")
    @Implementation
    protected fun checkResultUsable(
        paint: TextPaint, textDir: TextDirectionHeuristic, strategy: Int, frequency: Int, lbConfig: LineBreakConfig
    ): Int = 2 // PrecomputedText.Params.USABLE
}
