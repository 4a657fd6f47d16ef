/*
 * Gives screens shared state as LiveData: one-shot error events, an init signal driven by
 * connectivity, a start-up message, a refreshing flag and raw internet connectivity. Both actions
 * run through launchDataLoad with _refreshing and _error, delegating the work to UthMeRepository.
 */
package com.zenvetor.uthme.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.exts.getPrefBoolean
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.ConnectionRepository
import com.zenvetor.uthme.repo.UthMeRepository

class UthMeViewModel(application: Application) :
    AndroidViewModel(application) {

    private val _repo: UthMeRepository = UthMeRepository.getInstance(application)
    private val _connectionRepo: ConnectionRepository = ConnectionRepository.getInstance(application)
    private val _error: MutableLiveData<Event<UserMessage>> = MutableLiveData()
    private val _init: MediatorLiveData<Event<Boolean>> = MediatorLiveData()
    private val _showMessageAtStart: MediatorLiveData<Event<String>> = MediatorLiveData()
    private val _refreshing: MutableLiveData<Boolean> = MutableLiveData()
    val error: LiveData<Event<UserMessage>>
        get() = _error
    val init: LiveData<Event<Boolean>>
        get() = _init
    val showMessageAtStart: LiveData<Event<String>>
        get() = _showMessageAtStart
    val refreshing: LiveData<Boolean>
        get() = _refreshing
    val connectionInternet: LiveData<Boolean>
        get() = _connectionRepo.connectionLiveData

    /**
     * Runs once per view model; while "seenchannels" is still false, the start-up message event
     * carries "seenchannels" for the UI.
     */
    init {
        if (!_repo.ctx.getPrefBoolean("seenchannels", false)) {
            _showMessageAtStart.postValue(Event("seenchannels"))
        }
        // The source only feeds _init while _init has an active observer. It emits Event(true) on
        // the first true connectivity value, then ignores repeats because peekContent already
        // equals true, and a false value never emits.
        _init.addSource(_connectionRepo.connectionLiveData) {
            if (it && _init.value?.peekContent() != it) {
                _init.value = Event(it)
            }
        }
    }

    fun logoutUser() {
        launchDataLoad(_refreshing, _error) {
            _repo.logoutUser()
            // After the repository logout, an empty-text SESSION_EXPIRED message is pushed through
            // the error stream to tell observers the session ended.
            _error.postValue(
                Event(
                    UserMessage.Fixed.string(
                        "",
                        UserMessage.MessageType.SESSION_EXPIRED
                    )
                )
            )
        }
    }

    fun deleteAll() {
        launchDataLoad(_refreshing, _error) {
            _repo.deleteAll()
        }
    }

}
