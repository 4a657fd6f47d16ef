/*
 * Tests the details opened by tapping one slot of a schedule course: the teacher, the year and
 * each of the course's slots in week order. Only the tapped slot loses its unseen mark.
 */
package com.zenvetor.uthme.ui.schedule_course_details

import com.zenvetor.uthme.ui.schedule_courses.ScheduleTab
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Collections

class ScheduleCourseDetailsFragmentTest : ScheduleTab() {
    @Test
    fun detailsShowTeacherYearAndEachSlotAndMarkTheSlotSeen() {
        // With newCourses every slot of the week starts unseen.
        val home = openSchedule(newCourses = true)
        tap(home, "Room A2")
        waitUntil { "N. Georgiou" in texts(home) }

        val screen = texts(home)
        val expected = listOf(
            "Algorithms", "Teacher", "N. Georgiou", "Year", "2nd",
            "Monday", "11:00", "13:00", "Room A2", "Lecture",
            "Wednesday", "10:00", "12:00", "Room B4", "Tutorial",
            "Sunday", "18:00", "19:00", "Online", "Revision"
        )
        // The expected texts must appear back to back and in this order; the screen's texts are
        // the failure message.
        assertTrue(screen.toString(), Collections.indexOfSubList(screen, expected) >= 0)
        val unseen = runBlocking { dao.getUnseen() }
        assertTrue(unseen.toString(), "at-s-2" !in unseen && "at-s-4" in unseen)
        // The default user's week has nine slots, so opening one leaves 8 unseen.
        assertEquals(8, unseen.size)
    }
}
