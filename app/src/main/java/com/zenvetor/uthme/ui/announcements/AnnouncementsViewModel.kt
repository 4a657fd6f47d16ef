/*
 * Turns the repository's announcement rows, filtered by the current search query, into the adapter
 * items a screen shows, and exposes refresh, read-marking and eclass connect and disconnect
 * actions. searchUpdated feeds repository results into a single-source live data. Distinct values
 * from it pass into a mediator that builds the item list inside a data-load coroutine, putting a
 * nested row of round buttons first only when no search is active. Failures from the actions are
 * posted to one error live data as one-shot events, while eclass progress is reported through
 * eclassStateLiveData.
 */
package com.zenvetor.uthme.ui.announcements

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.CachePath
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.common.SearchApplicationViewModel
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.getSharedPreferences
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.AnnouncementsRepository
import com.zenvetor.uthme.ui.common.ProcessTripleState
import com.zenvetor.uthme.ui.common.SingleSourceMutableLiveDate
import com.zenvetor.uthme.ui.rv_items.AnnouncementRVItem
import com.zenvetor.uthme.ui.rv_items.NestedRvRVItem
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem
import com.zenvetor.uthme.ui.rv_items.add
import com.zenvetor.uthme.ui.rv_items.addAll
import com.zenvetor.uthme.vo.announcements.AnnouncementLess
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AnnouncementsViewModel
constructor(
    application: Application
) : SearchApplicationViewModel(application) {
    private val _repo = AnnouncementsRepository.getInstance(application)
    private val sharedPrefs: SharedPreferences =
        getSharedPreferences(application.applicationContext)

    private val _error = MutableLiveData<Event<UserMessage>>()
    val error: LiveData<Event<UserMessage>> = _error

    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = _refreshing

    // Holds the latest refresh so refreshAnnouncements can refuse to start another while this one
    // is still active.
    private var refreshJob: Job? = null

    var eclassStateValue: ProcessTripleState = ProcessTripleState.Uncompleted

    // Receives repository results from searchUpdated; its values are what the item-building source
    // in init reacts to.
    private val announcementsMediatorLiveData =
        SingleSourceMutableLiveDate<List<AnnouncementLess>>()
    val eclassStateLiveData = MutableLiveData<ProcessTripleState>(ProcessTripleState.Uncompleted)
    private val _announcementsLiveData =
        MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()
    val announcements: LiveData<List<IFlexible<RecyclerView.ViewHolder>>> = _announcementsLiveData

    // Declared with a getter, so each read calls the dao again instead of reusing one stored
    // LiveData.
    val newAnnouncementsCount: LiveData<Int>
        get() = _repo.dao.getNewCount()

    init {
        // Runs first in init so the repository source for the current querySearch is registered
        // before the item-building source is attached.
        searchUpdated()
        // The "eclass" preference, read as false when absent, picks the starting state: Completed
        // only when it is stored as true.
        if (!sharedPrefs.getBoolean("eclass", false)) {
            eclassStateLiveData.value = ProcessTripleState.Uncompleted
        } else {
            eclassStateLiveData.value = ProcessTripleState.Completed
        }

        val context = application.applicationContext
        // distinctUntilChanged drops emissions equal to the previous list, so unchanged repository
        // data does not rebuild the items.
        _announcementsLiveData.addSource(
            Transformations.distinctUntilChanged(announcementsMediatorLiveData)
        ) { announcementsList ->
            launchDataLoad(null, _error) {
                // A null or empty result posts an empty list, so the screen clears instead of
                // keeping old items, and no buttons are shown.
                if (announcementsList == null || announcementsList.isEmpty()) {
                    _announcementsLiveData.postValue(listOf())
                    return@launchDataLoad
                }
                val preparedList = mutableListOf<IFlexible<RecyclerView.ViewHolder>>()
                // With a query, only matching announcement items are listed. Example: with an
                // empty query and 3 rows, one of them pinned, the result is 1 nested row plus 3
                // items, 4 entries in all.
                if (querySearch.isEmpty()) {
                    // prepare round buttons
                    if (announcementsList.isNotEmpty()) {
                        val nestedRoundButtonsList =
                            mutableListOf<IFlexible<RecyclerView.ViewHolder>>()
                        // The pinned button is applied when at least one announcement is pinned;
                        // the eclass button that follows is always passed false.
                        nestedRoundButtonsList add RoundButtonRVItem.withAppliedState(
                            R.drawable.ic_archive,
                            context.getString(R.string.fragment_announcement_pinned),
                            announcementsList.count { it.pinned } > 0
                        )

                        nestedRoundButtonsList add RoundButtonRVItem.withAppliedState(
                            R.drawable.ic_eclass,
                            context.getString(R.string.eclass_enable),
                            false
                        )

                        preparedList add NestedRvRVItem(
                            "announcementsNested",
                            nestedRoundButtonsList
                        )
                    }
                }
                val announcementRVItemsList = announcementsList.map { AnnouncementRVItem(it) }
                preparedList addAll announcementRVItemsList
                _announcementsLiveData.postValue(preparedList)
            }
        }
    }

    override fun searchUpdated() {
        // Queries the repository with the current querySearch and forwards each result into
        // announcementsMediatorLiveData, where the item list is rebuilt.
        announcementsMediatorLiveData.addSource(_repo.loadLess(querySearch))
        {
            announcementsMediatorLiveData.value = it
        }
    }

    fun refreshAnnouncements(cachePath: CachePath) {
        // Returns early while a previous refresh is still running, so repeated calls do not start
        // parallel loads.
        refreshJob?.let { if (it.isActive) return }
        // Offline, refreshing is set to false so observers see the refresh end, and nothing is
        // loaded.
        if (!Utils.isInternetOn(getApplication())) {
            _refreshing.postValue(false)
            return
        }

        // launchDataLoad receives _refreshing and _error, and its Job is kept for the active check
        // above.
        refreshJob = launchDataLoad(_refreshing, _error) {
            _repo.loadAnnouncements(cachePath)
        }
    }

    // Offline calls return without changing the state or posting an error.
    fun connectEclass(username: String, password: String) {
        if (!Utils.isInternetOn(getApplication()))
            return

        viewModelScope.launch {
            // InProgress is posted before the network call; success gives Completed. A UserMessage
            // failure posts the error and goes back to Uncompleted. Other exception types are not
            // caught here.
            eclassStateLiveData.postValue(ProcessTripleState.InProgress)

            try {
                _repo.connectEclass(username, password)
                eclassStateLiveData.postValue(ProcessTripleState.Completed)
            } catch (error: UserMessage) {
                _error.postValue(Event(error))
                eclassStateLiveData.postValue(ProcessTripleState.Uncompleted)
            }
        }
    }

    fun markAllAsRead() {
        viewModelScope.launch {
            try {
                _repo.dao.markAllAsRead()
            } catch (e: Throwable) {
                e.message?.let {
                    _error.postValue(Event(UserMessage.Fixed.string(it, UserMessage.MessageType.ERROR)))
                }
            }
        }
    }

    fun markAsRead(UID: String) {
        viewModelScope.launch {
            try {
                _repo.dao.markAsRead(UID)
            } catch (e: Throwable) {
                e.message?.let {
                    _error.postValue(Event(UserMessage.Fixed.string(it, UserMessage.MessageType.ERROR)))
                }
            }
        }
    }

    // Mirrors connectEclass with the states reversed: success ends Uncompleted, and a UserMessage
    // failure restores Completed.
    fun disconnectEclass() {
        if (!Utils.isInternetOn(getApplication()))
            return

        viewModelScope.launch {
            eclassStateLiveData.postValue(ProcessTripleState.InProgress)

            try {
                _repo.disconnectEclass()
                eclassStateLiveData.postValue(ProcessTripleState.Uncompleted)
            } catch (error: UserMessage) {
                _error.postValue(Event(error))
                eclassStateLiveData.postValue(ProcessTripleState.Completed)
            }
        }
    }

    override fun onCleared() {
        // Cancels coroutines launched in viewModelScope, such as the eclass and read-marking
        // calls.
        viewModelScope.coroutineContext.cancel()
    }
}
