/*
 * Turns a grade UID into RecyclerView rows. Setting the UID triggers a load through the grades
 * DAO, which marks the grade as seen, builds its rows and posts them to the exposed list. If no
 * grade matches the UID, an error event asking to pop the back stack is posted instead. The
 * mediator only reacts to UID changes while it has an active observer, so the fragment's
 * observation is what drives loading.
 */
package com.zenvetor.uthme.ui.grades_details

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
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.GradesRepository
import com.zenvetor.uthme.ui.rv_items.GradeRVItem
import com.zenvetor.uthme.ui.rv_items.HeaderRVItem
import com.zenvetor.uthme.ui.rv_items.SingleLineRVItem
import com.zenvetor.uthme.ui.rv_items.add
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.coroutines.cancel

class GradesDetailsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Obtained once in init as the repository singleton for the application.
     */
    private val _repo: GradesRepository
    /**
     * The input for the mediator below; each assignment is a request to load.
     */
    private val _selectedGrade = MutableLiveData<String>()
    /**
     * The output that the fragment observes. It is filled only by the source callback registered
     * in init.
     */
    private val _selectedGradeRVList =
        MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()
    private val _error = MutableLiveData<Event<UserMessage>>()

    val error: LiveData<Event<UserMessage>>
        get() = _error

    val selectedGrade: LiveData<List<IFlexible<RecyclerView.ViewHolder>>>
        get() = _selectedGradeRVList

    init {
        _repo = GradesRepository.getInstance(getApplication())
        // MutableLiveData dispatches on every assignment, so setting the same UID again reloads
        // and rebuilds the list.
        _selectedGradeRVList.addSource(_selectedGrade) { selectedGradeUID ->
            launchDataLoad {
                // A null result means no stored grade has this UID.
                val selectedGrade = _repo.daoGrades.selectByUID(selectedGradeUID)
                if (selectedGrade == null) {
                    // postValue works from any thread, so it fits whichever dispatcher
                    // launchDataLoad uses. The early return leaves the previously posted rows
                    // unchanged.
                    _error.postValue(Event(UserMessage.Fixed.popBackStack()))
                    return@launchDataLoad
                }
                // Opening the details marks the grade as seen
                if (selectedGrade.unseen) {
                    selectedGrade.unseen = false
                    // Writes the flag back so that it persists, and only when it actually changed.
                    _repo.daoGrades.update(selectedGrade)
                }

                // Rows are built in a fixed order: name (17f, no header), then grade, type,
                // semester, units, ECTS and exam, each under a gray header at 16f. That makes
                // seven rows in total.
                val rvItems: ArrayList<IFlexible<RecyclerView.ViewHolder>> = arrayListOf()
                rvItems.add(SingleLineRVItem(headerRVItem = null, content = selectedGrade.name, textSize = 17f))
                rvItems.add(GradeRVItem.withGradeRating(
                    context = application,
                    header = HeaderRVItem.GrayHeaderRVItem(
                        header = Utils.getResourcesString(context = application, stringId = R.string.fragment_grade_details_grade)
                    ),
                    grade = selectedGrade
                ))
                rvItems.add(SingleLineRVItem(
                    headerRVItem = HeaderRVItem.GrayHeaderRVItem(
                        header = Utils.getResourcesString(context = application, stringId = R.string.fragment_grade_details_type)
                    ),
                    content = selectedGrade.type,
                    textSize = 16f
                ))
                rvItems.add(SingleLineRVItem(
                    headerRVItem = HeaderRVItem.GrayHeaderRVItem(
                        header = Utils.getResourcesString(context = application, stringId = R.string.fragment_grade_details_semester)
                    ),
                    content = selectedGrade.semester,
                    textSize = 16f
                ))
                rvItems.add(SingleLineRVItem(
                    headerRVItem = HeaderRVItem.GrayHeaderRVItem(
                        header = Utils.getResourcesString(context = application, stringId = R.string.fragment_grade_details_units)
                    ),
                    content = selectedGrade.units,
                    textSize = 16f
                ))
                rvItems.add(SingleLineRVItem(
                    headerRVItem = HeaderRVItem.GrayHeaderRVItem(
                        header = Utils.getResourcesString(context = application, stringId = R.string.fragment_grade_details_ects)
                    ),
                    content = selectedGrade.ects,
                    textSize = 16f
                ))
                rvItems.add(SingleLineRVItem(
                    headerRVItem = HeaderRVItem.GrayHeaderRVItem(
                        header = Utils.getResourcesString(context = application, stringId = R.string.fragment_grade_details_exam)
                    ),
                    content = selectedGrade.exam,
                    textSize = 16f
                ))

                // Posts a read-only copy rather than the mutable builder list.
                _selectedGradeRVList.postValue(rvItems.toList())
            }
        }
    }

    fun setSelectedGrade(gradeUID: String) {
        // Uses setValue, so the call must be made on the main thread. The fragment does this
        // during its view-model setup.
        _selectedGrade.value = gradeUID
    }

    override fun onCleared() {
        // Cancels any coroutines still running in viewModelScope when the view model is discarded.
        viewModelScope.coroutineContext.cancel()
    }
}
