package com.zenvetor.uthme.testing

import android.graphics.Paint
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPaint

/**
 * Robolectric's Paint (legacy graphics, the only mode on Linux Arm) has no native text measurement, so two paints
 * never compare equal for it and TextView refuses every precomputed text (setTextFuture, as the grade rows use) with
 * "PrecomputedText's Parameters don't match". Here they compare equal, as the same paint settings do on a device.
 */
@Implements(Paint::class)
class TextMeasurementPaint : ShadowPaint() {
    @Implementation
    protected fun equalsForTextMeasurement(other: Paint): Boolean = true
}
