/*
 * Shows the secretary requests in a swipe-refreshable list and keeps the round button in the first
 * row in step with the request state held by GradesViewModel. Both view models are scoped to the
 * activity, so their data and state outlive this fragment's view. List data flows from
 * secretaryRequests into mainFlexibleAdapter. Request-state changes patch the button in place.
 * Taps on the plus button either show a warning or open the new-request bottom sheet.
 */
package com.zenvetor.uthme.ui.grades_secretary_requests

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.CachePath
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.exts.tryWarning
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.common.CustomFragment
import com.zenvetor.uthme.ui.common.ProcessTripleState
import com.zenvetor.uthme.ui.grades.GradesViewModel
import com.zenvetor.uthme.ui.rv_items.NestedRvRVItem
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem

class SecretaryRequestsFragment : CustomFragment(), CustomFlexibleAdapter.ViewHolderClickListener {

    /**
     * Shared with other fragments of the same activity, so the loaded list survives when this view
     * is recreated.
     */
    private val secretaryRequestsViewModel: SecretaryRequestsViewModel by activityViewModels()
    override val graphId: Int
        get() = R.navigation.euniversity_nav_graph

    override val swipeRefreshLayoutEnabled = true

    override val hasSearchOptionMenu = false

    override val stickyHeaders = false

    /**
     * Only used for its error stream and its request state, which decides how the first-row button
     * looks.
     */
    private val gradesViewModel: GradesViewModel by activityViewModels()

    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()
        val ctx = requireActivity()

        // A manual pull asks for ShortCache, while the automatic load at setup asks for LongCache.
        binding.swipeRefresh.setOnRefreshListener {
            secretaryRequestsViewModel.refreshSecretaryRequests(CachePath.ShortCache)
        }

        secretaryRequestsViewModel.run {
            // The button is found only when the first item is a NestedRvRVItem whose first child
            // is a RoundButtonRVItem; any other shape makes the safe casts yield null and the
            // button is left alone.
            secretaryRequests.observe(viewLifecycleOwner) { documentItems ->
                if (documentItems.isNotEmpty()) {
                    ((documentItems[0] as? NestedRvRVItem)
                        ?.items
                        ?.get(0) as? RoundButtonRVItem)?.run {
                        // Applies the current request state to each newly delivered list, so a
                        // reload shows the same button state as the running request.
                        when (gradesViewModel.requestStateValue) {
                            ProcessTripleState.InProgress -> {
                                this.progressState = true
                                this.text = ctx.getString(R.string.in_progress)
                                // appliedState is cleared only while in progress; the else branch
                                // leaves it as it was.
                                this.appliedState = false
                            }
                            else -> {
                                this.progressState = false
                                this.text = ctx.getString(R.string.secretary_new_request_fragment_title)
                            }
                        }
                    }
                }
                // Runs after the patch, so the adapter renders the already-adjusted button.
                mainFlexibleAdapter.updateDataSet(documentItems)
                setupViews()
            }

            refreshing.observe(viewLifecycleOwner) {
                binding.swipeRefresh.isRefreshing = it
            }

            // Skips the initial load when a refresh is already showing.
            if (!binding.swipeRefresh.isRefreshing) {
                secretaryRequestsViewModel.refreshSecretaryRequests(CachePath.LongCache)
            }

            error.observe(viewLifecycleOwner) {
                it.contentIfNotHandled?.let { errorState ->
                    (requireActivity() as AppCompatActivity).handleApiError(errorState)
                }
            }
        }

        gradesViewModel.run {
            error.observe(viewLifecycleOwner) {
                it.contentIfNotHandled?.let { errorState ->
                    (requireActivity() as AppCompatActivity).handleApiError(errorState)
                }
            }

            requestStateLiveData
                .observe(viewLifecycleOwner) {
                    // Stores the latest state so that later list deliveries and a rebuilt view can
                    // read it through requestStateValue.
                    requestStateValue = it
                    if (mainFlexibleAdapter.itemCount > 0) {
                        ((mainFlexibleAdapter.currentItems[0] as? NestedRvRVItem)
                            ?.items
                            ?.get(0) as? RoundButtonRVItem)?.run {
                            when (it) {
                                ProcessTripleState.InProgress -> {
                                    this.progressState = true
                                    this.text = ctx.getString(R.string.in_progress)
                                    this.appliedState = false
                                }
                                else -> {
                                    this.progressState = false
                                    this.text = ctx.getString(R.string.secretary_new_request_fragment_title)
                                }
                            }
                            // The item was changed in place, so row 0 must be redrawn explicitly.
                            mainFlexibleAdapter.notifyItemChanged(0)
                        }
                    }
                }
        }

        // Covers setup running while the adapter still holds items from before, when no new list
        // may arrive to trigger the observer.
        if (mainFlexibleAdapter.itemCount > 0) {
            ((mainFlexibleAdapter.currentItems[0] as? NestedRvRVItem)
                ?.items
                ?.get(0) as? RoundButtonRVItem)?.run {
                when (gradesViewModel.requestStateValue) {
                    ProcessTripleState.InProgress -> {
                        this.progressState = true
                        this.text = ctx.getString(R.string.in_progress)
                        this.appliedState = false
                    }
                    else -> {
                        this.progressState = false
                        this.text = ctx.getString(R.string.secretary_new_request_fragment_title)
                    }
                }
                mainFlexibleAdapter.notifyItemChanged(0)
            }
        }
    }

    /**
     * Returns true when the click is consumed and false so other items fall through to default
     * handling.
     */
    override fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean =
        if (clickedItem is RoundButtonRVItem && clickedItem.icon == R.drawable.ic_plus) {
            when {
                // A button still in progress blocks a second submission and only warns.
                clickedItem.progressState -> {
                    tryWarning(
                        view.context,
                        view.context.getString(R.string.secretary_new_request_already_sync),
                        Toast.LENGTH_LONG
                    )
                    true
                }
                // Creating a request needs a connection, so going offline only shows a short
                // warning.
                !Utils.isInternetOn(view.context) -> {
                    tryWarning(
                        view.context,
                        view.context.getString(R.string.action_requires_internet),
                        Toast.LENGTH_SHORT
                    )
                    true
                }
                else -> {
                    val action =
                        SecretaryRequestsFragmentDirections.actionSecretaryRequestsFragmentToNewSecretaryRequestBottomSheetDialogFragment()
                    val navController = findNavController()
                    // Navigates only while this fragment is the current destination, so a repeated
                    // tap after the sheet has opened does not run the action from the wrong
                    // destination.
                    if (navController.currentDestination?.id == R.id.secretaryRequestsFragment) {
                        navController.navigate(action)
                    }
                    true
                }
            }
        } else {
            // Clicks on any other item, or on a button without the plus icon, are not handled
            // here.
            false
        }
}
