/*
 * A reduced menu row without dishes, plus an ordering of such rows that starts from today's
 * weekday. Its equality mirrors FoodMenu, so the two types compare the same way in either
 * direction.
 */
package com.zenvetor.uthme.vo.food

import java.util.Calendar
import java.util.Date

data class FoodMenuLess(
    val id: Int,

    var date: Date,

    var time: String,

    var type: Int,

    var unseen: Boolean,

    var index: Int,

    var uid: String
) {
    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if(other is FoodMenuLess)
            return (other.uid == this.uid) && (other.unseen == this.unseen)
        else if(other is FoodMenu)
            return (other.uid == this.uid) && (other.unseen == this.unseen)

        return false
    }
}

/**
 * Returns a new list sorted by weekday rank from daysMap, with ties broken by index. The receiver
 * is left unchanged.
 */
fun List<FoodMenuLess>.sortByDisplayedDay(todayIdx: Int, daysArray: Array<String>): List<FoodMenuLess> {
    val calendar = Calendar.getInstance()

    // days before today are pushed after the last day so that today comes first
    val daysMap = HashMap<Int, Int>()
    // With seven names and todayIdx 2, positions 0 and 1 map to 7 and 8, and positions 2 to 6 keep
    // their values. The ranks then run 2, 3, 4, 5, 6, 7, 8 starting from today.
    daysArray.forEach {
        val idx = daysArray.indexOf(it)
        daysMap[idx] = if(daysArray.indexOf(it) < todayIdx)
            idx + daysArray.size
        else
            idx
    }

    return this.sortedWith(Comparator { i, j ->
        calendar.time = i.date
        // The lookup keys are Calendar.DAY_OF_WEEK values (1 for Sunday through 7 for Saturday)
        // read from each menu's date. The single calendar is reused for both sides.
        val dayOfTheWeekI = calendar.get(Calendar.DAY_OF_WEEK)
        calendar.time = j.date
        val dayOfTheWeekJ = calendar.get(Calendar.DAY_OF_WEEK)

        if((daysMap[dayOfTheWeekI]!! < daysMap[dayOfTheWeekJ]!!) ||
            (daysMap[dayOfTheWeekI]!! == daysMap[dayOfTheWeekJ]!!) && i.index < j.index)
            -1
        else if((daysMap[dayOfTheWeekI]!! == daysMap[dayOfTheWeekJ]!!) && i.index == j.index)
            // Only the same rank together with the same index counts as equal. Every other case
            // returns 1.
            0
        else
            1
    })
}
