/*
 * Lists schedule courses from the activity-scoped ScheduleViewModel in a sticky-header adapter
 * with search and pull-to-refresh. Search expand, collapse and query changes write searchMode and
 * searchContent into the view model, so that state outlives this fragment's view and is read back
 * through searchModeContent. Observers push each new course list into mainFlexibleAdapter, pass
 * errors to handleApiError and mirror the refreshing flag on the swipe spinner. Clicks and long
 * presses turn into navigation actions, and each is fired only from this destination.
 */
package com.zenvetor.uthme.ui.schedule_courses

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.common.CustomFragment
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem
import com.zenvetor.uthme.ui.rv_items.ScheduleCourseRVItem

class ScheduleFragment : CustomFragment(),
    CustomFlexibleAdapter.ViewHolderClickListener,
    CustomFlexibleAdapter.ViewHolderLongClickListener {

    /**
     * Scoped to the activity, so ScheduleCoursesModalBottomSheet gets this same instance and
     * shares its state.
     */
    private val scheduleViewModel: ScheduleViewModel by activityViewModels()

    override val graphId = R.navigation.schedule_nav_graph

    override val hasSearchOptionMenu = true

    override fun menuItemActionExpand(item: MenuItem?): Boolean {
        // Set before setupViews runs, so the views it rebuilds see the new mode.
        scheduleViewModel.searchMode = true
        setupViews()
        return true
    }

    override fun menuItemActionCollapse(item: MenuItem?): Boolean {
        scheduleViewModel.searchMode = false
        setupViews()
        return true
    }

    override val searchModeContent get() =
        Pair(scheduleViewModel.searchMode, scheduleViewModel.searchContent)

    override fun queryTextChange(newText: String): Boolean {
        scheduleViewModel.searchContent = newText
        return true
    }

    override val swipeRefreshLayoutEnabled = true

    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()
        with(scheduleViewModel) {
            // A pull calls refreshScheduleCourses, and the spinner stops only when the refreshing
            // observer below receives false.
            binding.swipeRefresh.setOnRefreshListener { refreshScheduleCourses() }
            scheduleCourses.observe(viewLifecycleOwner) {
                // The whole data set is replaced on each emission, and then setupViews runs
                // against the new list.
                mainFlexibleAdapter.updateDataSet(it)
                setupViews()
            }
            // Only a non-null contentIfNotHandled reaches handleApiError, and the host activity
            // must be an AppCompatActivity or the cast throws.
            error.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.let { userMessage ->
                    (requireActivity() as AppCompatActivity).handleApiError(userMessage)
                }
            }
            refreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        }
    }

    override val updateAdapterOnResume: Boolean = true

    override val stickyHeaders: Boolean = true

    @SuppressLint("NonConstantResourceId")
    override fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean {
        if (clickedItem is RoundButtonRVItem) {
            return when (clickedItem.icon) {
                R.drawable.ic_filter -> {
                    val actionCoordinator =
                        ScheduleFragmentDirections.actionScheduleFragmentToScheduleCourseEditFragment(
                            view.context.getString(R.string.fragment_schedule_edit_title)
                        )
                    val navController = findNavController()
                    // Navigate only while this fragment is still the current destination
                    if (navController.currentDestination?.id == R.id.scheduleFragment) {
                        navController.navigate(actionCoordinator)
                    }
                    true
                }
                R.drawable.ic_schedule_year -> {
                    val actionCoordinator =
                        ScheduleFragmentDirections.actionScheduleFragmentToScheduleYearBottomSheetDialog()
                    val navController = findNavController()
                    // A second quick tap can arrive after navigation has begun, and navigating
                    // this action from another destination would throw.
                    if (navController.currentDestination?.id == R.id.scheduleFragment) {
                        navController.navigate(actionCoordinator)
                    }
                    true
                }
                else -> false
            }
        } else if (clickedItem is ScheduleCourseRVItem) {
            // The course model's name and uid are passed as arguments to the details screen.
            val actionCoordinator =
                ScheduleFragmentDirections.actionScheduleFragmentToScheduleCourseDetailsFragment(
                    clickedItem.model.name,
                    clickedItem.model.uid
                )
            val navController = findNavController()
            if (navController.currentDestination?.id == R.id.scheduleFragment) {
                navController.navigate(actionCoordinator)
            }
            return true
        }
        return false
    }

    override fun onViewHolderLongClick(position: Int, clickedItem: Any?) {
        if (clickedItem is ScheduleCourseRVItem) {
            // The unseen flag and the uid go to the sheet, which uses them to decide whether its
            // mark-as-read button calls the view model.
            val actionCoordinator =
                ScheduleFragmentDirections
                    .actionScheduleFragmentToScheduleCoursesBottomSheetDialog(
                        clickedItem.model.unseen,
                        clickedItem.model.uid
                    )
            val navController = findNavController()
            if (navController.currentDestination?.id == R.id.scheduleFragment) {
                navController.navigate(actionCoordinator)
            }
        }
    }
}
