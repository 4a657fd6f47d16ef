/*
 * Turns schedule year indices into labels and makes sure the first label is present.
 */
package com.zenvetor.uthme.exts

import android.content.Context
import com.zenvetor.uthme.R

fun List<Int>.toScheduleYears(context: Context): List<String> {
    val yearArray = context.resources.getStringArray(R.array.schedule_years)
    val result = mutableListOf<String>().apply {
        this@toScheduleYears.forEach {
            this.add(yearArray[it])
        }
    }
    // When absent, label 0 is prepended, so [2, 3] gives labels 0, 2, 3, while [2, 0] keeps its
    // order.
    if (!result.contains(yearArray[0])) {
        result.add(0, yearArray[0])
    }

    return result.toList()
}
