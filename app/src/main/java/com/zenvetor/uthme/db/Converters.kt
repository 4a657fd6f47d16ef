package com.zenvetor.uthme.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvetor.uthme.vo.food.FoodDish
import java.lang.reflect.Type
import java.util.Date

/**
 * Null converts to null in both directions.
 */
class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromDishesList(value: List<FoodDish>?): String? {
        return value?.let { Gson().toJson(it).toString() }
    }

    @TypeConverter
    fun toDishesList(value: String?): List<FoodDish>? {
        return value?.let {
            // The TypeToken keeps the element type, which erasure would otherwise lose, so Gson
            // builds FoodDish objects instead of generic maps.
            val listType: Type = object : TypeToken<List<FoodDish?>?>() {}.type
            return Gson().fromJson(it, listType)
        }
    }
}
