@file:JvmName("ScheduleCourseKt")

package com.zenvetor.uthme.vo

/**
 * Keeps the courses of valid days (0..6) and orders them starting from [todayIdx],
 * wrapping the earlier days to the end of the week, then by their index.
 */
fun List<ScheduleCourse>.sortByDisplayedDay(todayIdx: Int, daysArray: Array<String>): List<ScheduleCourse> {
    val customDays = LinkedHashMap<Int, Int>()
    for (i in daysArray) {
        // Days before todayIdx move past the week. With 7 days and todayIdx 3, day 1 maps to 8, so
        // it sorts after day 6.
        customDays[daysArray.indexOf(i)] = daysArray.indexOf(i)
            .let { if (it < todayIdx) it + daysArray.size else it }
    }
    // Courses whose day is outside 0..6 are dropped before the lookups below.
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
