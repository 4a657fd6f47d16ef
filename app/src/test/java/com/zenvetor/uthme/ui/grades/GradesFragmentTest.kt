/*
 * Robolectric tests of the grades list on the home screen, covering how courses and their letters
 * are drawn, how a refresh marks new grades, search, and the long-press sheet. Each test first
 * waits through the first sync with `syncedHome`. It then deletes rows straight from `grade_table`
 * so that the next `pull` brings them back as new. Rows are located on screen by their course name
 * with `row`. `letter`, `unseen` and `badge` read the letter colour, the unseen dot and the tab
 * badge count from the view tree.
 */
package com.zenvetor.uthme.ui.grades

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.materialletter.MaterialLetter
import com.zenvetor.uthme.R
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tall screen lets the RecyclerView lay out every row the assertions look up; a row scrolled
 * off screen would have no view for `row` to find.
 */
@Config(qualifiers = "w411dp-h1400dp")
class GradesFragmentTest : AppTest() {
    @Test
    fun gradesShowBySemesterWithLettersColouredByGrade() {
        val home = syncedHome()
        // Only the semester headers end in " semester", and they are expected newest first.
        assertEquals(listOf("3rd semester", "2nd semester", "1st semester"), texts(home).filter { it.endsWith(" semester") })
        assertTrue(texts(home).containsAll(listOf("Statistics", "Requests")))
        // Each pair is the letter text and the colour resource it is drawn in; here "4" is the one
        // red letter, and "-" has the neutral background colour.
        assertEquals(
            listOf("10" to R.color.green, "ΕΠ" to R.color.green, "-" to R.color.view_background, "4" to R.color.red, "8,5" to R.color.green),
            listOf("Data Structures", "English for Engineers", "Digital Logic", "Calculus I", "Introduction to Programming").map { letter(home, it) }
        )
        assertFalse(unseen(home, "Data Structures"))
        // `getBadge` gives null when the tab has no badge, so null means no grade is unseen after
        // the first sync.
        assertNull(badge(home))
    }

    @Test
    fun pullFetchesTheGradesAndMarksNewOnesUnseen() {
        val home = syncedHome()
        // `at-g-5` is the Data Structures row, as the wait below shows.
        delete("at-g-5")
        pull(home)
        waitUntil { "Data Structures" in texts(home) && unseen(home, "Data Structures") && badge(home) == 1 }
        // Physics was not deleted, so the refresh leaves it seen.
        assertFalse(unseen(home, "Physics"))
        // A second refresh neither clears the unseen mark nor adds another one, so the unseen list
        // stays exactly the one uid.
        pull(home)
        assertEquals(listOf("at-g-5"), runBlocking { UthMeDb(app).gradeDao().getUnseen() })
    }

    @Test
    fun searchNarrowsTheList() {
        val home = syncedHome()
        tap(home, "Search")
        assertTrue("Type to search" in texts(home))
        type(home, "calc")
        waitUntil { texts(home).count { it == "Calculus I" } == 2 && "Physics" !in texts(home) }
        // The Statistics entry at the top of the list is hidden while a search is shown.
        assertFalse("Statistics" in texts(home))
        type(home, "zzz")
        waitUntil { "Nothing to show" in texts(home) }
    }

    @Test
    fun longPressMarksOneOrAllRead() {
        val home = syncedHome()
        // Deleting Data Structures and Physics makes both come back unseen, so the badge reaches
        // 2.
        delete("at-g-5", "at-g-3")
        pull(home)
        waitUntil { badge(home) == 2 }
        tap(home, "Data Structures", long = true)
        // `mark_as_read` clears only the long-pressed row, so the badge drops from 2 to 1 and
        // Physics stays unseen.
        sheet(R.id.mark_as_read)
        waitUntil { badge(home) == 1 && !unseen(home, "Data Structures") }
        assertTrue(unseen(home, "Physics"))
        // The long press is on an already seen row, yet `mark_all_as_read` still clears every
        // unseen grade.
        tap(home, "Calculus I", long = true)
        sheet(R.id.mark_all_as_read)
        waitUntil { badge(home) == null && !unseen(home, "Physics") }
    }

    private fun syncedHome(): Activity {
        signIn()
        val home = launch()
        // The `first_grades_update` preference turns false once the first grade load is done, and
        // Digital Logic being shown proves the list was drawn from it.
        waitUntil { !app.getSharedPreferences("uthme_preferences", 0).getBoolean("first_grades_update", true) && "Digital Logic" in texts(home) }
        return home
    }

    /** The device loses these grades, so the next refresh brings them as new ones, as a grade just published would come. */
    private fun delete(vararg uids: String) = uids.forEach {
        UthMeDb(app).openHelper.writableDatabase.execSQL("DELETE FROM grade_table WHERE uid = ?", arrayOf(it))
    }

    private fun row(home: Activity, name: String): View {
        // `first` throws when no shown TextView has exactly this text, and with duplicate names it
        // picks the first one in view-tree order.
        var view = views(home.window.decorView).first { it is TextView && it.isShown && it.text.toString() == name }
        // The loop climbs to the direct child of the RecyclerView, which is the whole row holding
        // the letter and the unseen dot.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }


    /**
     * `drawableColor` is a resolved colour int, so it is matched back to one of three colour
     * resources through `ContextCompat.getColor`; a colour outside the three makes `first` throw.
     */
    private fun letter(home: Activity, name: String) = row(home, name).findViewById<MaterialLetter>(R.id.requestRoundButton)
        .let { it.text.toString() to listOf(R.color.green, R.color.red, R.color.view_background).first { c -> ContextCompat.getColor(app, c) == it.drawableColor } }

    /**
     * `isShown` is false if the dot or any ancestor is not visible.
     */
    private fun unseen(home: Activity, name: String) = row(home, name).findViewById<View>(R.id.unseenMaterialLetter).isShown

    private fun badge(home: Activity) = home.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.euniversity)?.number

    private fun sheet(button: Int) {
        // The bottom sheet is the latest dialog, and idling the main looper runs the work the
        // click posted before the test goes on.
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
