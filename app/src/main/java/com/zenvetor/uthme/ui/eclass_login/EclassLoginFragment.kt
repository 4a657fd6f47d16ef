/*
 * Runs the login screen for eclass, which drives its login form from the eclass state and errors
 * held in the activity-scoped AnnouncementsViewModel. On creation it logs a screen-view event to
 * Firebase Analytics and shows the progress overlay until the first state arrives. Each observed
 * state sets the `connected` flag and swaps the button text, hint text and visible widgets. The
 * single login button reads that flag, so the same click either submits the typed credentials or
 * disconnects. When the connection completes and the screen was opened from the More screen, it
 * moves on to the eclass file system screen.
 */
package com.zenvetor.uthme.ui.eclass_login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenvetor.uthme.R
import com.zenvetor.uthme.databinding.EclassLoginLayoutBinding
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.exts.tryWarning
import com.zenvetor.uthme.ui.announcements.AnnouncementsViewModel
import com.zenvetor.uthme.ui.common.ProcessTripleState

class EclassLoginFragment : Fragment() {

    private val announcementsViewModel: AnnouncementsViewModel by activityViewModels()

    private var _binding: EclassLoginLayoutBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Mirrors the last observed state: only Completed sets it true. The click listener reads it to
     * choose between connecting and disconnecting.
     */
    private var connected = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EclassLoginLayoutBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the view hierarchy, which the fragment may outlive.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()

        binding.apply {
            // The overlay stays visible until the state observer runs, and each branch of that
            // observer sets it again.
            viewProgress.progressBarRVOverlay.visibility = View.VISIBLE

            activity?.run {
                val bundle = Bundle()
                bundle.putString(
                    FirebaseAnalytics.Param.SCREEN_NAME,
                    EclassLoginFragment::class.java.simpleName
                )
                bundle.putString(
                    FirebaseAnalytics.Param.SCREEN_CLASS,
                    EclassLoginFragment::class.java.simpleName
                )
                FirebaseAnalytics.getInstance(this)
                    .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
            }

            announcementsViewModel.eclassStateLiveData.observe(viewLifecycleOwner) { state ->
                when (state) {
                    // While a request is running, the form and button are hidden so it can't be
                    // submitted twice.
                    ProcessTripleState.InProgress -> {
                        connected = false
                        viewProgress.progressBarRVOverlay.visibility = View.VISIBLE
                        loginElementsGroup.visibility = View.GONE
                        loginButton.visibility = View.GONE
                    }
                    ProcessTripleState.Completed -> {
                        connected = true
                        viewProgress.progressBarRVOverlay.visibility = View.GONE
                        loginButton.apply { setText(R.string.more_logout) }
                        textView3.apply { setText(R.string.eclass_disable_details_text) }
                        loginElementsGroup.visibility = View.GONE
                        stateConnectImageView.visibility = View.VISIBLE
                        loginButton.visibility = View.VISIBLE

                        // Continue to the file system only when opened from the More screen
                        findNavController().previousBackStackEntry?.let {
                            if (it.destination.id == R.id.moreFragment) {
                                val action =
                                    EclassLoginFragmentDirections
                                        .actionEclassLoginFragment2ToEclassFileSystemFragment()
                                findNavController().navigate(action)
                            }
                        }
                    }
                    else -> {
                        connected = false
                        viewProgress.progressBarRVOverlay.visibility = View.GONE
                        loginButton.apply { setText(R.string.login_button_text) }
                        textView3.apply { setText(R.string.eclass_enable_details_text) }
                        loginElementsGroup.visibility = View.VISIBLE
                        stateConnectImageView.visibility = View.GONE
                        loginButton.visibility = View.VISIBLE
                    }
                }
            }

            announcementsViewModel.error.observe(viewLifecycleOwner) {
                val apiError = it.contentIfNotHandled
                // Only a non-null error reaches handleApiError, which runs on the host activity.
                if (apiError != null) {
                    (requireActivity() as AppCompatActivity).handleApiError(apiError)
                }
            }

            loginButton.apply {
                setOnClickListener {
                    if (!connected) {
                        val inputUsername = usernameEditText.text
                        val inputPassword = passwordEditText.text

                        // The keyboard is hidden before validation, so it closes both on a valid
                        // submit and on the warning path.
                        val inputManager = context
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(passwordEditText.windowToken, 0)

                        // Both fields must be non-empty: username "a" with an empty password shows
                        // the warning instead of calling connectEclass.
                        if (!(inputUsername.isNullOrEmpty() || inputPassword.isNullOrEmpty())) {
                            announcementsViewModel.connectEclass(
                                inputUsername.toString(), inputPassword.toString()
                            )
                        } else {
                            val errorText = context.getString(R.string.error_fill_credentials)
                            tryWarning(context, errorText)
                        }
                    } else {
                        // The view isn't changed here; the observer updates it when the view model
                        // publishes a new state.
                        announcementsViewModel.disconnectEclass()
                    }
                }
            }
        }

    }
}
