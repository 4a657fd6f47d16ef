/*
 * Keeps the state of the background-notification screen: it fetches channels from the repository,
 * turns them into adapter items, and exposes refresh and error state. Both
 * loadNotificationChannels and updateNotificationChannels post the repository's raw list into
 * _notificationChannelsMutableLiveData. A mediator rebuilds the row list from that raw list,
 * optionally placing a warning row first, and publishes it as notificationChannelsLiveData. init
 * emits once the connection repository first reports a connection. Failures are wrapped as
 * Event<UserMessage> on error.
 */
package com.zenvetor.uthme.ui.more_background_notifications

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
import com.zenvetor.uthme.repo.BackgroundNotificationsRepository
import com.zenvetor.uthme.repo.ConnectionRepository
import com.zenvetor.uthme.ui.rv_items.BackgroundNotificationRVItem
import com.zenvetor.uthme.ui.rv_items.SingleLineWithIconRVItem
import com.zenvetor.uthme.ui.rv_items.add
import com.zenvetor.uthme.vo.BackgroundNotificationChannel
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BackgroundNotificationsViewModel(application: Application) :
    AndroidViewModel(application) {
    private val _repo: BackgroundNotificationsRepository =
        BackgroundNotificationsRepository.getInstance(application)

    private val _error = MutableLiveData<Event<UserMessage>>()
    val error: LiveData<Event<UserMessage>>
        get() = _error

    private val _connectionRepo = ConnectionRepository.getInstance(application)
    /**
     * Emits at most once per ViewModel. It is only ever set to true, and a later true equals the
     * stored content, so the emission is skipped.
     */
    private val _init = MediatorLiveData<Event<Boolean>>()
    val init: LiveData<Event<Boolean>>
        get() = _init
    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean>
        get() = _refreshing

    /**
     * Holds the last raw list from the server. The mediator derives the rows from it, and
     * updateNotificationChannels reposts it after a failure.
     */
    private val _notificationChannelsMutableLiveData =
        MutableLiveData<List<BackgroundNotificationChannel>>()
    private val _notificationChannelsMediatorLiveData =
        MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()
    val notificationChannelsLiveData: LiveData<List<IFlexible<RecyclerView.ViewHolder>>>
        get() = _notificationChannelsMediatorLiveData

    init {
        _init.addSource(_connectionRepo.connectionLiveData) { connected ->
            if (connected && _init.value?.peekContent() != connected) {
                _init.value = Event(connected)
            }
        }

        _notificationChannelsMediatorLiveData.addSource(_notificationChannelsMutableLiveData) { notificationChannels ->
            if (notificationChannels.isNullOrEmpty()) {
                _notificationChannelsMediatorLiveData.postValue(emptyList())
                return@addSource
            }

            val flexibles = ArrayList<IFlexible<RecyclerView.ViewHolder>>()

            // The warning row is inserted ahead of the channels only when the repository reports
            // auto-start as available. The fragment opens the manufacturer guide when this row is
            // clicked.
            if (_repo.isAutoStartAvailable()) {
                flexibles.add(
                    SingleLineWithIconRVItem(
                        null,
                        iconID = R.drawable.ic_alert,
                        content = _repo.getStringResource(R.string.notification_extra_settings),
                        backgroundColor = R.color.darkOrange,
                        textColor = R.color.mainDrawableColor

                    )
                )
            }

            for (notificationChannel in notificationChannels) {
                flexibles.add(
                    BackgroundNotificationRVItem(
                        notificationChannel,
                        null
                    )
                )
            }

            _notificationChannelsMediatorLiveData.postValue(flexibles)
        }
    }

    /**
     * When offline, the spinner is cleared and the repository is never called, so a
     * pull-to-refresh gesture does not hang.
     */
    fun loadNotificationChannels() {
        if (!Utils.isInternetOn(getApplication())) {
            _refreshing.postValue(false)
            return
        }

        viewModelScope.launch {
            try {
                _refreshing.postValue(true)

                // This is the same repository call updateNotificationChannels makes, but with null
                // in place of a subscription list.
                val response = _repo.loadNotificationChannels(null)
                // Data is posted before the error is checked, so a response carrying both still
                // shows its rows. A null data field clears the list through the mediator.
                _notificationChannelsMutableLiveData.postValue(response.data)
                // Whatever _repo.throwError throws is caught below and turned into an error event.
                response.error?.let { error ->
                    _repo.throwError(error)
                }
            } catch (error: Throwable) {
                if (error is UserMessage) {
                    _error.postValue(Event(error))
                } else {
                    // A throwable that is not a UserMessage and has no message is reported as an
                    // unknown error.
                    error.message?.let { msg ->
                        _error.postValue(
                            Event(
                                UserMessage.Fixed.string(
                                    msg,
                                    UserMessage.MessageType.ERROR
                                )
                            )
                        )
                    } ?: _error.postValue(Event(UserMessage.Fixed.unknown(getApplication())))
                }
            } finally {
                // Runs on success and on failure alike, so the spinner always stops when the
                // coroutine ends.
                _refreshing.postValue(false)
            }
        }
    }

    /**
     * Sends the complete list of channel states, not only the changed one, and shows whatever list
     * the server returns.
     */
    fun updateNotificationChannels(userSubscriptions: List<BackgroundNotificationChannel>) {
        if (!Utils.isInternetOn(getApplication())) {
            _refreshing.postValue(false)
            return
        }

        viewModelScope.launch {
            try {
                _refreshing.postValue(true)

                val response = _repo.loadNotificationChannels(userSubscriptions)
                // The server's answer replaces the list, so rows reflect the stored state rather
                // than the user's request.
                _notificationChannelsMutableLiveData.postValue(response.data)
                response.error?.let { error ->
                    _repo.throwError(error)
                }
            } catch (error: Throwable) {
                // The rows are shown again from the stored list, undoing a switch the user flipped.
                _notificationChannelsMutableLiveData.postValue(_notificationChannelsMutableLiveData.value)
                if (error is UserMessage) {
                    _error.postValue(Event(error))
                } else {
                    error.message?.let { msg ->
                        _error.postValue(
                            Event(
                                UserMessage.Fixed.string(
                                    msg,
                                    UserMessage.MessageType.ERROR
                                )
                            )
                        )
                    } ?: _error.postValue(Event(UserMessage.Fixed.unknown(getApplication())))
                }
            } finally {
                _refreshing.postValue(false)
            }
        }
    }

    /**
     * Cancels any running load or update when the ViewModel is cleared, so none of them posts
     * values afterwards.
     */
    override fun onCleared() = viewModelScope.coroutineContext.cancel()
}
