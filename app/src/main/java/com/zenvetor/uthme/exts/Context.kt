/*
 * Maps a schedule year index to its label in the schedule_years resource array.
 */
package com.zenvetor.uthme.exts

import android.content.Context
import com.zenvetor.uthme.R

fun Context.intToScheduleYear(yearIdx: Int): String = resources
    .getStringArray(R.array.schedule_years)[yearIdx]
