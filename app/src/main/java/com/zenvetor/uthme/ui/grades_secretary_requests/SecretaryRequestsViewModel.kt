/*
 * Turns stored secretary requests into RecyclerView adapter items and refreshes them from the
 * network on demand. In its init block the view model subscribes to the DAO's request list. Each
 * emission is rebuilt on a background dispatcher into a header row holding a new-request button,
 * one item per request, and an empty-state item when there are none. The result is posted to
 * secretaryRequests. refreshSecretaryRequests asks the repository to reload, with refreshing and
 * error reporting progress and failures.
 */
package com.zenvetor.uthme.ui.grades_secretary_requests

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.CachePath
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.GradesRepository
import com.zenvetor.uthme.ui.rv_items.ImageTextRVItem
import com.zenvetor.uthme.ui.rv_items.NestedRvRVItem
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem
import com.zenvetor.uthme.ui.rv_items.SecretaryRequestRVItem
import com.zenvetor.uthme.ui.rv_items.add
import com.zenvetor.uthme.ui.rv_items.addAll

import eu.davidea.flexibleadapter.items.IFlexible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SecretaryRequestsViewModel(application: Application) : AndroidViewModel(application) {
    private val _repo = GradesRepository.getInstance(application)

    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean>
        get() = _refreshing

    private val _error = MutableLiveData<Event<UserMessage>>()
    val error: LiveData<Event<UserMessage>>
        get() = _error

    /**
     * The DAO source added in init is the only feed for this list; the UI reads it through
     * secretaryRequests.
     */
    internal val _secretaryRequestLiveData = MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()
    val secretaryRequests: LiveData<List<IFlexible<RecyclerView.ViewHolder>>>
        get() = _secretaryRequestLiveData

    init {
        _secretaryRequestLiveData.addSource(_repo.daoSecretary.getSecretaryRequests()) {
            val context: Context = getApplication()
            // Building runs on Dispatchers.Default, so the finished list is handed back with
            // postValue rather than setValue.
            viewModelScope.launch {
                withContext(Dispatchers.Default) {
                    val resultItems = mutableListOf<IFlexible<RecyclerView.ViewHolder>>()
                    // Header row holding the "new request" button
                    val nestedItems = mutableListOf<IFlexible<RecyclerView.ViewHolder>>()
                    nestedItems.add(
                        RoundButtonRVItem.withProgress(
                            icon = R.drawable.ic_plus,
                            text = context.getString(R.string.secretary_new_request_fragment_title),
                            state = false
                        )
                    )
                    resultItems.add(NestedRvRVItem(
                        nameTag = "secretaryRequestsNested",
                        items = nestedItems
                    ))
                    // Each request gets its own item with a null first argument, after the single
                    // header row.
                    resultItems.addAll(it.map { data -> SecretaryRequestRVItem(null, data) })

                    // A size of 1 means only the header is present. For example, an empty DAO list
                    // gives one header, then this empty-state item, for two items in all.
                    if (resultItems.size == 1) {
                        resultItems.add(
                            ImageTextRVItem(
                                iconId = R.drawable.ic_no_data,
                                content = application.getString(R.string.secretary_requests_no_recent)
                            )
                        )
                    }

                    _secretaryRequestLiveData.postValue(resultItems)
                }
            }
        }
    }

    fun refreshSecretaryRequests(cachePath: CachePath) {
        // When offline, the refresh indicator is cleared and no load or error is produced.
        if (!Utils.isInternetOn(getApplication())) {
            _refreshing.postValue(false)
            return
        }
        launchDataLoad(
            refreshData = _refreshing,
            errorData = _error,
            block = { _repo.loadSecretaryRequests(cachePath) }
        )
    }

    /**
     * Cancels list builds and loads still running in viewModelScope.
     */
    override fun onCleared() {
        viewModelScope.coroutineContext.cancel()
    }
}
