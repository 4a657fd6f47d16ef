/*
 * Loads institutes from the repository and exposes them as flexible-adapter items through
 * read-only LiveData, alongside refreshing and error streams. fetchInstitutes is the only loader:
 * it checks connectivity, then hands the refreshing and error holders to launchDataLoad with a
 * block that builds and posts the item list.
 */
package com.zenvetor.uthme.ui.login_institutes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.InstitutesRepository
import com.zenvetor.uthme.ui.rv_items.InstituteRVItem
import com.zenvetor.uthme.ui.rv_items.add
import com.zenvetor.uthme.vo.Institute
import eu.davidea.flexibleadapter.items.IFlexible

class LoginInstitutesViewModel(application: Application) : AndroidViewModel(application) {

    private val _error = MutableLiveData<Event<UserMessage>>()
    private val _refreshing = MutableLiveData<Boolean>()
    private val institutesRepository = InstitutesRepository.getInstance(application)
    private val _institutesLiveData =
        MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>>()

    val institutes: LiveData<List<IFlexible<RecyclerView.ViewHolder>>>
        get() = _institutesLiveData

    val error: LiveData<Event<UserMessage>>
        get() = _error

    val refreshing: LiveData<Boolean>
        get() = _refreshing

    /**
     * If offline, it returns early and touches none of the LiveData, so observers get neither data
     * nor an error.
     */
    fun fetchInstitutes() {
        val context = getApplication<Application>()
        if (Utils.isInternetOn(context).not()) return

        launchDataLoad(_refreshing, _error) {
            val items = ArrayList<IFlexible<RecyclerView.ViewHolder>>()
            // Keeps the repository's order and wraps each institute in an InstituteRVItem whose
            // first argument is null.
            for (institute: Institute in institutesRepository.getInstitutes()) {
                items.add(InstituteRVItem(null, institute))
            }
            // postValue can be called from any thread. An empty repository result posts an empty
            // list, which clears the adapter.
            _institutesLiveData.postValue(items)
        }
    }
}
