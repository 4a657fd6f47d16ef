/*
 * Robolectric tests of the screen for a single grade. The first test brings a grade back as
 * unseen, opens it by tapping its row, and checks the labelled fields shown. Opening it clears the
 * unseen state in both the database and the badge. Tapping a row whose database entry was deleted
 * must return to the list instead of showing details. The second test binds a `GradeRVItem` by
 * hand to read the rating word chosen for each grade text.
 */
package com.zenvetor.uthme.ui.grades_details

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.rv_items.GradeRVItem
import com.zenvetor.uthme.vo.grades.Grade
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h1400dp")
class GradeDetailsFragmentTest : AppTest() {
    @Test
    fun tapShowsTheGradeAndMarksItSeenAndAGoneGradeClosesTheScreen() {
        signIn()
        val home = launch()
        // This waits for the first sync to finish and draw the list before any row is deleted.
        waitUntil { !app.getSharedPreferences("uthme_preferences", 0).getBoolean("first_grades_update", true) && "Digital Logic" in texts(home) }
        val grades = UthMeDb(app).openHelper.writableDatabase
        // The row comes back from the next pull as an unseen grade, which gives the badge its
        // count of 1.
        grades.execSQL("DELETE FROM grade_table WHERE uid = ?", arrayOf("at-g-5"))
        pull(home)
        val badge = { home.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.euniversity)?.number }
        waitUntil { badge() == 1 }

        tap(home, "Data Structures")
        waitUntil { "Excellent" in texts(home) }
        // The slice starts one entry before "Grade", at the course title, and takes 14 entries:
        // the title followed by six label and value pairs plus the "Excellent" rating.
        val shown = texts(home).let { it.subList(it.indexOf("Grade") - 1, it.indexOf("Grade") + 13) }
        assertEquals(listOf("Data Structures", "Grade", "10", "Excellent", "Type", "Core", "Semester", "2nd semester", "Units", "4", "ECTS", "6", "Exam period", "Spring 2024"), shown)
        // Opening the grade marks it seen, so the badge goes and the DAO reports no unseen rows.
        waitUntil { badge() == null }
        assertEquals(emptyList<String>(), runBlocking { UthMeDb(app).gradeDao().getUnseen() })

        home.onBackPressed()
        waitUntil { "Statistics" in texts(home) }
        // Physics is deleted while its row is still on screen, so tapping it opens a grade that no
        // longer exists and the screen returns to the list.
        grades.execSQL("DELETE FROM grade_table WHERE uid = ?", arrayOf("at-g-3"))
        tap(home, "Physics")
        waitUntil { "Statistics" in texts(home) && "Exam period" !in texts(home) }
    }

    @Test
    fun ratingBandsOfAGrade() {
        // The themed wrapper gives the inflater the app theme that the item layout's attributes
        // resolve against.
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        // The empty adapter only fills the parameters of `createViewHolder` and `bindViewHolder`.
        val adapter = FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>(null)
        val rating = { grade: String ->
            val item = GradeRVItem.withGradeRating(context, null, Grade(grade))
            val holder = item.createViewHolder(LayoutInflater.from(context).inflate(item.layoutRes, null), adapter)
            item.bindViewHolder(adapter, holder, 0, null)
            holder.gradeTitleTextView!!.text.toString()
        }
        // Both comma and dot decimals are read: 4,99 falls below 5 and fails, 6.49 is still Good,
        // 6,5 starts Very good, and 8.5 starts Excellent. The two non-numeric texts and the empty
        // text get the words Pass, Unavailable and Unavailable.
        assertEquals(
            listOf("Fail", "Good", "Good", "Very good", "Very good", "Excellent", "Pass", "Unavailable", "Unavailable"),
            listOf("4,99", "5", "6.49", "6,5", "8.49", "8.5", "ΕΠΙΤ", "", "ΑΠ").map(rating)
        )
    }
}
