/*
 * Shows the grades list held by an activity-scoped view model and routes taps on its rows to other
 * screens. The fragment stores its search state in the view model and redraws through setupViews
 * when search mode changes or new grades arrive. It observes four LiveData streams from the view
 * model: errors, grades, request state and refreshing. When the first row is a NestedRvRVItem, it
 * changes that row's second child, a RoundButtonRVItem, so the button shows whether the request is
 * in progress. Clicks and long clicks navigate only while the current destination is still this
 * fragment.
 */
package com.zenvetor.uthme.ui.grades

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.CachePath
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.common.CustomFragment
import com.zenvetor.uthme.ui.common.ProcessTripleState
import com.zenvetor.uthme.ui.rv_items.GradeLessRVItem
import com.zenvetor.uthme.ui.rv_items.NestedRvRVItem
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem

class GradesFragment :
    CustomFragment(),
    CustomFlexibleAdapter.ViewHolderClickListener,
    CustomFlexibleAdapter.ViewHolderLongClickListener {

    /**
     * Scoped to the activity, so the search mode, the query and the cached request state outlive
     * this fragment's view and are shared with other fragments of the same activity.
     */
    private val gradesViewModel: GradesViewModel by activityViewModels()

    override fun menuItemActionExpand(item: MenuItem?): Boolean {
        // The flag is set before setupViews, because searchModeContent reads it from the view
        // model during the redraw.
        gradesViewModel.searchMode = true
        setupViews()
        return true
    }

    override fun menuItemActionCollapse(item: MenuItem?): Boolean {
        gradesViewModel.searchMode = false
        setupViews()
        return true
    }

    override fun queryTextChange(newText: String): Boolean {
        // This only stores the query; the method neither redraws nor filters anything itself.
        gradesViewModel.searchContent = newText
        return true
    }

    /**
     * This is read fresh from the view model on each access, so it always matches the latest
     * expand, collapse and query.
     */
    override val searchModeContent: Pair<Boolean, String> get() =
        Pair(gradesViewModel.searchMode, gradesViewModel.searchContent)

    override val hasSearchOptionMenu: Boolean get() = true

    override val swipeRefreshLayoutEnabled: Boolean get() = true

    override val stickyHeaders: Boolean get() = true

    /**
     * Every observer is bound to viewLifecycleOwner, so each one is removed when the view is
     * destroyed and registered again with the next view, without duplicates.
     */
    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()

        // The activity is captured once, and the observer lambdas below use it for string lookups.
        val activity = requireActivity()

        // A pull-to-refresh asks the view model to reload the grades with CachePath.ShortCache.
        binding.swipeRefresh.setOnRefreshListener { gradesViewModel.refreshGrades(CachePath.ShortCache) }

        gradesViewModel.error.observe(
            viewLifecycleOwner,
            Observer {
                // A null result from contentIfNotHandled skips handling, so only a value that was
                // not yet consumed reaches handleApiError.
                it.contentIfNotHandled?.let {
                    (requireActivity() as AppCompatActivity).handleApiError(it)
                }
            }
        )

        gradesViewModel.grades.observe(
            viewLifecycleOwner,
            Observer {
                // While searching, a list that already has rows is scrolled to the top before the
                // new results replace it.
                if (mainFlexibleAdapter.itemCount > 0 && searchMode) {
                    mainFlexibleAdapter.smoothScrollToPosition(0)
                }
                // The button inside the incoming list is updated before updateDataSet, so the new
                // rows bind already showing the current request state.
                if (it.isNotEmpty()) {
                    (it[0] as? NestedRvRVItem)?.let { nestedRvRVItem ->
                        (nestedRvRVItem.items[1] as? RoundButtonRVItem)?.let { roundButtonRVItem ->
                            when (gradesViewModel.requestStateValue) {
                                // InProgress shows the spinner and the in-progress text, and
                                // clears appliedState.
                                ProcessTripleState.InProgress -> {
                                    roundButtonRVItem.progressState = true
                                    roundButtonRVItem.text = activity.getString(R.string.in_progress)
                                    roundButtonRVItem.appliedState = false
                                }
                                else -> {
                                    // Any other state hides the spinner and restores the short
                                    // title, but leaves appliedState unchanged.
                                    roundButtonRVItem.progressState = false
                                    roundButtonRVItem.text =
                                        activity.getString(R.string.fragment_secretary_requests_title_short)
                                }
                            }
                        }
                    }
                }
                mainFlexibleAdapter.updateDataSet(it)
                setupViews()
            }
        )

        gradesViewModel.requestStateLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // The latest state is cached in the view model, so the grades observer and the
                // setup block below read the same value.
                gradesViewModel.requestStateValue = it
                if (mainFlexibleAdapter.itemCount > 0) {
                    (mainFlexibleAdapter.currentItems[0] as? NestedRvRVItem)?.let { nestedRvRVItem ->
                        (nestedRvRVItem.items[1] as? RoundButtonRVItem)?.let { roundButtonRVItem ->
                            when (it) {
                                ProcessTripleState.InProgress -> {
                                    roundButtonRVItem.progressState = true
                                    roundButtonRVItem.text = activity.getString(R.string.in_progress)
                                    roundButtonRVItem.appliedState = false
                                }
                                else -> {
                                    roundButtonRVItem.progressState = false
                                    roundButtonRVItem.text =
                                        activity.getString(R.string.fragment_secretary_requests_title_short)
                                }
                            }
                            // The item was changed in place, so row 0 has to be rebound explicitly
                            // for the change to appear.
                            mainFlexibleAdapter.notifyItemChanged(0)
                        }
                    }
                }
            }
        )

        gradesViewModel.refreshing.observe(
            viewLifecycleOwner,
            Observer {
                // The refresh spinner follows the view model's refreshing flag.
                binding.swipeRefresh.isRefreshing = it
            }
        )

        // set UI state
        if (mainFlexibleAdapter.itemCount > 0) {
            (mainFlexibleAdapter.currentItems[0] as? NestedRvRVItem)?.let { nestedRvRVItem ->
                (nestedRvRVItem.items[1] as? RoundButtonRVItem)?.let { roundButtonRVItem ->
                    when (gradesViewModel.requestStateValue) {
                        // When the view is recreated, the adapter may still hold rows from the
                        // previous view. The same button update is applied here so those rows show
                        // the current state without waiting for the next emission.
                        ProcessTripleState.InProgress -> {
                            roundButtonRVItem.progressState = true
                            roundButtonRVItem.text = activity.getString(R.string.in_progress)
                            roundButtonRVItem.appliedState = false
                        }
                        else -> {
                            roundButtonRVItem.progressState = false
                            roundButtonRVItem.text =
                                        activity.getString(R.string.fragment_secretary_requests_title_short)
                        }
                    }
                    mainFlexibleAdapter.notifyItemChanged(0)
                }
            }
        }
    }

    /**
     * The method returns true when the click is handled, and false for any item or icon it does
     * not recognise.
     */
    override fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean {
        when (clickedItem) {
            is GradeLessRVItem -> {
                GradesFragmentDirections.actionGradesFragmentToGradeDetailsFragment(
                    clickedItem.model.name, clickedItem.model.uid
                ).run {
                    findNavController().let {
                        // Navigation runs only while this fragment is the current destination. A
                        // fast second tap after leaving would otherwise call an action that does
                        // not exist from the new destination, and the navigation library throws in
                        // that case.
                        if (it.currentDestination?.id == R.id.gradesFragment) {
                            it.navigate(this)
                        }
                    }
                }
                return true
            }
            is RoundButtonRVItem -> {
                // The round buttons are told apart only by their icon drawable. An icon other than
                // these two is not handled.
                when (clickedItem.icon) {
                    R.drawable.ic_document -> {
                        GradesFragmentDirections.actionGradesFragmentToSecretaryRequestsFragment()
                            .run {
                                findNavController().let {
                                    if (it.currentDestination?.id == R.id.gradesFragment) {
                                        it.navigate(this)
                                    }
                                }
                            }
                        return true
                    }
                    R.drawable.ic_stat -> {
                        GradesFragmentDirections.actionGradesFragmentToStatsFragment()
                            .run {
                                findNavController().let {
                                    if (it.currentDestination?.id == R.id.gradesFragment) {
                                        it.navigate(this)
                                    }
                                }
                            }
                        return true
                    }
                    else -> return false
                }
            }
            else -> return false
        }
    }

    /**
     * This is the navigation graph resource that the base fragment is given for this screen.
     */
    override val graphId: Int get() = R.navigation.euniversity_nav_graph

    /**
     * A long press on a grade opens a bottom sheet with the grade's unseen flag and uid. Long
     * presses on other items do nothing.
     */
    override fun onViewHolderLongClick(position: Int, clickedItem: Any?) {
        when (clickedItem) {
            is GradeLessRVItem -> {
                GradesFragmentDirections.actionGradesFragmentToGradeBottomSheetDialog(
                    clickedItem.model.unseen,
                    clickedItem.model.uid
                ).run {
                    findNavController().let {
                        if (it.currentDestination?.id == R.id.gradesFragment) {
                            it.navigate(this)
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
