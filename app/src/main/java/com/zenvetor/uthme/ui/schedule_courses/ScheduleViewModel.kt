/*
 * Turns repository data into RecyclerView item lists for the schedule screen: one list of course
 * rows and one of year radio buttons. Each search change calls searchUpdated, which adds the
 * repository's course query as a source of scheduleCoursesMediatorLiveData. That mediator and the
 * day LiveData both feed _scheduleCourses, which sorts and filters the courses and builds the
 * adapter items. Refreshes are skipped while one is running or when offline, and read-marking
 * errors go out through _error wrapped in Event.
 */
package com.zenvetor.uthme.ui.schedule_courses

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.common.SearchApplicationViewModel
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.addMultipleSources
import com.zenvetor.uthme.exts.intToScheduleYear
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.exts.toScheduleYears
import com.zenvetor.uthme.repo.ScheduleCourseRepository
import com.zenvetor.uthme.ui.common.DayMutableLiveData
import com.zenvetor.uthme.ui.common.SingleSourceMutableLiveDate
import com.zenvetor.uthme.ui.rv_items.HeaderRVItem
import com.zenvetor.uthme.ui.rv_items.ImageTextRVItem
import com.zenvetor.uthme.ui.rv_items.NestedRvRVItem
import com.zenvetor.uthme.ui.rv_items.RadioButtonRVItem
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem
import com.zenvetor.uthme.ui.rv_items.ScheduleCourseRVItem
import com.zenvetor.uthme.ui.rv_items.add
import com.zenvetor.uthme.ui.rv_items.addAll
import com.zenvetor.uthme.vo.ScheduleCourse
import com.zenvetor.uthme.vo.sortByDisplayedDay

import eu.davidea.flexibleadapter.items.IFlexible

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * @see SearchApplicationViewModel
 */
class ScheduleViewModel(application: Application) : SearchApplicationViewModel(application) {

    @Suppress("PrivatePropertyName")
    private val _repo: ScheduleCourseRepository = ScheduleCourseRepository.getInstance(application)

    /**
     * Kept so that refreshScheduleCourses can return early while an earlier refresh is still
     * active.
     */
    private var refreshJob: Job? = null

    @Suppress("PropertyName")
    internal val _scheduleYears = MediatorLiveData<List<IFlexible<ViewHolder>>>()
    val scheduleYears: LiveData<List<IFlexible<ViewHolder>>> = _scheduleYears

    @Suppress("PrivatePropertyName")
    private val _error = MutableLiveData<Event<UserMessage>>()
    val error: LiveData<Event<UserMessage>> = _error

    @Suppress("PrivatePropertyName")
    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = _refreshing

    /**
     * [RecyclerView] generic adapter source of [ScheduleCourse]
     */
    @Suppress("PrivatePropertyName")
    private val _scheduleCourses = MediatorLiveData<List<IFlexible<ViewHolder>>>()
    val scheduleCourses: LiveData<List<IFlexible<ViewHolder>>> = _scheduleCourses

    /**
     * Receives the course lists that searchUpdated attaches from _repo.load; _scheduleCourses
     * rebuilds its items from its values.
     */
    private val scheduleCoursesMediatorLiveData = SingleSourceMutableLiveDate<List<ScheduleCourse>>()

    /**
     * User selected [ScheduleCourse] year to filter
     *
     * @see _repo
     */
    var selectedScheduleYear: Int = _repo.getPrefInt("scheduleyear", 0)

    /**
     * use to observe for changes on the [Calendar.DAY_OF_MONTH] and update
     * _scheduleCourses respectively so the list can be reordered
     */
    private val _dayMutableLiveData = DayMutableLiveData()

