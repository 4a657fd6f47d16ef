/*
 * Shows the background-notification channels as a list whose rows are built by
 * BackgroundNotificationsViewModel, and lets the user switch each channel on or off. The first
 * connectivity event from the view model starts a load, and pull-to-refresh repeats it. Every
 * emitted item list replaces the adapter's data. The refreshing flag drives the swipe spinner, and
 * errors go to the activity's handleApiError. Clicks do nothing while a request runs or while
 * offline; otherwise the warning row opens a web guide and a channel row sends the full toggled
 * list back to the view model.
 */
package com.zenvetor.uthme.ui.more_background_notifications

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.exts.tryWarning
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.common.CustomFragment
import com.zenvetor.uthme.ui.rv_items.BackgroundNotificationRVItem
import com.zenvetor.uthme.ui.rv_items.SingleLineWithIconRVItem
import java.util.Locale

class BackgroundNotificationsFragment : CustomFragment(),
    CustomFlexibleAdapter.ViewHolderClickListener {

    /**
     * Lazy, so the ViewModelProvider lookup happens on first use. By then the fragment is
     * attached, and the instance is scoped to this fragment.
     */
    private val backgroundNotificationsViewModel by lazy {
        ViewModelProvider(this).get(BackgroundNotificationsViewModel::class.java)
    }

    override val graphId: Int
        get() = R.navigation.more_nav_graph

    override val swipeRefreshLayoutEnabled get() = true

    override val hasSearchOptionMenu get() = false

    override val stickyHeaders get() = false

    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()

        backgroundNotificationsViewModel.run {
            // A load starts only when getContentIfNotHandled yields non-null content for this
            // event.
            init.observe(viewLifecycleOwner) {
                val initialized = it.getContentIfNotHandled()
                if (initialized != null) {
                    loadNotificationChannels()
                }
            }

            // Every emission replaces the whole data set, and setupViews runs again after each
            // one.
            notificationChannelsLiveData.observe(viewLifecycleOwner) { flexibles ->
                mainFlexibleAdapter.updateDataSet(flexibles)
                setupViews()
            }

            error.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let { error ->
                    (requireActivity() as AppCompatActivity).handleApiError(error)
                }
            }

            refreshing.observe(viewLifecycleOwner) {
                binding.swipeRefresh.isRefreshing = it
            }

            binding.swipeRefresh.setOnRefreshListener { loadNotificationChannels() }
        }
    }

    /**
     * Returns true only when the click started an action. It returns false while refreshing, while
     * offline, when the activity could not be started, or for any other item type.
     */
    override fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean {
        // Rejecting clicks mid-request keeps a second toggle from being built from a list the
        // pending answer is about to replace.
        if (binding.swipeRefresh.isRefreshing) {
            return false
        }

        if (!Utils.isInternetOn(view.context)) {
            tryWarning(view.context,
                view.context.getString(R.string.action_requires_internet),
                Toast.LENGTH_SHORT
            )
            return false
        }

        when (clickedItem) {
            is SingleLineWithIconRVItem -> {
                // Opens the manufacturer-specific guide about background restrictions
                return try {
                    // The path is Build.MANUFACTURER lowercased with Locale.ROOT and with hyphens
                    // turned into spaces, so "Ab-Cd" becomes "ab cd". Any exception from starting
                    // the activity is caught and reported as an unhandled click.
                    ContextCompat.startActivity(
                        view.context,
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "https://dontkillmyapp.com/" +
                                        Build.MANUFACTURER.lowercase(Locale.ROOT)
                                            .replace("-", " ") +
                                        "?app=UthMe"
                            )
                        ),
                        null
                    )
                    true
                } catch (e: Exception) {
                    false
                }
            }

            is BackgroundNotificationRVItem -> {
                // The update carries every channel's state from the adapter, with this one flipped
                // in a copy, so the shown model changes only when the server's answer arrives.
                backgroundNotificationsViewModel.updateNotificationChannels(mainFlexibleAdapter.currentItems
                    .filterIsInstance<BackgroundNotificationRVItem>()
                    .map { if (it === clickedItem) it.model.copy(subscribed = !it.model.subscribed) else it.model })
                // The click counts as handled once the request is queued, even though its outcome
                // arrives later through the LiveData.
                return true
            }
        }

        return false
    }
}
