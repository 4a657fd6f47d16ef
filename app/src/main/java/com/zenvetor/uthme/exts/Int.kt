/*
 * Uses an integer as a zero-based index into string array resources: the fixed day and food type
 * arrays, or one passed by id.
 */
package com.zenvetor.uthme.exts

import android.content.Context
import androidx.annotation.ArrayRes
import com.zenvetor.uthme.R

fun Int.toResourceDay(context: Context): String =
    context.resources.getStringArray(R.array.index_app_days)[this]


fun Int.toFoodType(context: Context): String =
    context.resources.getStringArray(R.array.food_menu_types)[this]

fun Int.mapToStringArray(context: Context, @ArrayRes stringArrayId: Int): String =
    context.resources.getStringArray(stringArrayId)[this]
