/*
 * Tests the schedule tab itself: the week listed from today under day headers, and a pull to
 * refresh that brings new courses while the filter keeps hidden ones out. It also tests search by
 * part of a name, and the circle shapes and progress bars that depend on the time of day. The base
 * class's helpers open the tab for a user and read titles, marks and badges off the screen.
 */
package com.zenvetor.uthme.ui.schedule_courses

import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.zenvetor.circleaura.CircleAura.Shape
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.repo.ScheduleCourseRepository
import com.zenvetor.uthme.vo.ScheduleCourse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Collections
import java.util.Calendar

class ScheduleFragmentTest : ScheduleTab() {
    /**
     * Day names indexed as the app counts days, Monday 0.
     */
    private val days = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")

    /** Today as the app counts it, Monday 0. */
    private fun today() = (Calendar.getInstance()[Calendar.DAY_OF_WEEK] + 5) % 7

    @Test
    fun weekShowsFromTodayUnderDayHeaders() {
        // alice's timetable on the server: day, time, name, place
        val week = listOf(
            "0 09:00-11:00 Digital Logic|Room A1", "0 11:00-13:00 Algorithms|Room A2", "1 15:00-17:00 Digital Logic|Lab 3",
            "2 08:00-10:00 Linear Algebra|Room A1", "2 10:00-12:00 Algorithms|Room B4", "3 12:00-14:00 Operating Systems|Room C1",
            "4 09:00-12:00 Operating Systems|Lab 1", "5 10:00-13:00 Robotics workshop|Lab 2", "6 18:00-19:00 Algorithms|Online"
        ).map { it.split(' ', limit = 3) }
        // Calendar counts Sunday 1 to Saturday 7; adding 5 modulo 7 turns Monday's 2 into 0 and
        // Sunday's 1 into 6.
        val today = today()
        // Slots are sorted by days ahead of today, (day - today + 7) % 7, keeping their order
        // within a day; each day then gives its name followed by each slot's name, place and time.
        // On a Wednesday today is 2, so Wednesday's slots come first and Monday's and Tuesday's
        // last, 5 and 6 days ahead.
        val expected = week.sortedBy { (it[0].toInt() - today + 7) % 7 }.groupBy { it[0].toInt() }
            .flatMap { (day, courses) -> listOf(days[day]) + courses.flatMap { it[2].split('|') + it[1] } }

        val home = openSchedule()

        val screen = texts(home)
        // The week must follow the year and Filter buttons directly.
        assertTrue(screen.toString(), Collections.indexOfSubList(screen, listOf("All years", "Filter") + expected) >= 0)
        // Nothing is filtered and no course is new on this open, so there is no applied mark and
        // no badge.
        assertFalse(applied(home, "Filter"))
        assertEquals(0, badge(home))
    }

    @Test
    fun pullToRefreshBringsNewCoursesAndKeepsHiddenOnesHidden() {
        val home = openSchedule()
        runBlocking {
            // the user hid Algorithms with the filter; the server added the workshop since the last sync
            ScheduleCourseRepository.getInstance(app).updateScheduleCoursesVisibility("Algorithms", false)
            dao.removeCourseByName("Robotics workshop")
        }
        // The removed course must leave the screen before the pull, so its return can only come
        // from the sync.
        waitUntil { "Robotics workshop" !in titles(home) }

        pull(home)
        waitUntil { "Robotics workshop" in titles(home) }

        // Nine slots minus the three of Algorithms: the hidden course stays out after the sync,
        // and the workshop is back.
        assertEquals(
            listOf("Digital Logic", "Digital Logic", "Linear Algebra", "Operating Systems", "Operating Systems", "Robotics workshop"),
            titles(home).sorted()
        )
        assertTrue(applied(home, "Filter"))
        // Only the course the sync added is marked unseen, and the badge counts it alone.
        assertTrue(unseen(home, "Robotics workshop"))
        assertFalse(unseen(home, "Linear Algebra"))
        assertEquals(1, badge(home))
    }

    @Test
    fun searchFindsCoursesByPartOfTheName() {
        val home = openSchedule()
        val menu = home.findViewById<Toolbar>(R.id.toolBar).menu
        // Opening the search action and typing without submitting is enough to narrow the list.
        menu.performIdentifierAction(R.id.search_menu_item, 0)
        (menu.findItem(R.id.search_menu_item).actionView as SearchView).setQuery("alg", false)
        waitUntil { "Digital Logic" !in titles(home) }

        // The match ignores case and can be anywhere in the name: "alg" finds the three Algorithms
        // slots and Linear Algebra.
        assertEquals(listOf("Algorithms", "Algorithms", "Algorithms", "Linear Algebra"), titles(home).sorted())
        // The Filter button is hidden while searching.
        assertFalse("Filter" in texts(home))
    }

    @Test
    fun circlesAndProgressFollowTheClock() {
        val home = openSchedule("bob")
        // today's slots need room before and after now, and today must last the test
        while (Utils.getNow(app) !in 3..1435) Thread.sleep(10_000)
        // The wait above keeps now within 3..1435, so now - 2 is past midnight and now + 3 is
        // before 23:59, and all four slots fit in today.
        val now = Utils.getNow(app)
        val today = today()
        // Builds one slot from minutes of the day: from 615 to 618 gives "10:15-10:18".
        fun slot(uid: String, name: String, day: Int, from: Int, to: Int, place: String) = ScheduleCourse(
            0, "%02d:%02d-%02d:%02d".format(from / 60, from % 60, to / 60, to % 60), name, "Lecture", place, "", 1, day,
            true, uid, 0, false, 0
        )
        runBlocking {
            // Seminar runs now today and at the same time tomorrow; Reading has one slot later
            // today and one that ended before now.
            dao.insertAll(listOf(
                slot("t-1", "Seminar", today, now - 1, now + 2, "Room now"),
                slot("t-2", "Seminar", (today + 1) % 7, now - 1, now + 2, "Room tomorrow"),
                slot("t-3", "Reading", today, now + 2, now + 3, "Room later"),
                slot("t-4", "Reading", today, 0, now - 2, "Room before")
            ))
        }
        waitUntil { "Room before" in texts(home) }

        // Only the slot running now gets the active shape; a later slot today is inactive, and one
        // that already ended today looks like another day's.
        assertEquals(
            listOf(Shape.TODAY_ACTIVE, Shape.OTHER_DAY, Shape.TODAY_INACTIVE, Shape.OTHER_DAY),
            listOf("Room now", "Room tomorrow", "Room later", "Room before").map { circle(home, it) }
        )

        // Tapping the running slot brings up both Seminar slots, each with a progress bar.
        tap(home, "Room now")
        waitUntil { "Room tomorrow" in texts(home) }
        val bars = shown(home.window.decorView, R.id.progressBarProgressRVItem).map { it as ProgressBar }
        assertEquals(listOf(true, false), bars.map { it.isEnabled })
        // One of the running slot's three minutes has passed, so its bar is neither empty nor
        // full; tomorrow's bar is disabled and empty.
        assertTrue(bars[0].progress in 1..99)
        assertEquals(0, bars[1].progress)
    }
}
