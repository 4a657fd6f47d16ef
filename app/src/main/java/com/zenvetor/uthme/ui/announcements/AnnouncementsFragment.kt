/*
 * Shows the announcements list and a header row whose second nested item is the eclass button, all
 * driven by an AnnouncementsViewModel shared with the host activity. Data flows one way: the view
 * model's LiveData (error, eclass state, announcements, refreshing) is observed in
 * setupFragmentViewModel and pushed into mainFlexibleAdapter. The button's look is derived from
 * eclassStateValue in three places, so it stays right whether the state or the list changes first.
 * Clicks and long clicks on rows navigate to the detail, pinned, login or bottom-sheet
 * destinations, but only while this fragment is still the current destination.
 */
package com.zenvetor.uthme.ui.announcements

import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.CachePath
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.exts.getPrefBoolean
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.exts.toAppFormat
import com.zenvetor.uthme.exts.tryWarning
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.common.CustomFragment
import com.zenvetor.uthme.ui.common.ProcessTripleState
import com.zenvetor.uthme.ui.rv_items.AnnouncementRVItem
import com.zenvetor.uthme.ui.rv_items.NestedRvRVItem
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem

/**
 * Receives row clicks from the adapter; onViewHolderClick returns true when it handled the click
 * and false otherwise.
 */
