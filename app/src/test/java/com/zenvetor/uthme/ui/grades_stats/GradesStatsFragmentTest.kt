/*
 * Robolectric tests of the grade statistics screen. The first test checks the figures computed
 * from the synced grades. It also checks that rows sized in sp are drawn at the expected pixel
 * size. The second test writes rows straight through the DAO while offline, then rewrites them, to
 * show which grades each figure leaves out. `shown` cuts the block of labels and values from the
 * screen texts, and `grade` builds rows in one semester, S1.
 */
package com.zenvetor.uthme.ui.grades_stats

import android.widget.TextView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.Units
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.vo.grades.Grade
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h1600dp")
class GradesStatsFragmentTest : AppTest() {
    @Test
    @Config(qualifiers = "+xhdpi")
    fun statisticsOfTheStoredGrades() {
        signIn()
        val home = launch()
        waitUntil { "Digital Logic" in texts(home) }
        tap(home, "Statistics")
        waitUntil { "Best exam period" in texts(home) }
        assertEquals(
            listOf(
                "Average", "7.63", "Very good", "Average weighted by ECTS", "7.67", "Very good", "Average weighted by units", "7.70", "Very good",
                "Passed courses", "Total", "5/6", "1st semester", "3/4", "2nd semester", "2/2", "Total ECTS", "25.00", "Total units", "16.00",
                "Best exam period", "Winter 2024", "Average passed courses per exam period", "1.67"
            ),
            shown(texts(home))
        )
        // 16 sp is 32 px at density 2, in Units and on the rows that take their size in sp
        assertEquals(32f, Units.spToPx(16f))
        // Every shown single-line row must report a text size of 32 px.
        assertEquals(setOf(32f), views(home.window.decorView).filter { it.id == R.id.singleLineTextViewRVItem && it.isShown }.map { (it as TextView).textSize }.toSet())
    }

    @Test
    fun statisticsLeaveOutWhatDoesNotCount() {
        signIn()
        // Being offline keeps a sync from replacing the rows written below.
        online(false)
        val dao = UthMeDb(app).gradeDao()
        // The pass has no number and is outside the GPA, and the 3 is not passed, so no average
        // exists ("-"). Passed courses are 1/2, and only the passed row's 3 ECTS and 2 units are
        // counted.
        runBlocking { dao.updateAll(listOf(grade("pass", "ΕΠΙΤ", null, 3.0, 2.0, gpa = false), grade("fail", "3", 3.0, 6.0, 4.0, passed = false)), true) }
        val home = launch()
        waitUntil { "Statistics" in texts(home) }
        tap(home, "Statistics")
        waitUntil { "Best exam period" in texts(home) }
        assertEquals(
            listOf(
                "Average", "-", "Not available", "Average weighted by ECTS", "-", "Not available", "Average weighted by units", "-", "Not available",
                "Passed courses", "Total", "1/2", "S1", "1/2", "Total ECTS", "3.00", "Total units", "2.00",
                "Best exam period", "E1", "Average passed courses per exam period", "1.00"
            ),
            shown(texts(home))
        )

        // After this write the old rows no longer count (3/3). The average is (6 + 8) / 2 = 7.00,
        // because "outside" is left out of the GPA. By ECTS only "six" has a value (6.00), and by
        // units only "eight" does (8.00). Totals include "outside": ECTS 6 + 5 = 11 and units 4 +
        // 3 = 7. E1 holds two passes and E2 one, so E1 is best and the per-period average is 3 / 2
        // = 1.50.
        runBlocking { dao.updateAll(listOf(grade("outside", "10", 10.0, 6.0, 4.0, gpa = false), grade("six", "6", 6.0, 5.0, null), grade("eight", "8", 8.0, null, 3.0, exam = "E2")), true) }
        waitUntil { "7.00" in texts(home) }
        assertEquals(
            listOf(
                "Average", "7.00", "Very good", "Average weighted by ECTS", "6.00", "Good", "Average weighted by units", "8.00", "Very good",
                "Passed courses", "Total", "3/3", "S1", "3/3", "Total ECTS", "11.00", "Total units", "7.00",
                "Best exam period", "E1", "Average passed courses per exam period", "1.50"
            ),
            shown(texts(home))
        )
    }

    /**
     * The +2 keeps the value that follows the last label.
     */
    private fun shown(texts: List<String>) = texts.subList(texts.indexOf("Average"), texts.indexOf("Average passed courses per exam period") + 2)

    /**
     * Every row has taken the exam and counts in the statistics, so only `passed`, `gpa` and null
     * numbers change what each figure includes.
     */
    private fun grade(uid: String, text: String, number: Double?, ects: Double?, units: Double?, passed: Boolean = true, gpa: Boolean = true, exam: String = "E1") =
        Grade(name = uid, grade = text, semester = "S1", exam = exam, uid = uid, index = 0, grade_number = number, ects_number = ects, units_number = units,
            taken_exam = true, passed = passed, count_in_stats = true, count_in_gpa = gpa, fcm_channel = "grades")
}
