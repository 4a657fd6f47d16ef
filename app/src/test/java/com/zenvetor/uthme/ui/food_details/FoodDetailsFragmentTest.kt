/*
 * Tests the food details screen reached by tapping a meal row. The first test inserts a lunch
 * running from an hour ago to an hour ahead, then checks the header, the dish list and the
 * serving-progress bar. The second test deletes the open menu and checks that returning to the
 * food tab shows the list again instead of the details.
 */
package com.zenvetor.uthme.ui.food_details

import android.view.View
import android.widget.ProgressBar
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.toAppFormat
import com.zenvetor.uthme.ui.food.FoodTab
import com.zenvetor.uthme.vo.food.FoodDish
import com.zenvetor.uthme.vo.food.FoodMenu
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.util.Calendar
import java.util.Collections

class FoodDetailsFragmentTest : FoodTab() {
    @Test
    fun tappingAMenuShowsItsDateServingProgressAndDishes() {
        val home = openFood()
        // a lunch served from an hour ago to an hour from now
        val now = Utils.getNow(app)
        val start = maxOf(0, now - 60)
        val end = minOf(24 * 60, now + 60)
        // The window is now ± 60 minutes, clamped to the day; for example, now = 600 gives
        // "09:00-11:00".
        val time = "%02d:%02d-%02d:%02d".format(start / 60, start % 60, end / 60, end % 60)
        val today = day(0).time
        runBlocking { dao.insert(FoodMenu(0, today, time, 1, listOf(FoodDish("Main", "Soup of the day"), FoodDish("Dessert", "Baklava")), "now", false, 3)) }
        // The inserted menu reaches the list through the database, so the test waits for its time
        // text.
        waitUntil { time in texts(home) }

        tap(home, time)
        waitUntil { "Baklava" in texts(home) }
        val day = app.resources.getStringArray(R.array.calendar_app_days)[day(0)[Calendar.DAY_OF_WEEK]]
        assertEquals(
            texts(home).toString(), 0, Collections.indexOfSubList(
                texts(home),
                listOf("Lunch", today.toAppFormat(app), day, time.substring(0, 5), time.substring(6), "Main", "Soup of the day", "Dessert", "Baklava")
            )
        )
        val bar = views(home.window.decorView).filterIsInstance<ProgressBar>().single { it.id == R.id.progressBarProgressRVItem }
        assertTrue(bar.isEnabled)
        // The expected value is elapsed time as a percentage of the window, e.g. (600 − 540) × 100
        // / 120 = 50. A tolerance of ±1 covers rounding and a minute passing during the test.
        assertTrue("${bar.progress}", bar.progress - 100 * (Utils.getNow(app) - start) / (end - start) in -1..1)
    }

    @Test
    fun aMenuGoneWhenItsDetailsReturnClosesThem() {
        val home = openFood()
        tap(home, "Lunch")
        waitUntil { "12:30" in texts(home) }
        // Deletes the menu whose details are open.
        runBlocking { dao.deleteRange(listOf(dao.selectFoodMenuById("aegean-tech-${LocalDate.now()}-1")!!)) }

        home.findViewById<View>(R.id.euniversity).performClick()
        // Leaving for another tab and coming back makes the details screen notice that its menu is
        // gone.
        waitUntil { "Grades" in texts(home) && "12:30" !in texts(home) }
        home.findViewById<View>(R.id.food).performClick()
        waitUntil { "Breakfast" in texts(home) }
        // The food list's own title is first again, so the details screen has closed.
        assertEquals("Food", texts(home).first())
    }
}
