/*
 * Loads one announcement from the local database when an ID is selected, marks it seen if it was
 * unseen, and publishes it to observers. Setting an ID feeds the mediator source, which runs the
 * lookup through launchDataLoad; errors and missing records go out as one-shot events on error.
 */
package com.zenvetor.uthme.ui.announcement_details

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.AnnouncementsRepository
import com.zenvetor.uthme.vo.announcements.Announcement
import kotlinx.coroutines.cancel

class AnnouncementDetailsViewModel(application: Application) : AndroidViewModel(application) {

    private val _repo = AnnouncementsRepository.getInstance(application)

    private val _selectedAnnouncementId = MutableLiveData<String>()
    private val _selectedAnnouncement = MediatorLiveData<Announcement>()
    val selectedAnnouncement: LiveData<Announcement> = _selectedAnnouncement

    private val _error = MutableLiveData<Event<UserMessage>>()
    val error: LiveData<Event<UserMessage>> = _error

    init {
        // Each ID set here reruns the lookup, but only while selectedAnnouncement has an active
        // observer.
        _selectedAnnouncement.addSource(_selectedAnnouncementId) { id ->
            launchDataLoad(refreshData = null, errorData = _error) {
                val selectedAnnouncement = _repo.dao.selectAnnouncementByUID(id)
                if (selectedAnnouncement == null) {
                    // A missing record sends a pop-back-stack message instead of posting null, so
                    // observers only receive found announcements.
                    _error.postValue(Event(UserMessage.Fixed.popBackStack()))
                    return@launchDataLoad
                }

                // The cleared flag is saved before posting, so the stored copy matches what is
                // shown.
                if (selectedAnnouncement.unseen) {
                    selectedAnnouncement.unseen = false
                    _repo.dao.updateAnnouncement(selectedAnnouncement)
                }

                _selectedAnnouncement.postValue(selectedAnnouncement)
            }
        }
    }

    fun setSelectedAnnouncement(announcementUID: String) {
        _selectedAnnouncementId.value = announcementUID
    }

    fun updateAnnouncement(announcement: Announcement) {
        launchDataLoad(refreshData = null, errorData = _error) {
            _repo.updateAnnouncement(announcement)
        }
    }

    override fun onCleared() {
        // Cancels any load still running when the view model is cleared.
        viewModelScope.coroutineContext.cancel()
    }
}
