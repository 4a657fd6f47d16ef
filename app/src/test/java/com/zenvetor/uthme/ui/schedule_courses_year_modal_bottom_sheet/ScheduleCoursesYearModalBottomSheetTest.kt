/*
 * Tests the year picker sheet: it lists All years, then the years from highest to lowest. Picking
 * one closes the sheet and limits the schedule to that year, and the year button then carries that
 * year's name and ticks it when opened again.
 */
package com.zenvetor.uthme.ui.schedule_courses_year_modal_bottom_sheet

import android.widget.RadioButton
import com.zenvetor.uthme.R
import com.zenvetor.uthme.ui.schedule_courses.ScheduleTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ScheduleCoursesYearModalBottomSheetTest : ScheduleTab() {
    /**
     * Radio buttons shown in the open sheet, top to bottom; the non-null assertion throws if no
     * sheet is showing.
     */
    private fun radios() = shown(sheet()!!, R.id.radioButton).map { it as RadioButton }

    @Test
    fun rowFiltersByTheYearItShowsAndIsTickedNextTime() {
        val home = openSchedule()
        tap(home, "All years")
        waitUntil { "3rd year" in sheetTexts() }
        assertEquals(listOf("All years", "3rd year", "2nd year", "1st year"), radios().map { it.text.toString() })
        assertEquals(listOf("All years"), radios().filter { it.isChecked }.map { it.text.toString() })

        tapSheet("3rd year")
        // The sheet must have closed, not just the list changed.
        waitUntil { sheet() == null && "Digital Logic" !in titles(home) }
        // The third year holds Operating Systems, with two slots, and the workshop.
        assertEquals(listOf("Operating Systems", "Operating Systems", "Robotics workshop"), titles(home).sorted())
        assertTrue("3rd year" in texts(home))

        // The year button now reads the picked year, so it is tapped by that label.
        tap(home, "3rd year")
        waitUntil { "1st year" in sheetTexts() }
        assertEquals(listOf("3rd year"), radios().filter { it.isChecked }.map { it.text.toString() })
    }
}
