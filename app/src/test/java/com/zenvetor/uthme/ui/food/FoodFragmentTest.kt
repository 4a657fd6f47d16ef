/*
 * Tests the food tab through FoodTab's openFood(), which starts on a week of menus from the
 * server. The tests check the day-by-day layout and meal circles, pull-to-refresh with an empty
 * server answer, search by dish, the order of days, and the outdated warning from the repository.
 * serve() swaps the service so the food call returns chosen menus while every other call still
 * reaches the real client.
 */
package com.zenvetor.uthme.ui.food

import com.zenvetor.circleaura.CircleAura
import com.zenvetor.circleaura.CircleAura.Shape.OTHER_DAY
import com.zenvetor.circleaura.CircleAura.Shape.TODAY_ACTIVE
import com.zenvetor.circleaura.CircleAura.Shape.TODAY_INACTIVE
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.SuccessBody
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.repo.FoodMenuRepository
import com.zenvetor.uthme.vo.food.FoodMenu
import com.zenvetor.uthme.vo.food.FoodMenuLess
import com.zenvetor.uthme.vo.food.sortByDisplayedDay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import java.lang.reflect.InvocationTargetException
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar

class FoodFragmentTest : FoodTab() {
    @Test
    fun weekShowsFromTodayByDayWithTypeTimeAndCircle() {
        val home = openFood()

        val days = app.resources.getStringArray(R.array.calendar_app_days)
        val meals = listOf("Breakfast", "07:30-09:30", "Lunch", "12:30-16:00", "Dinner", "18:30-21:00")
        // Calendar's DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday and indexes calendar_app_days
        // directly. Each of the 7 days from today is followed by its three meals and their hours.
        val week = (0..6).flatMap { listOf(days[day(it)[Calendar.DAY_OF_WEEK]]) + meals }
        assertTrue(texts(home).toString(), Collections.indexOfSubList(texts(home), week) >= 0)
        val now = Utils.getNow(app)
        // now is compared as minutes since midnight; 450 to 570 is 07:30 to 09:30. For example, at
        // now = 800 breakfast is OTHER_DAY, lunch (750 to 960) is TODAY_ACTIVE and dinner is
        // TODAY_INACTIVE.
        fun today(start: Int, end: Int) = if (now > end) OTHER_DAY else if (now >= start) TODAY_ACTIVE else TODAY_INACTIVE
        assertEquals(
            listOf(today(450, 570), today(750, 960), today(1110, 1260)) + List(18) { OTHER_DAY },
            views(home.window.decorView).filterIsInstance<CircleAura>().map { it.shapeType }
        )
    }

    @Test
    fun pullRefreshesTheMenusAndWarnsWhenTheServerHasNone() {
        val home = openFood()
        runBlocking { dao.deleteAll() }
        waitUntil { "Nothing to show" in texts(home) }

        pull(home)
        // A pull after clearing the database brings all 7 lunches back, with no warning.
        waitUntil { texts(home).count { it == "Lunch" } == 7 }
        assertNull(ShadowToast.getTextOfLatestToast())

        serve()
        pull(home)
        waitUntil { "Nothing to show" in texts(home) }
        // An empty server answer also empties the list and shows the outdated toast.
        assertEquals(app.getString(R.string.food_menu_outdated), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun searchFindsMenusByTheirDishes() {
        val home = openFood()
        tap(home, "Search")
        assertTrue("Type to search" in texts(home))

        type(home, "moussaka")
        // Only Thursday's lunch mentions moussaka, so exactly one meal remains and no breakfast.
        waitUntil { texts(home).count { it == "Lunch" } == 1 }
        assertTrue(texts(home).toString(), Collections.indexOfSubList(texts(home), listOf("Thursday", "Lunch", "12:30-16:00")) >= 0)
        assertTrue("Breakfast" !in texts(home))

        type(home, "zzz")
        waitUntil { "Nothing to show" in texts(home) }
    }

    @Test
    fun daysSortFromTodayThroughTheWeekThenByIndex() {
        val days = app.resources.getStringArray(R.array.calendar_app_days)
        // Monday 1 January 2024 is day 1; each menu's uid is "day/index"
        fun menu(day: Int, index: Int) = FoodMenuLess(0, GregorianCalendar(2024, 0, day).time, "", 1, false, index, "$day/$index")
        val menus = listOf(menu(1, 0), menu(7, 0), menu(3, 1), menu(2, 0), menu(6, 0), menu(3, 0), menu(4, 0), menu(5, 0))
        // With Wednesday as today, Wednesday 3 comes first with index 0 before index 1, then the
        // days run through Sunday 7 and wrap to Monday 1 and Tuesday 2.
        assertEquals(
            listOf("3/0", "3/1", "4/0", "5/0", "6/0", "7/0", "1/0", "2/0"),
            menus.sortByDisplayedDay(days.indexOf("Wednesday"), days).map { it.uid }
        )
    }

    @Test
    fun refreshWarnsWhenTheMenusAreEmptyOrTheirLastDayHasPassed() {
        val repo = FoodMenuRepository.getInstance(app)
        fun refresh(vararg days: Int): String? {
            serve(*days.map { FoodMenu(0, day(it).time, "12:30-16:00", 1, emptyList(), "d$it", false, 0) }.toTypedArray())
            // Returns the message of whatever loadFoodMenu throws, or null when it succeeds.
            return runCatching { runBlocking { repo.loadFoodMenu() } }.exceptionOrNull()?.message
        }
        val outdated = app.getString(R.string.food_menu_outdated)

        assertEquals(outdated, refresh())
        // If the last served day is yesterday, the menus are still stored, as the next line shows,
        // but the call fails with the outdated message.
        assertEquals(outdated, refresh(-2, -1))
        assertEquals(listOf("d-2", "d-1"), runBlocking { dao.readFoodMenus() }.map { it.uid })
        // A menu for today counts as current, so no error is thrown.
        assertNull(refresh(-1, 0))
    }

    /** The server answers food.php with [menus] from now on; the other calls go to it as before. */
    private fun serve(vararg menus: FoodMenu) {
        // UthMeClient's getInstance is reached through reflection to get the real service that all
        // other calls are forwarded to.
        val real = UthMeClient::class.java.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(UthMeClient)
        service { _, method, args ->
            if (method.name == "getFoodMenu") Response.success(SuccessBody(menus.toList(), null))
            else try { method.invoke(real, *args) } catch (e: InvocationTargetException) { throw e.targetException }
        }
    }
}
