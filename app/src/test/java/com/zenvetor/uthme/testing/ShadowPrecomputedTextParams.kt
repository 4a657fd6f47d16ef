package com.zenvetor.uthme.testing

import android.graphics.text.LineBreakConfig
import android.text.PrecomputedText
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric's legacy graphics (the only ones on Linux Arm) can't compare two paints for text measurement, a native
 * call that answers false there, so a TextView refuses every PrecomputedText (AppCompatTextView.setTextFuture, as the
 * grades rows use) with IllegalArgumentException. This answers "usable", as a device does for text precomputed with
 * the view's own parameters.
 */
@Implements(PrecomputedText.Params::class)
class ShadowPrecomputedTextParams {
    @Implementation
    protected fun checkResultUsable(paint: TextPaint, textDir: TextDirectionHeuristic, strategy: Int, frequency: Int, lbConfig: LineBreakConfig): Int =
        PrecomputedText.Params.USABLE
}
