/*
 * Downloads the food menu with the stored JWT, saves it through the DAO, then raises a warning if
 * the menu is empty or its last day is already over. loadLess reads the saved rows back as
 * LiveData, filtered or not.
 */
package com.zenvetor.uthme.repo

import android.content.Context
import androidx.lifecycle.LiveData
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.api.toUserMessage
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Singleton
import com.zenvetor.uthme.db.FoodMenuDao
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.vo.food.FoodMenu
import com.zenvetor.uthme.vo.food.FoodMenuLess
import java.util.Calendar
import java.util.Date

class FoodMenuRepository private constructor(val ctx: Context) {
    val dao: FoodMenuDao = UthMeDb(ctx).foodMenuDao()

    companion object : Singleton<FoodMenuRepository, Context>(::FoodMenuRepository)

    /**
     * Fetches the food menu from the server and stores it locally.
     * Throws a warning when the menu is empty or its last day has already passed.
     */
    suspend fun loadFoodMenu() {
        val jwt: String = ctx.getEncryptedPrefString("jwt", "")
        val response = UthMeClient.getFoodMenu(ctx, jwt)
        val newFoodMenus: List<FoodMenu> = response.data
        // The menu is saved before the checks below, so an empty or outdated menu still replaces
        // the local rows.
        dao.updateFoodMenus(newFoodMenus)

        when {
            newFoodMenus.isEmpty() -> throw UserMessage.Fixed.string(
                ctx.getString(R.string.food_menu_outdated), UserMessage.MessageType.WARNING)
            else -> {
                val calendar = Calendar.getInstance()
                // The last list element counts as the final menu day, and its time is moved to
                // 23:59:59.000. A menu ending today at 10:00 is then not outdated at any time
                // today.
                calendar.time = newFoodMenus[newFoodMenus.size - 1].date
                calendar[Calendar.HOUR_OF_DAY] = 23
                calendar[Calendar.MINUTE] = 59
                calendar[Calendar.SECOND] = 59
                calendar[Calendar.MILLISECOND] = 0
                val lastFoodMenuDate = calendar.time

                // The same calendar is reused to get the current time for the comparison.
                calendar.time = Date()
                if (lastFoodMenuDate < calendar.time)
                    throw UserMessage.Fixed.string(
                        ctx.getString(R.string.food_menu_outdated), UserMessage.MessageType.WARNING)
            }
        }

        // This line is reached only if no outdated warning was thrown, so that warning takes
        // priority over a response error.
        response.error?.let { throw it.toUserMessage(ctx) }
    }

    fun loadLess(query: String): LiveData<List<FoodMenuLess>> =
        when (query.isEmpty()) {
            true -> dao.getLessAllLiveData()
            false -> dao.searchTextLessLiveData("%$query%")
        }
}
