/*
 * Builds the rows for a screen where the user picks which schedule courses are visible.
 * searchUpdated points a live data source at the repository's loadEdit result for the current
 * search text and selected year. Each new, distinct course list is turned into row items inside
 * launchDataLoad and posted to scheduleCourses: an optional nested row of three round buttons,
 * then one row per course. Visibility changes are written only through the repository, and the
 * view model never edits its row list directly. Failures inside launchDataLoad blocks are reported
 * through error.
 */
package com.zenvetor.uthme.ui.schedule_course_edit

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.common.SearchApplicationViewModel
import com.zenvetor.uthme.exts.intToScheduleYear
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.ScheduleCourseRepository
import com.zenvetor.uthme.ui.common.SingleSourceMutableLiveDate
import com.zenvetor.uthme.ui.rv_items.HeaderRVItem
import com.zenvetor.uthme.ui.rv_items.NestedRvRVItem
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem
import com.zenvetor.uthme.ui.rv_items.ScheduleCourseEditRVItem
import com.zenvetor.uthme.ui.rv_items.add
import com.zenvetor.uthme.ui.rv_items.addAll
import com.zenvetor.uthme.vo.ScheduleCourseEdit

import eu.davidea.flexibleadapter.items.IFlexible

import kotlinx.coroutines.cancel

class ScheduleCourseEditViewModel(application: Application) : SearchApplicationViewModel(application) {

    private val _repo = ScheduleCourseRepository.getInstance(getApplication())
    private val _error = MutableLiveData<Event<UserMessage>>()
    private val _refreshing = MutableLiveData<Boolean>()
    private val _scheduleCourses = MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()

    /**
     * searchUpdated adds each new repository query here as a source, and its values reach
     * _scheduleCourses through distinctUntilChanged, so an identical list does not rebuild the
     * rows.
     */
    private val scheduleCoursesMediatorLiveData = SingleSourceMutableLiveDate<List<ScheduleCourseEdit>>()

    /**
     * Number of courses whose visible flag is set in the last processed list; it stays 0 until a
     * list has been processed.
     */
    var selectedCourses = 0

    val error: LiveData<Event<UserMessage>>
        get() = _error
    val refreshing: LiveData<Boolean>
        get() = _refreshing
    val scheduleCourses: LiveData<List<IFlexible<RecyclerView.ViewHolder>>>
        get() = _scheduleCourses

    /**
     * Read once from the "scheduleyear" preference with a default of 0; updatedScheduleYear
     * changes it only in memory, and this class never writes it back.
     */
    internal var selectedScheduleYear = _repo.getPrefInt("scheduleyear", 0)

    /**
     * -1 means no list has been processed yet; otherwise it holds the size of the latest list.
     */
    var totalCourses = -1

    init {

        // Starts the first query with the stored year and the current querySearch.
        searchUpdated()

        _scheduleCourses.addSource(
            scheduleCoursesMediatorLiveData.distinctUntilChanged(),
            Observer { scheduleCourses: List<ScheduleCourseEdit>? ->
                if (scheduleCourses.isNullOrEmpty()) {
                    // An empty list is posted at once, but the block below still runs; for an
                    // empty list it adds no buttons or rows and posts an empty list again.
                    _scheduleCourses.postValue(emptyList())
                }
                val appContext = getApplication<Application>()
                launchDataLoad(null, _error) {

                    val flexibleItems = arrayListOf<IFlexible<RecyclerView.ViewHolder>>()

                    val headerString =
                        appContext.getString(R.string.fragment_schedule_filter_header)
                    var header = HeaderRVItem(headerString)


                    totalCourses = scheduleCourses!!.size
                    var selectedCount = 0
                    scheduleCourses.forEach { scheduleCourse ->
                        if (scheduleCourse.visible) {
                            selectedCount++
                        }
                    }
                    selectedCourses = selectedCount

                    // buttons
                    val scheduleCoursesButtons = arrayListOf<IFlexible<RecyclerView.ViewHolder>>()
                    // The button row appears only with no search text and at least one course; for
                    // example, an empty query and 5 courses give 1 nested row plus 5 course rows,
                    // 6 items in all.
                    if (querySearch.isEmpty() && scheduleCourses.isNotEmpty()) {
                        // year
                        var scheduleYear = RoundButtonRVItem(
                            R.drawable.ic_schedule_year,
                            appContext.intToScheduleYear(selectedScheduleYear)
                        )
                        scheduleCoursesButtons.add(scheduleYear)
                        // check all
                        val checkAllString =
                            appContext.getString(R.string.fragment_schedule_filter_clear)
                        var checkAll = RoundButtonRVItem(
                            R.drawable.ic_check_all,
                            checkAllString
                        )
                        scheduleCoursesButtons.add(checkAll)
                        // uncheck all
                        val uncheckAllString =
                            appContext.getString(R.string.fragment_schedule_filter_all)
                        var uncheckAll = RoundButtonRVItem(
                            R.drawable.ic_uncheck_all,
                            uncheckAllString
                        )
                        scheduleCoursesButtons.add(uncheckAll)
                        val nestedRvRVItem =
                            NestedRvRVItem("scheduleCoursesNested", scheduleCoursesButtons)
                        // The nested row goes in at index 0 so the buttons stay above the course
                        // rows.
                        flexibleItems.add(0, nestedRvRVItem)
                    }

                    // schedule courses
                    val scheduleCourseEditRvItems: List<ScheduleCourseEditRVItem> =
                        scheduleCourses.map { scheduleCourse: ScheduleCourseEdit ->
                            ScheduleCourseEditRVItem(
                                scheduleCourse,
                                header
                            )
                        }
                    flexibleItems.addAll(scheduleCourseEditRvItems)

                    // The built list replaces the whole previous value of scheduleCourses.
                    _scheduleCourses.postValue(flexibleItems)
                }
            })

    }

    override fun searchUpdated() {
        scheduleCoursesMediatorLiveData.addSource(
            _repo.loadEdit(
                querySearch,
                selectedScheduleYear
            )
        ) { result ->
            scheduleCoursesMediatorLiveData.value = result
        }
    }


    /**
     * The year must be set before searchUpdated so the new query, and the year label built from
     * selectedScheduleYear, both use it.
     */
    fun updatedScheduleYear(year: Int) {
        selectedScheduleYear = year
        searchUpdated()
    }

    fun updateScheduleCourseByName(name: String, visibility: Boolean) {
        // Changes one course, matched by name; the visible rows change only when the repository's
        // data emits again.
        launchDataLoad(null, _error) {
            _repo.updateScheduleCoursesVisibility(name, visibility)
        }
    }

    fun updateScheduleCoursesVisibility(visibility: Boolean) {
        launchDataLoad(null, _error) {
            // Applies the visibility to the courses of the currently selected year.
            _repo.updateScheduleCoursesVisibility(selectedScheduleYear, visibility)
        }
    }

    override fun onCleared() {
        // Cancels any row building or repository update still running in viewModelScope.
        viewModelScope.coroutineContext.cancel()
    }
}
