/*
 * Holds the login form's username, password and selected institute and submits them through
 * UthMeRepository. loginUser moves userLoginProcessLiveData from Uncompleted to InProgress. It
 * then ends at Completed on success, or back at Uncompleted on failure, with the failure posted as
 * an Event on error. Success also sets userLoggedIn, whose starting value depends on a stored
 * encrypted "jwt" string.
 */
package com.zenvetor.uthme.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Event
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.repo.ConnectionRepository
import com.zenvetor.uthme.repo.UthMeRepository
import com.zenvetor.uthme.ui.common.ProcessTripleState
import com.zenvetor.uthme.vo.Institute
import kotlinx.coroutines.launch

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    private val _repo = UthMeRepository.getInstance(application)
    private val connectionRepository = ConnectionRepository.getInstance(application)
    private val _error = MutableLiveData<Event<UserMessage>>()
    /**
     * This is true when the stored "jwt" string is non-empty, so a saved token makes the activity
     * skip the form at start.
     */
    private val _userLoggedIn = MutableLiveData(
        application.applicationContext.getEncryptedPrefString(
            "jwt", ""
        ).isNotEmpty()
    )

    val error: LiveData<Event<UserMessage>>
        get() = _error

    val userLoggedIn: LiveData<Boolean>
        get() = _userLoggedIn

    val userLoginProcessLiveData: MutableLiveData<ProcessTripleState> =
        MutableLiveData(ProcessTripleState.Uncompleted)

    val internetConnected: LiveData<Boolean>
        get() = connectionRepository.connectionLiveData

    var institute = MutableLiveData<Institute?>(null)
    val username = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    fun loginUser() {

        // When offline, the call returns without touching any state, so progress stays as it was
        // and no error is posted.
        if (!Utils.isInternetOn(getApplication())) return

        viewModelScope.launch {

            userLoginProcessLiveData.postValue(ProcessTripleState.InProgress)

            try {

                val currentUser = username.value
                val currentPass = password.value
                // Blank counts as missing: a password of "  " fails here, and the user sees
                // error_fill_credentials before any institute check or repository call.
                if (currentPass.isNullOrBlank() || currentUser.isNullOrBlank()) {
                    throw UserMessage.Fixed.string(_repo.getStringResource(R.string.error_fill_credentials),
                        UserMessage.MessageType.ERROR)
                }
                val currentInstitute = institute.value?.id
                    ?: throw UserMessage.Fixed.string(_repo.getStringResource(R.string.error_select_institute),
                        UserMessage.MessageType.ERROR)

                _repo.loginUser(currentUser, currentPass, currentInstitute)

                // Login state is posted before Completed, and the activity's userLoggedIn observer
                // navigates away on true.
                _userLoggedIn.postValue(true)
                userLoginProcessLiveData.postValue(ProcessTripleState.Completed)

            } catch (ex: UserMessage) {
                _error.postValue(Event(ex))
                userLoginProcessLiveData.postValue(ProcessTripleState.Uncompleted)
            }
        }
    }
}
