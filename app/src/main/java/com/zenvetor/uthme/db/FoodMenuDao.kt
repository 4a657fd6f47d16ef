package com.zenvetor.uthme.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zenvetor.uthme.vo.food.FoodMenu
import com.zenvetor.uthme.vo.food.FoodMenuLess

@Dao
abstract class FoodMenuDao {
    @Query("SELECT * FROM food_menu_table WHERE uid = :foodMenuUID")
    abstract suspend fun selectFoodMenuById(foodMenuUID: String): FoodMenu?

    @Query("SELECT * FROM food_menu_table")
    abstract suspend fun readFoodMenus(): List<FoodMenu>

    /**
     * Menus are listed oldest date first, with time breaking ties within a day.
     */
    @Query("SELECT id, date, time, type, unseen, `index`, uid FROM food_menu_table ORDER BY date ASC, time ASC")
    abstract fun getLessAllLiveData(): LiveData<List<FoodMenuLess>>

    @Query("SELECT id, date, time, type, unseen, `index`, uid FROM food_menu_table WHERE dishes LIKE :query ORDER BY date ASC, time ASC")
    abstract fun searchTextLessLiveData(query: String): LiveData<List<FoodMenuLess>>

    @Query("SELECT count(*) FROM food_menu_table WHERE unseen = 1")
    abstract fun getNewCount(): LiveData<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(foodMenus: List<FoodMenu>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(foodMenu: FoodMenu)

    @Delete
    abstract suspend fun deleteRange(foodMenus: List<FoodMenu>)

    @Query("DELETE FROM food_menu_table")
    abstract suspend fun deleteAll()

    @Update
    abstract suspend fun updateFoodMenu(foodMenu: FoodMenu)

    /**
     * The diff uses FoodMenu equality. A menu whose fields changed appears in both lists, so its
     * old row is deleted and the new one inserted. Unchanged menus are untouched, so their seen
     * flag survives.
     */
    @Transaction
    open suspend fun updateFoodMenus(foodMenus: List<FoodMenu>) {
        val dbSaved = readFoodMenus()
        // Saved menus that are absent from the new list, or differ from it, are removed.
        val foodMenusDelete = dbSaved.minus(foodMenus)
        val foodMenusInsert = foodMenus.minus(dbSaved)
        if (foodMenusDelete.isNotEmpty())
            deleteRange(foodMenusDelete)
        if (foodMenusInsert.isNotEmpty())
            insertAll(foodMenusInsert)
    }
}
