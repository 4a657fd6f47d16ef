/*
 * Drives a screen where the user picks which schedule courses are visible. The selection state,
 * search state and counters live in an activity-scoped view model. The view model's
 * scheduleCourses LiveData refills the adapter, and user clicks write changes back to the view
 * model. Round buttons select all courses, deselect all courses, or open the year dialog. Tapping
 * a course row adjusts the selected counter and saves that row's visibility by name. After each
 * change, the app bar title is rebuilt from the selected and total counts.
 */
package com.zenvetor.uthme.ui.schedule_course_edit

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.common.CustomFragment
import com.zenvetor.uthme.ui.home.HomeActivity
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem
import com.zenvetor.uthme.ui.rv_items.ScheduleCourseEditRVItem

class ScheduleCourseEditFragment : CustomFragment(), CustomFlexibleAdapter.ViewHolderClickListener {

    override val graphId: Int = R.navigation.schedule_nav_graph
    override val decorations: Decorations = Decorations.MASTER
    override val hasSearchOptionMenu: Boolean = true
    override val stickyHeaders: Boolean = true
    override val swipeRefreshLayoutEnabled: Boolean = false

    /**
     * Because the view model is scoped to the activity, search mode, search text and counters
     * outlive this fragment's view and are shared with other fragments of the same activity.
     */
    private val scheduleCourseEditViewModel: ScheduleCourseEditViewModel by activityViewModels()

    /**
     * Switching search mode on or off rebuilds the views, so the list reflects the new mode
     * straight away.
     */
    override fun menuItemActionExpand(item: MenuItem?): Boolean {
        scheduleCourseEditViewModel.searchMode = true
        setupViews()
        return true
    }

    override fun menuItemActionCollapse(item: MenuItem?): Boolean {
        scheduleCourseEditViewModel.searchMode = false
        setupViews()
        return true
    }

    /**
     * Supplies the stored search mode and text, read back from the view model rather than held in
     * the fragment.
     */
    override val searchModeContent: Pair<Boolean, String> get() {
        return Pair(scheduleCourseEditViewModel.searchMode, scheduleCourseEditViewModel.searchContent)
    }

    override fun queryTextChange(newText: String): Boolean {
        scheduleCourseEditViewModel.searchContent = newText
        return true
    }

    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()

        // Each new course list replaces the adapter data and refreshes the title, so the counts
        // appear once data arrives.
        scheduleCourseEditViewModel.scheduleCourses.observe(viewLifecycleOwner, Observer { newScheduleCourses ->
            mainFlexibleAdapter.updateDataSet(newScheduleCourses)
            updateAppBarTitle()
            setupViews()
        })
        // getContentIfNotHandled lets each error event show at most once, even when the observer
        // is attached again.
        scheduleCourseEditViewModel.error.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { errorMessage ->
                (requireActivity() as AppCompatActivity).handleApiError(errorMessage)
            }
        })

        // The title is restored only when totalCourses is zero or more, so a total of -1 or less
        // leaves the title untouched.
        if (scheduleCourseEditViewModel.totalCourses > -1) {
            updateAppBarTitle()
        }
    }

    override fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean {
        when (clickedItem) {
            is RoundButtonRVItem -> {
                when (clickedItem.icon) {
                    R.drawable.ic_check_all -> {
                        scheduleCourseEditViewModel.updateScheduleCoursesVisibility(true)
                        // Selecting all sets the selected count equal to the total, giving a title
                        // such as 12/12.
                        scheduleCourseEditViewModel.selectedCourses = scheduleCourseEditViewModel.totalCourses
                        updateAppBarTitle()
                        // The rows already on screen are changed in place as well, and
                        // notifyDataSetChanged then redraws every row.
                        mainFlexibleAdapter.currentItems.forEach { item ->
                            if (item is ScheduleCourseEditRVItem) item.model.visible = true
                        }
                        mainFlexibleAdapter.notifyDataSetChanged()
                    }
                    R.drawable.ic_uncheck_all -> {
                        scheduleCourseEditViewModel.updateScheduleCoursesVisibility(false)
                        scheduleCourseEditViewModel.selectedCourses = 0
                        updateAppBarTitle()
                        mainFlexibleAdapter.currentItems.forEach { item ->
                            if (item is ScheduleCourseEditRVItem) item.model.visible = false
                        }
                        mainFlexibleAdapter.notifyDataSetChanged()

                    }
                    R.drawable.ic_schedule_year -> {
                        val action = ScheduleCourseEditFragmentDirections.actionScheduleCourseEditFragmentToScheduleYearBottomSheetDialog()
                        val navController = findNavController()
                        // The fragment navigates only while it is the current destination, so a
                        // repeated tap after the dialog opens does nothing.
                        if (navController.currentDestination?.id == R.id.scheduleCourseEditFragment) navController.navigate(action)
                    }
                    else -> return false
                }
            }
            is ScheduleCourseEditRVItem -> {
                // The counter goes up if the row's model reads visible at click time and down
                // otherwise. For example, with 3 of 12 selected, a click on a visible row gives
                // 4/12.
                if (clickedItem.model.visible) scheduleCourseEditViewModel.selectedCourses++
                else scheduleCourseEditViewModel.selectedCourses--
                scheduleCourseEditViewModel.updateScheduleCourseByName(clickedItem.model.name, clickedItem.model.visible)
                updateAppBarTitle()
            }
            else -> return false
        }
        return true
    }

    /**
     * The title is built as selected/total followed by a label string, and it is set only when the
     * host is a HomeActivity.
     */
    private fun updateAppBarTitle() {
        (activity as? HomeActivity)?.let { homeActivity ->
            val newTitle = String.format(
                "%d/%d %s",
                scheduleCourseEditViewModel.selectedCourses,
                scheduleCourseEditViewModel.totalCourses,
                homeActivity.getString(R.string.fragment_schedule_filter_selected_courses)
            )
            homeActivity.supportActionBar?.title = newTitle
            // The same title is also stored in the fragment's arguments under fragmentTitle.
            arguments?.putString("fragmentTitle", newTitle)
        }
    }

}
