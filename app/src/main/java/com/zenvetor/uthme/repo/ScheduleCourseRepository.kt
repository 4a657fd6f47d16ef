/*
 * Downloads schedule courses from the server into the local database and serves them back as
 * LiveData, filtered by search text and year. loadScheduleCourses is the only remote path; every
 * other method delegates to the DAO or to preferences. A year of 0 means no year filter
 * throughout, and the companion Singleton supplies one instance per context.
 */
package com.zenvetor.uthme.repo

import android.content.Context
import androidx.lifecycle.LiveData
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.api.toUserMessage
import com.zenvetor.uthme.common.Singleton
import com.zenvetor.uthme.db.ScheduleCourseDao
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.exts.getPrefBoolean
import com.zenvetor.uthme.exts.getPrefInt
import com.zenvetor.uthme.exts.setPrefBoolean
import com.zenvetor.uthme.exts.setPrefInt
import com.zenvetor.uthme.vo.ScheduleCourse
import com.zenvetor.uthme.vo.ScheduleCourseEdit

class ScheduleCourseRepository private constructor(val ctx: Context) {

    val dao: ScheduleCourseDao = UthMeDb(ctx).scheduleCourseDao()

    fun getPrefInt(ID: String, default: Int): Int {
        return ctx.getPrefInt(ID, default)
    }

    suspend fun loadScheduleCourses(){
        val jwt = ctx.getEncryptedPrefString("jwt", "")
        val response = UthMeClient.getScheduleCourses(ctx, jwt)
        val requestedYear = ctx.getPrefInt("scheduleyear", 0)
        val isFirstUpdate = ctx.getPrefBoolean("first_schedule_update", true)
        // The data is stored before the error is checked, so whatever arrived is written even when
        // the response also carries an error; the first-update flag and selected year are passed
        // along for the DAO to use.
        dao.updateScheduleCourses(response.data, isFirstUpdate, requestedYear)
        val error = response.error
        if (error != null) {
            throw error.toUserMessage(ctx)
        }
        // Reached only when no error was thrown, so the flag stays true until a load succeeds.
        ctx.setPrefBoolean("first_schedule_update", false)
    }

    /**
     * Picks one of four queries: empty text skips the LIKE filter and year 0 skips the year
     * filter, so "math" with year 2 becomes searchTextYearScheduleCourses("%math%", 2), a
     * substring match.
     */
    fun load(searchQuery: String, year: Int): LiveData<List<ScheduleCourse>> {
        return if (searchQuery.isEmpty()){
            if(year==0){
                dao.getAllScheduleCoursesUnfiltered()
            }else{
                dao.getAllScheduleCoursesYearUnfiltered(year)
            }
        }else{
            if(year==0){
                dao.searchTextAllScheduleCourses("%$searchQuery%")
            }else{
                dao.searchTextYearScheduleCourses("%$searchQuery%", year)
            }
        }
    }
    /**
     * Same four-way choice as load, returning edit rows.
     */
    fun loadEdit(searchQuery: String, year: Int): LiveData<List<ScheduleCourseEdit>> {
        return if (searchQuery.isEmpty()){
            if(year==0){
                dao.getAllScheduleCoursesEdit()
            }else{
                dao.getAllScheduleCoursesEditYear(year)
            }
        }else{
            if(year==0){
                dao.searchTextAllScheduleCoursesEdit("%$searchQuery%")
            }else{
                dao.searchTextYearScheduleCoursesEdit("%$searchQuery%", year)
            }
        }
    }

    suspend fun getScheduleYears(): List<Int> {
        return dao.getAvailableScheduleYears()
    }

    fun setUserSelectedScheduleYear(year : Int) {
        ctx.setPrefInt("scheduleyear", year)
    }

    suspend fun selectScheduleCourse(name: String): List<ScheduleCourse> {
        return dao.selectScheduleCourse(name)
    }

    suspend fun updateScheduleCourse(scheduleCourse: ScheduleCourse) {
        dao.updateScheduleCourse(scheduleCourse)
    }

    suspend fun updateScheduleCoursesVisibility(name: String, newVisibility: Boolean) {
        dao.updateScheduleCourse(name, newVisibility)
    }

    /**
     * Year 0 changes visibility for every course; any other year only for that year's courses.
     */
    suspend fun updateScheduleCoursesVisibility(year: Int, newVisibility: Boolean) {
        if(year==0) {
            dao.updateAllScheduleCoursesVisibility(newVisibility)
        }else {
            dao.updateYearScheduleCoursesVisibility(year, newVisibility)
        }
    }

    companion object :
        Singleton<ScheduleCourseRepository, Context>(::ScheduleCourseRepository)

}
