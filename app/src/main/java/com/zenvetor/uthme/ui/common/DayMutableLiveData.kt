/*
 * Holds today's weekday as a Monday-based index from 0 to 6. It refreshes when gaining an observer
 * and on checkForChange, and posts only when the index changed.
 */
package com.zenvetor.uthme.ui.common

import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import java.util.Date

class DayMutableLiveData : MutableLiveData<Int>() {

    private val calendar: Calendar = Calendar.getInstance()

    // Maps Calendar.DAY_OF_WEEK (1 = Sunday) to a Monday-based index
    private val calendarDaysIdxs = intArrayOf( 6, 6, 0, 1, 2, 3, 4, 5)

    override fun onActive() {
        updateValue()
    }

    private fun updateValue() {
        calendar.time = Date()
        // For example, Sunday (1) maps to 6 and Monday (2) maps to 0.
        val index = calendarDaysIdxs[calendar[Calendar.DAY_OF_WEEK]]
        if (value==null||value!=index)
            postValue(index)
    }

    fun checkForChange() {
        if (hasActiveObservers()) {
            updateValue()
        }
    }

}
