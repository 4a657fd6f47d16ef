/*
 * Shows grade statistics in a list by feeding a fragment-scoped view model's list into the
 * inherited adapter and sending one-shot error events to the host activity's API error handler.
 * Sticky headers, stable IDs and swipe-to-refresh are turned off, and the details decoration is
 * used.
 */
package com.zenvetor.uthme.ui.grades_stats

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.ui.common.CustomFragment

class GradesStatsFragment : CustomFragment() {
    override val stickyHeaders: Boolean
        get() = false
    override val hasStableIDs: Boolean
        get() = false
    override val decorations: Decorations
        get() = Decorations.DETAILS
    override val swipeRefreshLayoutEnabled: Boolean
        get() = false

    @Suppress("UNCHECKED_CAST")
    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()
        val gradesStatsViewModel = ViewModelProvider(this).get(GradesStatsViewModel::class.java)
        // Each emitted list replaces the adapter's whole data set before setupViews runs, so the
        // views are set up against the current rows.
        gradesStatsViewModel.gradesStatsRVList.observe(viewLifecycleOwner, {
            mainFlexibleAdapter.updateDataSet(it)
            setupViews()
        })
        gradesStatsViewModel.error.observe(viewLifecycleOwner, {
            it.contentIfNotHandled?.let {
                (requireActivity() as AppCompatActivity).handleApiError(it)
            }
        })
    }

    override val graphId: Int get() = R.navigation.euniversity_nav_graph
}
