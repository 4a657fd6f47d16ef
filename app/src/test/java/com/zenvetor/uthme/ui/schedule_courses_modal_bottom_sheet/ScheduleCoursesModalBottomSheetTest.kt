/*
 * Tests the sheet opened by long-pressing a schedule row. Mark as read clears that course's unseen
 * mark and lowers the badge by one. Mark all as read clears every mark and the badge.
 */
package com.zenvetor.uthme.ui.schedule_courses_modal_bottom_sheet

import com.zenvetor.uthme.ui.schedule_courses.ScheduleTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ScheduleCoursesModalBottomSheetTest : ScheduleTab() {
    @Test
    fun markReadThenMarkAllReadDropTheBadge() {
        val home = openSchedule(newCourses = true)
        // With newCourses the badge counts the five courses, not the nine slots.
        assertEquals(5, badge(home))
        assertTrue(unseen(home, "Linear Algebra") && unseen(home, "Robotics workshop"))

        tap(home, "Linear Algebra", long = true)
        waitUntil { "Mark as read" in sheetTexts() }
        tapSheet("Mark as read")
        // Marking one course read leaves the other courses marked.
        waitUntil { badge(home) == 4 && !unseen(home, "Linear Algebra") }
        assertTrue(unseen(home, "Robotics workshop"))

        tap(home, "Robotics workshop", long = true)
        waitUntil { "Mark all as read" in sheetTexts() }
        tapSheet("Mark all as read")
        waitUntil { badge(home) == 0 && titles(home).none { unseen(home, it) } }
    }
}
