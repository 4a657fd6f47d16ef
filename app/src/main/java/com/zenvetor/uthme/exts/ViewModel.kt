package com.zenvetor.uthme.exts

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A helper method for operations that are wrapped in a given coroutine.
 *
 * It is used to reduce boilerplate especially when setting the refresh & error live data updates
 *
 * @param refreshData A live data holder that must be set `false` when the operation finishes, regardless of
 * its state (failed/succeeded)
 * @param errorData A live data holder for errors to notify the dataBinding UI
 * @param block The suspendable operation that will be executed in the view model scope
 */
fun AndroidViewModel.launchDataLoad(
    refreshData: MutableLiveData<Boolean>? = null,
    errorData: MutableLiveData<Event<UserMessage>>? = null,
    block: suspend () -> Unit
): Job {
    // postValue can be called from any thread and delivers on the main thread, whatever dispatcher
    // the block switches to.
    return viewModelScope.launch {
        refreshData?.postValue(true)
        try {
            block()
        } catch (userMessage: UserMessage) {
            // Only UserMessage is caught. Other exceptions still fail the job, but finally resets
            // refreshData first.
            errorData?.postValue(Event(userMessage))
        } finally {
            // Runs on success, any failure or cancellation, so the refresh flag never stays true.
            refreshData?.postValue(false)
        }
    }
}
