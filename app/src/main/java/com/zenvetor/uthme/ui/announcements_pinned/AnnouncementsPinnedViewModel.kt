/*
 * Turns the repository's pinned-announcement query results into adapter items for the fragment.
 * searchUpdated attaches the repository's LiveData for the current querySearch to
 * announcementsMediatorLiveData. Distinct values from that source are mapped to AnnouncementRVItem
 * lists inside launchDataLoad, which reports failures through error. The init block calls
 * searchUpdated before wiring that source to the exposed announcements LiveData.
 */
package com.zenvetor.uthme.ui.announcements_pinned

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.common.SearchApplicationViewModel
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.AnnouncementsRepository
import com.zenvetor.uthme.ui.common.SingleSourceMutableLiveDate
import com.zenvetor.uthme.ui.rv_items.AnnouncementRVItem
import com.zenvetor.uthme.ui.rv_items.addAll
import com.zenvetor.uthme.vo.announcements.AnnouncementLess
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.coroutines.cancel

class AnnouncementsPinnedViewModel(application: Application) :
    SearchApplicationViewModel(application) {

    private val _repo = AnnouncementsRepository.getInstance(application)
    private val _error = MutableLiveData<Event<UserMessage>>()
    /**
     * Receives whichever repository query searchUpdated attaches; its values feed the item mapping
     * below.
     */
    private val announcementsMediatorLiveData =
        SingleSourceMutableLiveDate<List<AnnouncementLess>?>()
    private val _announcementsLiveData =
        MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()

    init {
        searchUpdated()
        // distinctUntilChanged drops an emission equal to the previous list, so an unchanged query
        // result does not rebuild the items.
        _announcementsLiveData.addSource(announcementsMediatorLiveData.distinctUntilChanged()) {
            launchDataLoad(null, _error) {
                // Null and empty results both post an empty list, so the fragment clears its
                // adapter instead of keeping stale rows.
                if (it.isNullOrEmpty()) {
                    _announcementsLiveData.postValue(emptyList())
                    return@launchDataLoad
                }
                val items = mutableListOf<IFlexible<RecyclerView.ViewHolder>>()
                items.addAll(it.map { announcement -> AnnouncementRVItem(announcement) })
                _announcementsLiveData.postValue(items)
            }
        }
    }

    val error: LiveData<Event<UserMessage>>
        get() = _error

    /**
     * Each call queries the repository with the current querySearch and copies every result it
     * emits into announcementsMediatorLiveData.
     */
    override fun searchUpdated() = announcementsMediatorLiveData
        .addSource(_repo.loadLessPinned(querySearch)) { announcements ->
            announcementsMediatorLiveData.value = announcements
        }

    val announcements: LiveData<List<IFlexible<RecyclerView.ViewHolder>>>
        get() = _announcementsLiveData

    override fun onCleared() = viewModelScope.coroutineContext.cancel()
}
