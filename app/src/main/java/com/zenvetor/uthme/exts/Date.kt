/*
 * Formats a Date as an app weekday label or as a dd MMM yyyy string.
 */
package com.zenvetor.uthme.exts

import android.content.Context
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun Date.toResourceDay(context: Context): String {
    val calendar: Calendar = Calendar.getInstance().apply {
        time = this@toResourceDay
    }
    // DAY_OF_WEEK runs from 1 to 7, so calendar_app_days is read from index 1 and its index 0 is
    // never used.
    return context
        .resources
        .getStringArray(R.array.calendar_app_days)[calendar.get(Calendar.DAY_OF_WEEK)]
}

fun Date.toAppFormat(context: Context): String =
    SimpleDateFormat("dd MMM yyyy", Utils.getLocale(context)).format(this)
