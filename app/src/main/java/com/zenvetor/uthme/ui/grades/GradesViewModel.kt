/*
 * Gives the grades screen a flat list of RecyclerView items, plus actions to refresh grades, send
 * secretary requests and mark grades as read. Grades come from the repository's query for the
 * current search text. Each search change attaches a new source to gradesMediatorLiveData, and its
 * distinct values are turned into items inside launchDataLoad and posted to grades. When the
 * search text is empty and grades exist, a nested row of two round buttons comes first. Network
 * actions return early when there is no connection, and messages go out once each as Event values
 * on error.
 */
package com.zenvetor.uthme.ui.grades

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.CachePath
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.common.SearchApplicationViewModel
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.GradesRepository
import com.zenvetor.uthme.ui.common.ProcessTripleState
import com.zenvetor.uthme.ui.common.SingleSourceMutableLiveDate
import com.zenvetor.uthme.ui.rv_items.GradeLessRVItem
import com.zenvetor.uthme.ui.rv_items.HeaderRVItem
import com.zenvetor.uthme.ui.rv_items.NestedRvRVItem
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem
import com.zenvetor.uthme.ui.rv_items.add
import com.zenvetor.uthme.ui.rv_items.addAll
import com.zenvetor.uthme.vo.grades.GradeLess
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GradesViewModel(application: Application) : SearchApplicationViewModel(application) {

    private val _repo: GradesRepository = GradesRepository.getInstance(getApplication())

    private val _error = MutableLiveData<Event<UserMessage>>()
    private val _refreshing = MutableLiveData<Boolean>()

    private var refreshJob: Job? = null
    var requestStateValue: ProcessTripleState = ProcessTripleState.Uncompleted
    /**
     * Tracks a secretary request: InProgress on start, Completed on success, and back to
     * Uncompleted on a UserMessage failure.
     */
    val requestStateLiveData: MutableLiveData<ProcessTripleState> =
        MutableLiveData(requestStateValue)

    val error: LiveData<Event<UserMessage>> get() = _error
    val refreshing: LiveData<Boolean> get() = _refreshing
    /**
     * Emits the repository's count of new grades and drops repeated equal counts.
     */
    val newGradesCount: LiveData<Int> get() = _repo.daoGrades.getNewCount().distinctUntilChanged()

    private val gradesMediatorLiveData = SingleSourceMutableLiveDate<List<GradeLess>>()
    private val _gradesLiveData = MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()
    val grades: LiveData<List<IFlexible<RecyclerView.ViewHolder>>> get() = _gradesLiveData

    init {
        // Attaches the query for the current querySearch before the observer below is added.
        searchUpdated()
        // Rebuilds the list items whenever the loaded grades change
        _gradesLiveData.addSource(gradesMediatorLiveData.distinctUntilChanged()) {
            launchDataLoad {
                // A null or empty list gives an empty item list, so the buttons row is left out as
                // well.
                if (it.isNullOrEmpty()) {
                    _gradesLiveData.postValue(listOf())
                    return@launchDataLoad
                }

                val rvItems = arrayListOf<IFlexible<RecyclerView.ViewHolder>>()

                // The buttons row appears only while no search text is entered. For example, 3
                // grades with query "" give 4 items, and with query "x" they give 3.
                if (querySearch.isEmpty() && it.isNotEmpty()) {
                    val buttonsItems = arrayListOf<IFlexible<RecyclerView.ViewHolder>>()
                    buttonsItems.add(RoundButtonRVItem.GradesStats(application.applicationContext))
                    buttonsItems.add(RoundButtonRVItem.SecretaryRequests(application.applicationContext, false))
                    rvItems.add(
                        NestedRvRVItem(
                            "gradesNested",
                            buttonsItems
                        )
                    )
                }

                // Each grade becomes one item carrying a header built from its semester.
                rvItems.addAll(it.map { grade ->
                    GradeLessRVItem(
                        HeaderRVItem(grade.semester),
                        grade
                    )
                })
                _gradesLiveData.postValue(rvItems)
            }
        }
    }

    fun refreshGrades(cachePath: CachePath) {
        // A refresh that is still running is not started again, and the call just returns.
        if (refreshJob?.isActive == true) return
        // When offline, refreshing is set to false so that a refresh indicator does not stay on.
        if (!Utils.isInternetOn(getApplication())) {
            _refreshing.postValue(false)
            return
        }

        // The Job is kept so that the check above can find a refresh in progress. _refreshing and
        // _error are handed to launchDataLoad.
        refreshJob = launchDataLoad(_refreshing, _error) { _repo.loadGrades(cachePath) }
    }

    fun makeNewSecretaryRequest(
        form_type: String,
        form_copies: String,
        form_notes: String,
        form_other_title: String
    ) {
        // When offline, the call returns without changing the request state or posting a message.
        if (!Utils.isInternetOn(getApplication())) return

        viewModelScope.launch {
            requestStateLiveData.postValue(ProcessTripleState.InProgress)
            try {
                _repo.makeNewSecretaryRequest(
                    form_type, form_copies, form_notes, form_other_title
                )
            } catch (e: UserMessage) {
                // Only UserMessage failures are caught here. The state goes back to Uncompleted
                // and no success message is posted.
                _error.postValue(Event(e))
                requestStateLiveData.postValue(ProcessTripleState.Uncompleted)
                return@launch
            }
            requestStateLiveData.postValue(ProcessTripleState.Completed)
            // The success message goes out through the same error stream, marked SUCCESS.
            _error.postValue(
                Event(
                    UserMessage.Fixed.string(
                        _repo.getStringResource(R.string.secretary_new_request_success),
                        UserMessage.MessageType.SUCCESS
                    )
                )
            )
        }
    }

    override fun searchUpdated() {
        // Each search change attaches the repository query for the new text. Values set here feed
        // the observer registered in init.
        gradesMediatorLiveData.addSource(_repo.loadLess(querySearch)) {
            gradesMediatorLiveData.value = it
        }
    }

    override fun onCleared() {
        // Cancels coroutines still running in viewModelScope, such as a pending secretary request
        // or read-marking.
        viewModelScope.coroutineContext.cancel()
    }

    fun markAllAsRead(){
        viewModelScope.launch {
            try {
                _repo.daoGrades.markAllAsRead()
            } catch (e: Throwable) {
                // An exception with no message posts nothing.
                e.message?.let {
                    _error.postValue(Event(
                        UserMessage.Fixed.string(it, UserMessage.MessageType.ERROR)))
                }
            }
        }
    }

    fun markAsRead(UID: String){
        viewModelScope.launch {
            try {
                _repo.daoGrades.markAsRead(UID)
            } catch (e: Throwable) {
                // Failures are reported the same way as in markAllAsRead, so a null message is
                // dropped.
                e.message?.let {
                    _error.postValue(Event(
                        UserMessage.Fixed.string(it, UserMessage.MessageType.ERROR)))
                }
            }
        }
    }
}
