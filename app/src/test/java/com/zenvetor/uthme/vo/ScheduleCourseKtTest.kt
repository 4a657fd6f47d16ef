/*
 * Checks sortByDisplayedDay: courses are ordered by day, starting from the given today and
 * wrapping round the week, then by index within a day. Courses whose day has no name are left out.
 */
package com.zenvetor.uthme.vo

import org.junit.Assert.assertEquals
import org.junit.Test

class ScheduleCourseKtTest {
    @Test
    fun sortByDisplayedDayStartsTodayWrapsTheWeekAndOrdersByIndex() {
        val days = arrayOf("Mo", "Tu", "We", "Th", "Fr", "Sa", "Su")
        // Names each course day.index, so a result can be read off as a list of strings.
        fun course(day: Int, index: Int) = ScheduleCourse(0, "", "$day.$index", "", "", "", 0, day, true, "$day.$index", 0, false, index)
        // Days 7 and -1 fall outside the seven names and are expected in no result; the inputs
        // come in no particular order.
        val courses = listOf(course(0, 1), course(6, 0), course(3, 1), course(7, 0), course(3, 0), course(0, 0), course(-1, 0))

        assertEquals(listOf("0.0", "0.1", "3.0", "3.1", "6.0"), courses.sortByDisplayedDay(0, days).map { it.name })
        assertEquals(listOf("3.0", "3.1", "6.0", "0.0", "0.1"), courses.sortByDisplayedDay(3, days).map { it.name })
        // From Sunday, 6, the week wraps round to Monday and then Thursday.
        assertEquals(listOf("6.0", "0.0", "0.1", "3.0", "3.1"), courses.sortByDisplayedDay(6, days).map { it.name })
    }
}
