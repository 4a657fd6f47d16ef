/*
 * Checks the pinned announcements list reached from the announcements tab: it shows pinned rows
 * only and no eclass button, its search looks only among pinned titles, and long-press read and
 * detail opening work from it. The synced flag is set first, so rows arrive unseen and marking the
 * exam read lowers the badge to 4.
 */
package com.zenvetor.uthme.ui.announcements_pinned

import android.content.Context
import android.view.View
import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@Config(qualifiers = "w411dp-h1500dp")
class AnnouncementsPinnedFragmentTest : AppTest() {
    @Test
    fun pinnedListShowsPinnedOnlyToSearchOpenAndMark() {
        app.getSharedPreferences("uthme_preferences", Context.MODE_PRIVATE).edit().putBoolean("first_announcements_update", false).commit()
        signIn()
        val home = launch()
        home.findViewById<View>(R.id.announcements_nav_graph).performClick()
        waitUntil { texts(home).contains("Blood donation day") }
        val exam = "Exam timetable for the winter period"
        tap(home, "Pinned")
        // Waiting for both conditions confirms that the pinned screen has replaced the full list,
        // not just added to it.
        waitUntil { texts(home).contains(exam) && !texts(home).contains("Blood donation day") }
        assertFalse(texts(home).contains("Enable eclass"))
        tap(home, "Search")
        val search = shown(home).filterIsInstance<SearchView>().single()
        // The library title exists but is not pinned, so this query finds nothing here.
        search.setQuery("library", false)
        waitUntil { texts(home).contains("Nothing to show") }
        search.setQuery("winter", false)
        waitUntil { texts(home).contains(exam) }
        back(home)
        tap(home, exam, long = true)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mark_as_read).performClick()
        val badge = { home.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.announcements_nav_graph)?.number }
        waitUntil { badge() == 4 }
        tap(home, exam)
        waitUntil { texts(home).contains("Share link") }
        // The detail header opened from the pinned list matches the one opened from the main list.
        assertEquals(listOf("Department of Computer Engineering", "10 Jan 2025", exam, "Pinned"), texts(home).subList(1, 5))
    }
}