class AnnouncementsFragment : CustomFragment(),
    CustomFlexibleAdapter.ViewHolderClickListener,
    CustomFlexibleAdapter.ViewHolderLongClickListener {

    /**
     * Scoped to the activity rather than the fragment, so searchMode, searchContent and eclass
     * state outlive this fragment's view and are shared with other fragments of the same activity.
     */
    private val announcementsViewModel: AnnouncementsViewModel by activityViewModels()

    override val stickyHeaders = false
    override val hasSearchOptionMenu = true
    override val swipeRefreshLayoutEnabled = true

    override val graphId get() = R.navigation.announcements_nav_graph

    /**
     * Entering search only flips the flag and rebuilds the views through setupViews; this method
     * always returns true.
     */
    override fun menuItemActionExpand(item: MenuItem?): Boolean {
        announcementsViewModel.searchMode = true
        setupViews()
        return true
    }

    override fun menuItemActionCollapse(item: MenuItem?): Boolean {
        announcementsViewModel.searchMode = false
        setupViews()
        return true
    }

    /**
     * Exposes the pair (is searching, current query) from the view model, so the search state
     * survives view recreation.
     */
    override val searchModeContent get() =
        Pair(
            announcementsViewModel.searchMode,
            announcementsViewModel.searchContent
        )

    /**
     * Only stores the query; nothing is filtered here, and the method always reports the change as
     * handled.
     */
    override fun queryTextChange(newText: String): Boolean {
        announcementsViewModel.searchContent = newText
        return true
    }

    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()

        // The activity is the receiver so that getPrefBoolean is read from it.
        with(receiver = requireActivity()) {
            // A stored "eclass" preference promotes only an Uncompleted state to Completed;
            // InProgress and Completed are left untouched.
            if (getPrefBoolean("eclass", false) &&
                announcementsViewModel.eclassStateValue == ProcessTripleState.Uncompleted
            )
                announcementsViewModel.eclassStateValue = ProcessTripleState.Completed

            // swipeRefreshLayoutEnabled is true here, so pull-to-refresh always reloads through
            // the view model with CachePath.ShortCache.
            if (swipeRefreshLayoutEnabled)
                binding.swipeRefresh.setOnRefreshListener {
                    announcementsViewModel.refreshAnnouncements(CachePath.ShortCache)
                }

            // getContentIfNotHandled hands each error out once, so re-observing after the view is
            // recreated does not show the same error again.
            announcementsViewModel.error.observe(
                viewLifecycleOwner, { event ->
                    event.getContentIfNotHandled()?.let {
                        (requireActivity() as AppCompatActivity).handleApiError(it)
                    }
                }
            )

            // The header row holds the eclass button as its second nested item
            announcementsViewModel.eclassStateLiveData
                .observe(viewLifecycleOwner) { eclassState ->
                    with(receiver = announcementsViewModel) {
                        // Copying the emitted state into eclassStateValue lets the announcements
                        // observer and the initial sync below read the latest state.
                        this.eclassStateValue = eclassState
                        // The header is expected at adapter position 0 with the button at nested
                        // index 1; the safe casts skip the update when either item is not of that
                        // type.
                        if (mainFlexibleAdapter.itemCount > 0) {
                            (mainFlexibleAdapter.currentItems[0] as? NestedRvRVItem)
                                ?.let { nestedRVItem ->
                                    (nestedRVItem.items[1] as? RoundButtonRVItem)
                                        ?.let { eclassItem ->
                                            when (eclassState) {
                                                // State mapping: InProgress shows progress with
                                                // in_progress text; Completed marks the button
                                                // applied with eclass_disable text; any other state
                                                // clears both flags with eclass_enable text.
                                                ProcessTripleState.InProgress -> {
                                                    eclassItem.progressState = true
                                                    eclassItem.text =
                                                        getString(R.string.in_progress)
                                                    eclassItem.appliedState = false
                                                }

                                                ProcessTripleState.Completed -> {
                                                    eclassItem.progressState = false
                                                    eclassItem.text =
                                                        getString(R.string.eclass_disable)
                                                    eclassItem.appliedState = true
                                                }

                                                else -> {
                                                    eclassItem.progressState = false
                                                    eclassItem.text =
                                                        getString(R.string.eclass_enable)
                                                    eclassItem.appliedState = false
                                                }
                                            }

                                            // The item was changed in place, so row 0 must be
                                            // rebound to show the new text and flags.
                                            mainFlexibleAdapter.notifyItemChanged(0)
                                        }
                                }
                        }
                    }
                }

            // Each new list replaces the adapter's data and then rebuilds the views.
            announcementsViewModel.announcements.observe(viewLifecycleOwner) { results ->
                if ((mainFlexibleAdapter.itemCount > 0) and searchMode)
                    mainFlexibleAdapter.smoothScrollToPosition(0)

                // The button state is written into the incoming header item before updateDataSet,
                // so the adapter binds it already correct and no notifyItemChanged is needed. If
                // the first result is not a NestedRvRVItem, the null-safe chain does nothing.
                if (results.isNotEmpty()) {
                    (results[0] as? NestedRvRVItem).let { nestedRVItem ->
                        (nestedRVItem?.items?.get(1) as? RoundButtonRVItem).let { eclassItem ->
                            when (announcementsViewModel.eclassStateValue) {
                                ProcessTripleState.InProgress -> {
                                    eclassItem?.progressState = true
                                    eclassItem?.text = getString(R.string.in_progress)
                                    eclassItem?.appliedState = false
                                }

                                ProcessTripleState.Completed -> {
                                    eclassItem?.progressState = false
                                    eclassItem?.text = getString(R.string.eclass_disable)
                                    eclassItem?.appliedState = true
                                }

                                else -> {
                                    eclassItem?.progressState = false
                                    eclassItem?.text = getString(R.string.eclass_enable)
                                    eclassItem?.appliedState = false
                                }
                            }
                        }
                    }
                }

                mainFlexibleAdapter.updateDataSet(results)
                setupViews()
            }

            // The spinner mirrors the view model's refreshing flag; the eclass click handler later
            // reads isRefreshing to block logins during a refresh.
            announcementsViewModel.refreshing.observe(
                viewLifecycleOwner, { refreshing ->
                    binding.swipeRefresh.isRefreshing = refreshing
                }
            )

            // Rows already held by the adapter when setup runs get the current button state right
            // away instead of waiting for an observer to emit.
            if (mainFlexibleAdapter.itemCount > 0) {
                (mainFlexibleAdapter.currentItems[0] as? NestedRvRVItem)
                    ?.let { nestedRVItem ->
                        (nestedRVItem.items[1] as? RoundButtonRVItem)
                            ?.let { eclassItem ->
                                when (announcementsViewModel.eclassStateValue) {
                                    ProcessTripleState.InProgress -> {
                                        eclassItem.progressState = true
                                        eclassItem.text =
                                            getString(R.string.in_progress)
                                        eclassItem.appliedState = false
                                    }

                                    ProcessTripleState.Completed -> {
                                        eclassItem.progressState = false
                                        eclassItem.text =
                                            getString(R.string.eclass_disable)
                                        eclassItem.appliedState = true
                                    }

                                    else -> {
                                        eclassItem.progressState = false
                                        eclassItem.text =
                                            getString(R.string.eclass_enable)
                                        eclassItem.appliedState = false
                                    }
                                }

                                mainFlexibleAdapter.notifyItemChanged(0)
                            }
                    }
            }
        }
    }

    /**
     * Only AnnouncementRVItem rows and RoundButtonRVItem rows with the archive or eclass icon are
     * handled; every other click falls through to false.
     */
    override fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean {
        when {
            (clickedItem is AnnouncementRVItem) -> {
                // The model's fields are passed as navigation arguments, with pubdate formatted
                // through toAppFormat using the clicked view's context.
                val navAction =
                    AnnouncementsFragmentDirections
                        .actionAnnouncementsFragmentToAnnouncementDetailFragment(
                            clickedItem.model.uid,
                            clickedItem.model.title,
                            clickedItem.model.category,
                            clickedItem.model.domain,
                            clickedItem.model.link,
                            clickedItem.model.pinned,
                            clickedItem.model.pubdate.toAppFormat(
                                view.context
                            )
                        )

                val navController = findNavController()
                // Navigating only from this destination keeps a quick second tap, made after
                // navigation has already begun, from calling an action that the new destination
                // does not define.
                if (navController.currentDestination?.id == R.id.announcementsFragment)
                    navController.navigate(navAction)

                return true
            }

            (clickedItem is RoundButtonRVItem) -> {
                when (clickedItem.icon) {
                    // The archive button opens the pinned announcements list.
                    R.drawable.ic_archive -> {
                        val navAction =
                            AnnouncementsFragmentDirections
                                .actionAnnouncementsFragmentToAnnouncementsPinnedFragment()

                        val navController = findNavController()
                        if (navController.currentDestination?.id == R.id.announcementsFragment)
                            navController.navigate(navAction)

                        return true
                    }

                    R.drawable.ic_eclass -> {
                        // While a refresh runs, the tap is consumed with a short warning instead
                        // of opening the login.
                        if (binding.swipeRefresh.isRefreshing) {
                            tryWarning(view.context,
                                view.context.getString(R.string.eclass_refresh_wait),
                                Toast.LENGTH_SHORT
                            )
                            return true
                        }

                        // Without a connection the tap is also consumed with a warning, so the
                        // login screen opens only when online.
                        if (!Utils.isInternetOn(view.context)) {
                            tryWarning(view.context,
                                view.context.getString(R.string.action_requires_internet),
                                Toast.LENGTH_SHORT
                            )
                            return true
                        }

                        val navAction =
                            AnnouncementsFragmentDirections
                                .actionAnnouncementsFragmentToEclassLoginFragment()

                        val navController = findNavController()
                        if (navController.currentDestination?.id == R.id.announcementsFragment)
                            navController.navigate(navAction)

                        return true
                    }
                }
            }
        }
        // Reached for unhandled rows and for round buttons whose icon matches neither case.
        return false
    }

    /**
     * A long press on an announcement opens a bottom sheet, passing its unseen flag and uid; other
     * rows are ignored.
     */
    override fun onViewHolderLongClick(position: Int, clickedItem: Any?) {
        when (clickedItem) {
            is AnnouncementRVItem -> {
                AnnouncementsFragmentDirections
                    .actionAnnouncementsFragmentToAnnouncementsBottomSheetDialog(
                        clickedItem.model.unseen,
                        clickedItem.model.uid
                    ).let { navAction ->
                        val navController = findNavController()
                        if (navController.currentDestination?.id == R.id.announcementsFragment)
                            navController.navigate(navAction)
                    }
            }
        }
    }
}
