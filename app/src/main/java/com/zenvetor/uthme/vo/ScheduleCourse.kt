/*
 * A Room entity for a timetable course, also read by Gson, identified by uid. The extension below
 * filters courses to days 0..6 and orders them by day, starting from today, then by index.
 */
package com.zenvetor.uthme.vo

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The unique uid index makes a second insert with the same uid conflict.
 */
@Entity(tableName = ScheduleCourse.TABLE_NAME, indices = [Index(value = ["uid"], unique = true)])
open class ScheduleCourse(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @SerializedName("time")
    var time: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("type")
    var type: String = "",
    @SerializedName("place")
    var place: String = "",
    @SerializedName("teacher")
    var teacher: String = "",
    @SerializedName("year")
    var year: Int = 0,
    @SerializedName("day")
    var day: Int = 0,
    @SerializedName("visible")
    var visible: Boolean = true,
    @SerializedName("uid")
    var uid: String = "",
    @SerializedName("edit_time")
    var edit_time: Long = -1L,
    @SerializedName("unseen")
    var unseen: Boolean = false,
    @SerializedName("index")
    var index: Int
) {

    @Ignore
    constructor() : this(0, "", "", "", "", "", 0, 0, true, "", -1L, false, 0)

    companion object {
        const val TABLE_NAME = "schedule_course_table"
    }

    /**
     * Courses with the same uid hash alike but are unequal if visible or unseen differ.
     */
    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return (other is ScheduleCourse)
            && other.uid == this.uid
            && other.visible == this.visible
            && other.unseen == this.unseen
    }

}

/**
 * Keeps the courses of valid days (0..6) and orders them starting from [todayIdx],
 * wrapping the earlier days to the end of the week, then by their index.
 */
fun List<ScheduleCourse>.sortByDisplayedDay(todayIdx: Int, daysArray: Array<String>): List<ScheduleCourse> {
    // Maps each day position to a sort rank. With 7 names and todayIdx 3, positions 0, 1 and 2 get
    // ranks 7, 8 and 9, while 3 to 6 keep their own.
    val customDays = LinkedHashMap<Int, Int>()
    for (dayName in daysArray) {
        // indexOf returns the first match, so daysArray needs distinct names.
        customDays[daysArray.indexOf(dayName)] = daysArray.indexOf(dayName)
            .let { if (it < todayIdx) it + daysArray.size else it }
    }
    // daysArray must have at least 7 entries; a day with no rank makes the !! below throw.
    return this.filter { it.day in 0..6 }.sortedWith(Comparator<ScheduleCourse>
    { o1, o2 ->
        if (customDays[o1.day]!! >= customDays[o2.day]!!) {
            if (customDays[o1.day]!! == customDays[o2.day]!!) {
                if (o1.index >= o2.index) {
                    if (o1.index == o2.index)
                        0
                    else
                        1
                } else
                    -1
            } else
                1
        } else -1
    })
}
