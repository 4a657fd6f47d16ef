/*
 * Drives a folder browser over eclass files. A stack of EclassFile entries holds the current path,
 * and navigation pushes or pops it and then reloads the listing for the entry on top.
 * getFilesystem fetches that folder through the repository into a raw list, and a mediator turns
 * that list into recycler items, adding a download-all row and an up-folder entry below the root.
 * goToDir, popDir and downloadFile do nothing while refreshJob is active. Errors, loading state
 * and connection readiness reach the UI as LiveData.
 */
package com.zenvetor.uthme.ui.eclass_file_system

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.common.SearchApplicationViewModel
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.launchDataLoad
import com.zenvetor.uthme.repo.ConnectionRepository
import com.zenvetor.uthme.repo.EclassRepository
import com.zenvetor.uthme.ui.rv_items.EclassFileRVItem
import com.zenvetor.uthme.ui.rv_items.NestedRvRVItem
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem
import com.zenvetor.uthme.ui.rv_items.add
import com.zenvetor.uthme.vo.EclassFile
import eu.davidea.flexibleadapter.items.IFlexible
import java.util.Stack
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class EclassFileSystemViewModel(application: Application) : SearchApplicationViewModel(application) {
    // repositories
    private val _repo: EclassRepository = EclassRepository.getInstance(getApplication<Application>())
    /**
     * Navigation path. The bottom entry is a placeholder root with directory "initial", so the top
     * element is always the folder being shown.
     */
    private val tree: Stack<EclassFile> = Stack()

    // errors
    private val _error: MutableLiveData<Event<UserMessage>> = MutableLiveData()
    val error: LiveData<Event<UserMessage>> = _error

    // Initialisation
    private val _connectionRepo: ConnectionRepository =
            ConnectionRepository.getInstance(application)
    private val _init: MediatorLiveData<Event<Boolean>> = MediatorLiveData()
    val init: LiveData<Event<Boolean>> = _init

    // refresh job
    private var refreshJob: Job? = null

    // loading
    private val _refreshing: MutableLiveData<Boolean> = MutableLiveData()
    val refreshing: LiveData<Boolean> = _refreshing

    // file system listing
    private val _eclassFileSystemMutableLiveData: MutableLiveData<List<EclassFile>> = MutableLiveData()
    private val _eclassFileSystemLiveData: MediatorLiveData<List<IFlexible<RecyclerView.ViewHolder>>> = MediatorLiveData()
    val eclassFileSystemLiveData: LiveData<List<IFlexible<RecyclerView.ViewHolder>>> = _eclassFileSystemLiveData


    init {
        // Only true values are ever stored, so once a connected report has been emitted, later
        // ones match it and are not emitted again.
        _init.addSource(_connectionRepo.connectionLiveData) { isConnected ->
            if (isConnected) {
                val connected: Boolean? = _init.value?.peekContent()
                if (connected == null || (connected != isConnected)) {
                    _init.value = Event(isConnected)
                }
            }
        }

        // init-empty root element to indicate we are at the top
        tree.add(EclassFile(directory = "initial"))

        // Rebuilds the whole item list on every raw listing and reads the stack at that moment to
        // decide on the header rows.
        _eclassFileSystemLiveData.addSource(_eclassFileSystemMutableLiveData) {
            // An empty or null listing still falls through, so below the root a second post
            // follows with only the header rows.
            if(it.isNullOrEmpty()){
                _eclassFileSystemLiveData.postValue(listOf())
            }
            val newFilesystem = emptyList<IFlexible<RecyclerView.ViewHolder>>().toMutableList()
            // Below the root, two rows come before the entries: a nested row holding the
            // download-all button and a ".." entry. A folder with 3 files yields 5 items.
            if (tree.lastElement().directory != "initial") {
                val fileActionsRV = emptyList<IFlexible<RecyclerView.ViewHolder>>().toMutableList()
                fileActionsRV.add(
                        item = RoundButtonRVItem.withAppliedState(
                                icon = R.drawable.ic_folder_download,
                                text = _repo.getStringResource(R.string.eclass_download_all),
                                state = false
                        )
                )
                newFilesystem.add(item = NestedRvRVItem("eclassBrowserNested", fileActionsRV))

                // This entry is built here and not returned by the repository.
                val upFolderFile = EclassFile(
                        title = _repo.getStringResource(R.string.eclass_up_folder),
                        directory = ".."
                )
                newFilesystem.add(item = EclassFileRVItem(null, upFolderFile))
            }
            it?.forEach {
                newFilesystem.add(item = EclassFileRVItem(null, it))
            }
            _eclassFileSystemLiveData.postValue(newFilesystem)
        }
    }

    fun goToDir(eclassFile: EclassFile) {
        // Ignored while a load or download runs, which keeps the stack in step with the listing on
        // screen.
        if (refreshJob?.isActive != true) {
            tree.add(eclassFile)
            getFilesystem()
        }
    }

    /**
     * True only when the placeholder root is the sole entry.
     */
    fun isTopDir(): Boolean = tree.size == 1

    fun popDir() {
        if (refreshJob?.isActive != true) {
            tree.pop()
            getFilesystem()
        }
    }

    fun downloadTopStack() {
        // Downloads the folder currently on top of the stack.
        downloadFile(tree.lastElement())
    }

    fun downloadFile(eclassFile: EclassFile) {
        if (refreshJob?.isActive != true) {
            // Keeping the job in refreshJob blocks navigation and further downloads until it
            // finishes. Failures go to _error.
            refreshJob = launchDataLoad(null, _error) {
                _repo.handleFile(eclassFile)
            }
        }
    }

    fun getFilesystem() {
        // When offline, this clears the spinner and leaves both the listing and refreshJob
        // untouched.
        if (!Utils.isInternetOn(getApplication())) {
            _refreshing.postValue(false)
            return
        }
        refreshJob = viewModelScope.launch {
            try {
                _refreshing.postValue(true)
                val networkResult = _repo.refreshFileSystem(tree.lastElement())
                // The data is posted before any error is raised, so a partial result is still
                // shown while the error is reported.
                _eclassFileSystemMutableLiveData.postValue(networkResult.data)
                networkResult.error?.let { _repo.throwError(it) }
            } catch (t: Throwable) {
                // UserMessage errors pass through unchanged. Other throwables are wrapped as fixed
                // error text, and those with no message produce no error event.
                when (t) {
                    is UserMessage -> _error.postValue(Event(t))
                    else -> t.message?.let { errorMsg ->
                        _error.postValue(Event(UserMessage.Fixed.string(errorMsg, UserMessage.MessageType.ERROR)))
                    }
                }
            } finally {
                // notify UI to stop showing refreshing if any was shown
                _refreshing.postValue(false)
            }
        }
    }

    override fun onCleared() {
        // Cancels any running load or download along with the scope.
        viewModelScope.coroutineContext.cancel()
    }
}
