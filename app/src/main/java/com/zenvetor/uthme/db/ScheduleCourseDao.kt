/*
 * Room DAO for the schedule course table. Display queries return only rows with visible set to 1,
 * optionally for one year. The edit queries return ScheduleCourseEdit rows for the visibility
 * editor. updateScheduleCourses refreshes the whole table in one transaction: it drops names
 * missing from the new list, copies stored visibility onto incoming rows and inserts with IGNORE
 * to find new rows and mark them unseen. It then wipes the table and reinserts the list.
 */
package com.zenvetor.uthme.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zenvetor.uthme.vo.ScheduleCourse
import com.zenvetor.uthme.vo.ScheduleCourseEdit

@Dao
abstract class ScheduleCourseDao {
    /**
     * IGNORE means a row clashing with an existing key or unique constraint is skipped silently
     * instead of failing the call.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(course: ScheduleCourse)

    /**
     * The returned list matches the input order, with the new row id per element or -1 where the
     * insert was ignored; updateScheduleCourses relies on this to detect new courses.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(scheduleCourses: List<ScheduleCourse>): List<Long>

    @Update
    abstract suspend fun updateScheduleCourse(scheduleCourse: ScheduleCourse)

    @Update
    abstract suspend fun updateAll(scheduleCourses: List<ScheduleCourse>)

    /**
     * Several rows can share a name, for example the same course in different years, so this
     * returns a list.
     */
    @Query("SELECT * FROM " + ScheduleCourse.TABLE_NAME + " where name = :name")
    abstract suspend fun selectScheduleCourse(name: String): List<ScheduleCourse>

    @Query("DELETE FROM ${ScheduleCourse.TABLE_NAME}")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM ${ScheduleCourse.TABLE_NAME}")
    abstract suspend fun deleteAllUnfiltered()

    /**
     * Sets visibility for every row with that name, across all years.
     */
    @Query("UPDATE ${ScheduleCourse.TABLE_NAME} SET visible = :visible WHERE name = :name")
    abstract suspend fun updateScheduleCourse(name: String, visible: Boolean)

    /**
     * Prefix search: a query of "ma" becomes the pattern "ma%"; LIKE in SQLite ignores case for
     * ASCII letters.
     */
    @Query("SELECT * FROM " + ScheduleCourse.TABLE_NAME + " where name like :query || '%' AND visible like 1 ORDER BY name")
    abstract fun searchTextAllScheduleCourses(query: String): LiveData<List<ScheduleCourse>>

    @Query("SELECT * FROM " + ScheduleCourse.TABLE_NAME + " where name like :query || '%' AND visible like 1 AND year like :year ORDER BY name")
    abstract fun searchTextYearScheduleCourses(query: String, year: Int): LiveData<List<ScheduleCourse>>

    @Query("SELECT * FROM " + ScheduleCourse.TABLE_NAME + " where visible like 1 ORDER BY id")
    abstract fun getAllScheduleCourses(): LiveData<List<ScheduleCourse>>

    @Query("SELECT * FROM " + ScheduleCourse.TABLE_NAME + " where visible like 1 AND year like :year ORDER BY id")
    abstract fun getAllScheduleCoursesYear(year : Int): LiveData<List<ScheduleCourse>>

    /**
     * Hidden courses too: the schedule marks its filter as applied, or tells that all are filtered out.
     */
    @Query("SELECT * FROM " + ScheduleCourse.TABLE_NAME + " ORDER BY id")
    abstract fun getAllScheduleCoursesUnfiltered(): LiveData<List<ScheduleCourse>>

    @Query("SELECT * FROM " + ScheduleCourse.TABLE_NAME + " where year like :year ORDER BY id")
    abstract fun getAllScheduleCoursesYearUnfiltered(year : Int): LiveData<List<ScheduleCourse>>

    /**
     * GROUP BY name yields one row per name; SQLite takes that row's other columns from one row of
     * the group.
     */
    @Query("SELECT * FROM " + ScheduleCourse.TABLE_NAME + " GROUP BY name ORDER BY id DESC")
    abstract fun getUniqueAllScheduleCourses(): LiveData<List<ScheduleCourse>>

    @Query("SELECT * FROM " + ScheduleCourse.TABLE_NAME + " WHERE year like :year GROUP BY name ORDER BY id DESC")
    abstract fun getUniqueScheduleCoursesYear(year : Int): LiveData<List<ScheduleCourse>>

    @Query("UPDATE " + ScheduleCourse.TABLE_NAME + " set visible=:visible")
    abstract suspend fun updateAllScheduleCoursesVisibility(visible: Boolean)

    @Query("UPDATE " + ScheduleCourse.TABLE_NAME + " set visible=:visible where year=:year")
    abstract suspend fun updateYearScheduleCoursesVisibility(year: Int, visible: Boolean)

    /* used for edit schedule courses visibility */
    @Query("SELECT id, name, visible, uid FROM " + ScheduleCourse.TABLE_NAME + " where name like :query || '%' GROUP BY name ORDER BY name COLLATE NOCASE asc")
    abstract fun searchTextAllScheduleCoursesEdit(query: String): LiveData<List<ScheduleCourseEdit>>

    /* used for edit schedule courses visibility */
    @Query("SELECT id, name, visible, uid FROM " + ScheduleCourse.TABLE_NAME + " where name like :query || '%' AND year like :year ORDER BY name COLLATE NOCASE asc")
    abstract fun searchTextYearScheduleCoursesEdit(query: String, year : Int): LiveData<List<ScheduleCourseEdit>>

