/*
 * Turns a selected schedule course, given as a title and uid pair, into the recycler view items of
 * the details screen. Setting the pair through setSelectedScheduleCourse fires the source added in
 * init. That source loads every course row with the title from the repository's dao on the IO
 * dispatcher and marks the chosen row read if it is unseen. It then builds the items and posts
 * them to selectedScheduleCourse. An empty result posts a pop-back-stack event to error instead,
 * and launchDataLoad is given both refreshing and error.
 */
package com.zenvetor.uthme.ui.schedule_course_details

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.exts.mapToStringArray
import com.zenvetor.uthme.exts.toResourceDay
import com.zenvetor.uthme.repo.ScheduleCourseRepository
import com.zenvetor.uthme.ui.rv_items.HeaderRVItem
import com.zenvetor.uthme.ui.rv_items.ProgressRVItem
import com.zenvetor.uthme.ui.rv_items.SingleLineRVItem
import com.zenvetor.uthme.ui.rv_items.add
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class ScheduleCourseDetailsViewModel(application: Application) :
    AndroidViewModel(application) {

    private val _repo: ScheduleCourseRepository =
        ScheduleCourseRepository.getInstance(getApplication())
    /**
     * First is the title used as the dao lookup key, second the uid that picks which returned row
     * fills the top three items.
     */
    private val _selectedScheduleCourse: MutableLiveData<Pair<String, String>> = MutableLiveData()
    /**
     * Gets values only from the source added in init, so nothing is emitted until a pair is set
     * and its load posts a list.
     */
    private val _selectedScheduleCourseRVList: MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>> =
        MediatorLiveData()
    private val _error: MutableLiveData<Event<UserMessage>> = MutableLiveData()
    /**
     * Starts false and is handed to launchDataLoad together with _error.
     */
    private val _refreshing: MutableLiveData<Boolean> = MutableLiveData(false)

    val error: LiveData<Event<UserMessage>>
        get() = _error
    val refreshing: LiveData<Boolean>
        get() = _refreshing
    val selectedScheduleCourse: LiveData<List<IFlexible<RecyclerView.ViewHolder>>>
        get() = _selectedScheduleCourseRVList

    /**
     * The lambda runs for each pair value set while the list is observed, so setting the same
     * course again reloads and rebuilds the whole list.
     */
    init {
        // create a loading mechanism for schedule's course and the respective fragment's view state
        _selectedScheduleCourseRVList.addSource(_selectedScheduleCourse) { scheduleCourseNamePair ->
            // load schedule course data from db
            launchDataLoad(_refreshing, _error) {
                withContext(Dispatchers.IO) {
                    // All rows matching the title are kept, because the loop below adds a day
                    // section for each of them, not only for the chosen row.
                    val selectedScheduleCourseList =
                        _repo.dao.selectScheduleCourse(scheduleCourseNamePair.first)
                    // if actual is empty pop back stack
                    if (selectedScheduleCourseList.isEmpty()) {
                        _error.postValue(Event(UserMessage.Fixed.popBackStack()))
                        // No list is posted on this path, so the adapter keeps its previous items
                        // while the fragment handles the pop event.
                        return@withContext
                    }

                    /**
                     * find course with uid either at 0 index or the index accordingly to the
                     * selectedScheduleCourseUID
                     * by default we are choosing the course at 0 index should at any case something
                     * go wrong
                     */
                    val scheduleCourse = selectedScheduleCourseList[
                        selectedScheduleCourseList.indexOfFirst { course ->
                            course.uid == scheduleCourseNamePair.second
                        }.let { if (it == -1) 0 else it }
                    ]
                    // mark the selected course as read
                    if (scheduleCourse.unseen)
                        _repo.dao.markAsRead(scheduleCourse.uid)

                    val rvList = mutableListOf<IFlexible<RecyclerView.ViewHolder>>()
                    // The first three items come only from the chosen row; if the uid matches the
                    // second of three rows, that row's name, teacher and year lead the list.
                    rvList.add(SingleLineRVItem(
                        headerRVItem = null,
                        content = scheduleCourse.name,
                        textSize = 17f
                    ))
                    rvList.add(SingleLineRVItem(
                        headerRVItem = HeaderRVItem.GrayHeaderRVItem(application.getString(R.string.schedule_course_details_teacher)),
                        content = scheduleCourse.teacher,
                        textSize = 16f
                    ))
                    rvList.add(SingleLineRVItem(
                        headerRVItem = HeaderRVItem.GrayHeaderRVItem(application.getString(R.string.schedule_course_details_year)),
                        content = scheduleCourse.year.mapToStringArray(application, R.array.schedule_years_short),
                        textSize = 16f
                    ))
                    // Adds three items per row, so three rows give nine items after the top three,
                    // twelve in total.
                    for (course in selectedScheduleCourseList) {
                        // One header instance is shared by the row's three items so they group
                        // under the same day heading.
                        val scheduleCourseHeader =
                            HeaderRVItem.GrayHeaderRVItem(course.day.toResourceDay(application))

                        rvList.add(ProgressRVItem.getFromScheduleCourse(
                            context = application,
                            scheduleCourse = course,
                            headerRVItem = scheduleCourseHeader
                        ))
                        rvList.add(SingleLineRVItem.noTopBottomMargins(
                            headerRVItem = scheduleCourseHeader,
                            content = course.place
                        ))
                        rvList.add(SingleLineRVItem(
                            headerRVItem = scheduleCourseHeader,
                            content = course.type
                        ))
                    }
                    // postValue is used because this runs on the IO dispatcher; toList posts a new
                    // list, so later changes to rvList do not reach observers.
                    _selectedScheduleCourseRVList.postValue(rvList.toList())
                }
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setSelectedScheduleCourse(scheduleCourseTitle: String, scheduleCourseUID: String) {
        _selectedScheduleCourse.value = Pair(scheduleCourseTitle, scheduleCourseUID)
    }

    /**
     * Cancels every coroutine in viewModelScope, so a load that is still running when the view
     * model is cleared gets cancelled.
     */
    override fun onCleared() {
        viewModelScope.coroutineContext.cancel()
    }
}