    init {
        // Attaches the first course query, using the year read from preferences, before the
        // derived lists are wired up.
        searchUpdated()
        _scheduleYears.addSource(
            _repo.dao.getAvailableScheduleYearsLiveData().distinctUntilChanged()
        ) { years ->
            launchDataLoad {
                // With no years stored, an empty list is posted so the year selector shows
                // nothing.
                if (years.isNullOrEmpty()) {
                    _scheduleYears.postValue(emptyList())
                    return@launchDataLoad
                }

                val radioButtons = ArrayList<IFlexible<ViewHolder>>()
                // Each year becomes an unchecked radio button item, in the order toScheduleYears
                // returns.
                for (s in years.toScheduleYears(getApplication<Application>())) {
                    radioButtons add RadioButtonRVItem(false, s)
                }
                _scheduleYears.postValue(radioButtons)
            }
        }

        // Rebuilds the adapter list when either the courses or the current day changes;
        // distinctUntilChanged skips repeated equal values from either source.
        _scheduleCourses.addMultipleSources(
            scheduleCoursesMediatorLiveData.distinctUntilChanged(),
            _dayMutableLiveData.distinctUntilChanged()
        ) { userCourses, currentDay ->

            if (userCourses.isNullOrEmpty()) {
                postValue(emptyList())
            }

            val context: Context = getApplication()
            launchDataLoad(null, _error) {
                val arrayForAdapter = ArrayList<IFlexible<ViewHolder>>()

                val daysStringArray = application.resources
                    .getStringArray(R.array.index_app_days)

                // Courses are ordered by displayed day relative to currentDay first, and then only
                // visible ones are kept, so the order survives filtering.
                val sortedCourses = userCourses.sortByDisplayedDay(currentDay, daysStringArray)
                val finalData = sortedCourses.filter { it.visible }
                // The round buttons and the filtered-out placeholder are added only when no search
                // query is active.
                if (querySearch.isEmpty()) {
                    if (userCourses.isNotEmpty()) {
                        //We add the RoundButtons alongside the list (only if search is not active)
                        val roundButtonRVItems = ArrayList<IFlexible<ViewHolder>>()

                        roundButtonRVItems add RoundButtonRVItem(
                            icon = R.drawable.ic_schedule_year,
                            text = context.intToScheduleYear(selectedScheduleYear)
                        )

                        // Shows the filter as applied whenever some courses are hidden; for
                        // example, 3 visible out of 5 gives 3 < 5, so the state is true.
                        roundButtonRVItems add RoundButtonRVItem.withAppliedState(
                            icon = R.drawable.ic_filter,
                            text = context.getString(R.string.fragment_schedule_filter_action),
                            state = finalData.size < userCourses.size
                        )


                        // Inserted at index 0 so the button row stays above every course row.
                        arrayForAdapter.add(
                            0, NestedRvRVItem(
                                nameTag = "scheduleCoursesNested",
                                items = roundButtonRVItems
                            )
                        )

                        // When courses exist but the filter hides all of them, a placeholder item
                        // is shown in place of the list.
                        if (finalData.isEmpty()) {
                            arrayForAdapter add ImageTextRVItem(
                                iconId = R.drawable.ic_uncheck_all_gray,
                                content = application.getString(R.string.fragment_schedule_all_courses_filtered)
                            )
                        }
                    }
                }
                // Each course gets a header whose text is taken from daysStringArray at it.day, so
                // day must be a valid index into that array.
                arrayForAdapter addAll finalData.map {
                    ScheduleCourseRVItem(
                        HeaderRVItem(daysStringArray[it.day]), it
                    )
                }
                postValue(arrayForAdapter)
            }
        }
    }

    /**
     * Being a getter, every read calls getNewCount again and returns a new LiveData.
     */
    val newScheduleCoursesCount: LiveData<Int>
        get() = _repo.dao.getNewCount().distinctUntilChanged()

    override fun searchUpdated() {
        scheduleCoursesMediatorLiveData.also { mediator ->
            mediator.addSource(
                _repo.load(
                    searchQuery = querySearch,
                    year = selectedScheduleYear
                )
            ) { mediator.value = it }
        }
    }

    /**
     * The field is set before searchUpdated because the query reads selectedScheduleYear; the
     * choice is then stored through the repository.
     */
    fun setUserSelectedScheduleYear(year: Int) {
        selectedScheduleYear = year
        searchUpdated()
        _repo.setUserSelectedScheduleYear(year)
    }

    fun refreshScheduleCourses() {
        refreshJob?.also {
            if (it.isActive) {
                return
            }
        }

        // Posting false stops any refresh indicator when there is no connection, and no job is
        // started.
        if (!Utils.isInternetOn(getApplication())) {
            _refreshing.postValue(false)
            return
        }

        // After loading, the day LiveData is checked so the course list can re-sort if the date
        // has moved on; _refreshing and _error are handed to launchDataLoad for progress and
        // failures.
        refreshJob = launchDataLoad(_refreshing, _error) {
            _repo.loadScheduleCourses()
            _dayMutableLiveData.checkForChange()
        }
    }

    /**
     * A failure is reported only if it has a message; a Throwable with a null message is dropped
     * without a report.
     */
    fun markAllAsRead() {
        viewModelScope.launch {
            try {
                _repo.dao.markAllAsRead()
            } catch (error: Throwable) {
                error.message?.also { msg ->
                    _error.postValue(
                        Event(
                            UserMessage.Fixed.string(
                                msg, UserMessage.MessageType.ERROR
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Marks one course read by UID, reporting failures the same way as markAllAsRead.
     */
    fun markAsRead(UID: String) {
        viewModelScope.launch {
            try {
                _repo.dao.markAsRead(UID)
            } catch (error: Throwable) {
                error.message?.also { msg ->
                    _error.postValue(
                        Event(
                            UserMessage.Fixed.string(
                                msg, UserMessage.MessageType.ERROR
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Cancels every coroutine launched in viewModelScope when the ViewModel is cleared.
     */
    override fun onCleared() {
        viewModelScope.coroutineContext.cancel()
    }
}