    /* used for edit schedule courses visibility */
    @Query("SELECT id, name, visible, uid FROM " + ScheduleCourse.TABLE_NAME + " GROUP BY name ORDER BY name COLLATE NOCASE asc")
    abstract fun getAllScheduleCoursesEdit(): LiveData<List<ScheduleCourseEdit>>

    /* used for edit schedule courses visibility */
    @Query("SELECT id, name, visible, uid FROM " + ScheduleCourse.TABLE_NAME + " WHERE year like :year GROUP BY name ORDER BY name COLLATE NOCASE asc")
    abstract fun getAllScheduleCoursesEditYear(year : Int): LiveData<List<ScheduleCourseEdit>>

    /**
     * Counts names rather than rows, so an unseen course stored for two years counts once.
     */
    @Query("SELECT COUNT(DISTINCT name) FROM " + ScheduleCourse.TABLE_NAME + " where unseen=1")
    abstract fun getNewCount(): LiveData<Int>

    /* used for db update */
    @Query("SELECT uid FROM " + ScheduleCourse.TABLE_NAME + " where unseen=1")
    abstract suspend fun getUnseen(): List<String>

    /* used for db update */
    @Query("SELECT name FROM " + ScheduleCourse.TABLE_NAME + " GROUP BY name")
    abstract fun getUniqueNameScheduleCourses(): List<String>

    /* used for db update */
    @Query("DELETE FROM " + ScheduleCourse.TABLE_NAME + " where name=:name")
    abstract suspend fun removeCourseByName(name: String)

    @Query("SELECT DISTINCT year FROM " + ScheduleCourse.TABLE_NAME + " ORDER BY year DESC")
    abstract suspend fun getAvailableScheduleYears(): List<Int>

    @Query("SELECT DISTINCT year FROM " + ScheduleCourse.TABLE_NAME + " ORDER BY year DESC")
    abstract fun getAvailableScheduleYearsLiveData(): LiveData<List<Int>>

    @Query("UPDATE ${ScheduleCourse.TABLE_NAME} SET unseen = '0' WHERE uid = :uid")
    abstract suspend fun markAsRead(uid: String)

    @Query("UPDATE ${ScheduleCourse.TABLE_NAME} SET unseen = '0'")
    abstract suspend fun markAllAsRead()

    /**
     * The transaction makes the deletes, inserts and final replace commit together, so observers
     * of the LiveData queries see either the old table or the new one.
     */
    @Transaction
    open suspend fun updateScheduleCourses(
        scheduleCourseList: List<ScheduleCourse>,
        firstUpdate: Boolean,
        userSelectedYear: Int
    ) {
        // On the first update nothing is merged, and the list is stored exactly as given.
        if (!firstUpdate) {
            // remove non-existent courses
            val scheduleCourseNames = scheduleCourseList.map { it.name }
            val currentScheduleCourses = getUniqueNameScheduleCourses()
            val keptCourseNames = ArrayList<String>()
            for (scheduleCourse: String in currentScheduleCourses) {
                // With stored names {A, B} and incoming names {B, C}, all A rows are deleted, B is
                // kept and C is left to the insert.
                if (!scheduleCourseNames.contains(scheduleCourse)) {
                    removeCourseByName(scheduleCourse)
                } else {
                    keptCourseNames.add(scheduleCourse)
                }
            }
            // courses that are already stored keep the visibility the user gave them
            for (schedCourse in scheduleCourseList) {
                // An incoming row whose name is already stored takes the stored visible value of
                // the row with its uid, or else of any row with its name.
                if (keptCourseNames.contains(schedCourse.name)) {
                    val stored = selectScheduleCourse(schedCourse.name)
                    // A name in keptCourseNames still has stored rows, so stored[0] exists.
                    schedCourse.visible = (stored.find { it.uid == schedCourse.uid } ?: stored[0]).visible
                }
            }

            // insert new shedule courses
            val inserted = insertAll(scheduleCourseList)
            // Index i matches scheduleCourseList because insertAll returns one id per input
            // element. Rows still stored at this point clash and return -1, so only new rows pass
            // the check.
            for ((i, item) in inserted.withIndex()) {
                // if insert not ignored
                if (item > -1) {
                    // check if course is visible so not to mark hidden courses as unseen
                    // and mark as unseen if we are not updating for the first time and
                    // course year is equal to the one chosen by user
                    if (scheduleCourseList[i].visible && (userSelectedYear == 0 || userSelectedYear == scheduleCourseList[i].year)) {
                        // This changes the object in the list, and the flag is written by the
                        // reinsert at the end.
                        scheduleCourseList[i].unseen = true
                    }
                }
            }

            // update scheduleCourseList unseen courses
            val unseenCourses = getUnseen().toMutableList()
            // Rows not marked as new keep unseen only if their uid was unseen in the stored table,
            // so a course the user has not yet opened stays flagged after a refresh.
            scheduleCourseList.filterNot { it.unseen }.forEach { course ->
                course.unseen = unseenCourses.indexOf(course.uid) != -1
            }
        }

        // This also removes rows inserted just above, so the table ends up holding exactly
        // scheduleCourseList with the visible and unseen values computed here.
        deleteAllUnfiltered()
        insertAll(scheduleCourseList)
    }
}
