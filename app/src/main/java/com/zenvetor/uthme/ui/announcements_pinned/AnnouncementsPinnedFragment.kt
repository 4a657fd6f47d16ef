/*
 * Lists pinned announcements with search, keeping the search flag, the query text and the loaded
 * items in a fragment-scoped AnnouncementsPinnedViewModel. Expanding or collapsing the search menu
 * and typing a query write into that view model and then call setupViews. The observed list is
 * pushed into the base class's mainFlexibleAdapter. A tap opens the announcement detail
 * destination with the item's fields. A long press opens the mark-as-read bottom sheet with the
 * item's unseen flag and uid.
 */
package com.zenvetor.uthme.ui.announcements_pinned

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.exts.toAppFormat
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.common.CustomFragment
import com.zenvetor.uthme.ui.rv_items.AnnouncementRVItem

class AnnouncementsPinnedFragment : CustomFragment(),
    CustomFlexibleAdapter.ViewHolderClickListener,
    CustomFlexibleAdapter.ViewHolderLongClickListener {

    override val graphId: Int get() = R.navigation.announcements_nav_graph

    override val stickyHeaders: Boolean get() = false

    override val swipeRefreshLayoutEnabled: Boolean get() = false

    override val hasSearchOptionMenu: Boolean get() = true

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so search state survives
     * configuration changes but is not shared with other screens.
     */
    private val announcementsViewModel by lazy {
        ViewModelProvider(this)[AnnouncementsPinnedViewModel::class.java]
    }

    override fun menuItemActionExpand(menuItem: MenuItem?): Boolean {
        announcementsViewModel.searchMode = true
        setupViews()
        return true
    }

    override fun menuItemActionCollapse(menuItem: MenuItem?): Boolean {
        announcementsViewModel.searchMode = false
        setupViews()
        return true
    }

    /**
     * Pairs the current search flag with the query text, letting the base class restore the search
     * view from the view model.
     */
    override val searchModeContent: Pair<Boolean, String> get() {
        return Pair(announcementsViewModel.searchMode, announcementsViewModel.searchContent)
    }

    override fun queryTextChange(newText: String): Boolean {
        announcementsViewModel.searchContent = newText
        setupViews()
        return true
    }

    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()
        // Keeps pull-to-refresh off after the base setup, matching swipeRefreshLayoutEnabled being
        // false.
        binding.swipeRefresh.isEnabled = false
        announcementsViewModel.announcements.observe(viewLifecycleOwner) {
            // Scrolls only when the adapter already has rows and search is active, so a new result
            // set starts at its first match.
            if (mainFlexibleAdapter.itemCount > 0 && searchMode) {
                mainFlexibleAdapter.smoothScrollToPosition(0)
            }
            super.mainFlexibleAdapter.updateDataSet(it)
            setupViews()
        }
        // getContentIfNotHandled yields each error once, so the same message is not handled again
        // when the observer reattaches.
        announcementsViewModel.error.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                (requireActivity() as AppCompatActivity).handleApiError(it)
            }
        }
    }

    /**
     * Consumes only AnnouncementRVItem clicks, returning true for them; any other item returns
     * false.
     */
    override fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean {
        if (clickedItem is AnnouncementRVItem) {
            val uid = clickedItem.model.uid
            val title = clickedItem.model.title
            val category = clickedItem.model.category
            val domain = clickedItem.model.domain
            val link = clickedItem.model.link
            val pinned = clickedItem.model.pinned
            val pubdate = clickedItem.model.pubdate
            // The publication date is formatted with the view's context before it is passed, so
            // the detail screen receives display text rather than the raw value.
            val navigateToAnnouncementDetail =
                AnnouncementsPinnedFragmentDirections.actionAnnouncementsPinnedFragmentToAnnouncementDetailFragment(
                    uid,
                    title,
                    category,
                    domain,
                    link,
                    pinned,
                    pubdate.toAppFormat(view.context)
                )
            // A quick double tap can fire twice, and the second navigate from a destination
            // lacking this action would throw, hence the check below.
            val navController = findNavController()
            // Navigate only while this fragment is still the current destination
            if (navController.currentDestination?.id == R.id.announcementsPinnedFragment) {
                navController.navigate(navigateToAnnouncementDetail)
            }
            return true
        }
        return false
    }

    /**
     * The unseen flag decides whether the sheet's single-item button marks this announcement as
     * read.
     */
    override fun onViewHolderLongClick(position: Int, clickedItem: Any?) {
        if (clickedItem is AnnouncementRVItem) {
            val navigateToAnnouncementsModalBottomSheet =
                AnnouncementsPinnedFragmentDirections.actionAnnouncementsPinnedFragmentToAnnouncementsBottomSheetDialog(
                    clickedItem.model.unseen, clickedItem.model.uid
                )
            val navController = findNavController()
            // Same current-destination check as the tap handler, guarding against repeated long
            // presses.
            if (navController.currentDestination?.id == R.id.announcementsPinnedFragment) {
                navController.navigate(navigateToAnnouncementsModalBottomSheet)
            }
        }
    }
}
