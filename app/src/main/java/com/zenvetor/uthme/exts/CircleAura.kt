/*
 * Chooses a CircleAura shape from a time range string and a day. Both functions read four
 * two-digit groups as start hour, start minute, end hour and end minute, and turn them into minute
 * totals. They compare those totals with Utils.getNow only when the day matches Utils.getToday.
 * One takes a Date and the other takes an index into the app's day names.
 */
package com.zenvetor.uthme.exts

import android.content.Context
import com.zenvetor.circleaura.CircleAura
import com.zenvetor.uthme.common.Utils
import java.util.Date

fun CircleAura.setupWithDate(
    context: Context,
    time: String,
    date: Date
) {
    val findings = time.findAllRegex("\\d\\d")
    // Without exactly four groups the range cannot be read, so the neutral TODAY_INACTIVE shape is
    // used.
    if (findings.count() != 4) {
        shapeType = CircleAura.Shape.TODAY_INACTIVE
    } else {
        val todayDate: Date = Date()
        // A different calendar date ends here as OTHER_DAY, before the weekday comparison.
        if (todayDate.toAppFormat(context) != date.toAppFormat(context)) {
            shapeType = CircleAura.Shape.OTHER_DAY
            return
        }
        val times = findings.map { res -> res.value }.toList()
        val startTotalMins = (times[0].toInt() * 60) + times[1].toInt()
        val endTotalMins = (times[2].toInt() * 60) + times[3].toInt()
        val todayStr = Utils.getToday(context)
        val currTime = Utils.getNow(context)
        if (todayStr == date.toResourceDay(context)) {
            // Example: a range 09:30-11:00 gives 570 and 660. If getNow returns 600 the shape is
            // TODAY_ACTIVE, at 661 it is OTHER_DAY, and at 500 it is TODAY_INACTIVE.
            when {
                endTotalMins < currTime -> {
                    shapeType = CircleAura.Shape.OTHER_DAY
                }
                startTotalMins <= currTime -> {
                    shapeType = CircleAura.Shape.TODAY_ACTIVE
                }
                else -> {
                    shapeType = CircleAura.Shape.TODAY_INACTIVE
                }
            }
        } else shapeType = CircleAura.Shape.OTHER_DAY
    }
}

fun CircleAura.setupWithDayIndex(
    context: Context,
    time: String,
    dayIdx: Int
) {
    val findings = time.findAllRegex("\\d\\d")
    if (findings.count() != 4) {
        shapeType = CircleAura.Shape.TODAY_INACTIVE
    } else {
        val times = findings.map { res -> res.value }.toList()
        val startTotalMins = (times[0].toInt() * 60) + times[1].toInt()
        val endTotalMins = (times[2].toInt() * 60) + times[3].toInt()
        val todayStr = Utils.getToday(context)
        val currTime = Utils.getNow(context)
        if (todayStr == dayIdx.toResourceDay(context)) {
            when {
                endTotalMins < currTime -> {
                    shapeType = CircleAura.Shape.OTHER_DAY
                }
                startTotalMins <= currTime -> {
                    shapeType = CircleAura.Shape.TODAY_ACTIVE
                }
                else -> {
                    shapeType = CircleAura.Shape.TODAY_INACTIVE
                }
            }
        } else shapeType = CircleAura.Shape.OTHER_DAY
    }
}
