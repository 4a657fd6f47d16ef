/*
 * Tests the course filter page: checking and unchecking courses decides which ones the schedule
 * shows, and the counter reads checked over listed. Select all and Deselect all act only on the
 * courses of the year picked.
 */
package com.zenvetor.uthme.ui.schedule_course_edit

import android.widget.CheckBox
import com.zenvetor.uthme.R
import com.zenvetor.uthme.ui.home.HomeActivity
import com.zenvetor.uthme.ui.schedule_courses.ScheduleTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ScheduleCourseEditFragmentTest : ScheduleTab() {
    /**
     * Checked state of each checkbox shown, top to bottom, in the same order as titles.
     */
    private fun checked(home: HomeActivity) = shown(home.window.decorView, R.id.checkboxScheduleCourseEdit).map { (it as CheckBox).isChecked }

    @Test
    fun checkingCoursesChoosesWhatTheScheduleShows() {
        val home = openSchedule()
        tap(home, "Filter")
        waitUntil { "5/5 selected" in texts(home) }
        // The filter lists each course once, alphabetically, while the schedule lists one row per
        // slot.
        assertEquals(listOf("Algorithms", "Digital Logic", "Linear Algebra", "Operating Systems", "Robotics workshop"), titles(home))

        tap(home, "Algorithms")
        assertTrue("4/5 selected" in texts(home))
        assertEquals(listOf(false, true, true, true, true), checked(home))
        back(home)
        waitUntil { "Filter" in texts(home) && "Digital Logic" in titles(home) }
        // Back on the schedule, the Filter button shows its applied mark once any course is
        // hidden.
        assertTrue("Algorithms" !in titles(home) && applied(home, "Filter"))

        // uncheck all, and check all, act on the selected year only
        tap(home, "Filter")
        waitUntil { "4/5 selected" in texts(home) }
        tap(home, "All years")
        waitUntil { "3rd year" in sheetTexts() }
        // Picking a year narrows the filter list to that year's two courses, both still checked.
        tapSheet("3rd year")
        waitUntil { "2/2 selected" in texts(home) }
        assertEquals(listOf("Operating Systems", "Robotics workshop"), titles(home))
        tap(home, "Deselect all")
        assertTrue("0/2 selected" in texts(home))
        assertEquals(listOf(false, false), checked(home))
        back(home)
        // With every listed course unchecked, the schedule shows its empty message instead of
        // rows.
        waitUntil { "All courses are filtered out" in texts(home) }
        assertEquals(emptyList<String>(), titles(home))

        tap(home, "Filter")
        waitUntil { "0/2 selected" in texts(home) }
        tap(home, "Select all")
        assertTrue("2/2 selected" in texts(home))
        back(home)
        // The two third-year courses come back as their three slots in the week.
        waitUntil { titles(home).size == 3 }
    }
}
