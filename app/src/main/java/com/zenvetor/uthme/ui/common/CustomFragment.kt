/*
 * Base fragment that inflates a shared layout: a swipe-refresh list with loading, empty and search
 * overlays. In onViewCreated it wires a CustomFlexibleAdapter and optional dividers onto the
 * RecyclerView. Subclasses tune it by overriding the open flags and hooks such as queryTextChange,
 * the menu expand and collapse hooks, searchModeContent and setupFragmentViewModel. When the
 * search menu item exists, onPrepareOptionsMenu rebinds it and restores its state from
 * searchModeContent. The shared listeners keep searchMode and searchContent current, and
 * setupViews reads them to pick which overlay shows. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.zenvetor.uthme.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.Units
import com.zenvetor.uthme.common.autoCleared
import com.zenvetor.uthme.databinding.FragmentBottomNavBinding
import com.zenvetor.uthme.exts.expand

open class CustomFragment : Fragment() {

    /**
     * Selects which divider setup onViewCreated attaches to the list; NONE adds no decoration at
     * all.
     */
    enum class Decorations {
        MASTER, DETAILS, DETAILS_BEFORE, MORE, NONE
    }

    private var _binding: FragmentBottomNavBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView has set
     * _binding to null.
     */
    val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; setupViews, onResume and the menu code read it, so it must not be
     * touched before the view exists.
     */
    var mainFlexibleAdapter: CustomFlexibleAdapter by autoCleared()

    /**
     * Written by the expand and collapse listener and by onPrepareOptionsMenu; setupViews and the
     * scroll listener branch on it.
     */
    var searchMode = false
    /**
     * Holds the latest query text; an empty string makes setupViews show the search prompt instead
     * of results.
     */
    var searchContent: String = ""
    private var itemMenu: MenuItem by autoCleared()

    open val graphId: Int = -1
    open val hasStableIDs = true
    open val stickyHeaders = true
    open val optionsMenu = false
    /**
     * When true, onResume rebinds the rows on screen each time the fragment resumes.
     */
    open val updateAdapterOnResume = false
    /**
     * Upper bound for swipe refresh: when false the refresh layout stays disabled and no scroll
     * listener is added.
     */
    open val swipeRefreshLayoutEnabled = true
    open val hasSearchOptionMenu = false
    open val decorations = Decorations.MASTER

    /**
     * Called only when onCreate enabled the options menu, that is when optionsMenu or
     * hasSearchOptionMenu is true.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (hasSearchOptionMenu) {
            inflater.inflate(R.menu.search_menu, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Without a search item in the menu, nothing below runs and the search state is left as it
        // is.
        menu.findItem(R.id.search_menu_item)?.let { searchItem ->
            itemMenu = searchItem
            // Old listeners are detached first so that restoring the state below does not reach
            // them.
            itemMenu.setOnActionExpandListener(null)
            (itemMenu.actionView as? SearchView)?.let { searchView ->
                searchView.setOnQueryTextListener(null)
                // Int.MAX_VALUE lets the expanded search view take the whole toolbar width.
                searchView.maxWidth = Int.MAX_VALUE
            }
            // The subclass supplies the state to restore. For example, (true, "abc") expands the
            // item and refills it with "abc", while (false, "") leaves it collapsed.
            val (searchBoolean, searchText) = searchModeContent
            searchMode = searchBoolean
            searchContent = searchText
            itemMenu.setOnActionExpandListener(searchViewExpandCollapseListener)
            if (searchMode) {
                // This fires the expand listener attached just above, which sets searchMode and
                // disables swipe refresh.
                itemMenu.expandActionView()
                (itemMenu.actionView as? SearchView?)?.let { searchView ->
                    searchView.setQuery(searchText, false)
                    // Attached only after setQuery, so restoring the text does not call
                    // queryTextChange.
                    searchView.setOnQueryTextListener(searchViewQueryTextListener)
                }
            }
        }
    }

    open val searchModeContent: Pair<Boolean, String>
        get() = Pair(false, "")

    private val searchViewQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            // Stored before the hook runs, so a setupViews call made from queryTextChange already
            // sees the new text.
            searchContent = newText
            return queryTextChange(newText)
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            (itemMenu.actionView as? SearchView)?.let { searchView ->
                searchView.clearFocus()
            }
            // Returning true tells SearchView the submit was handled. Only the keyboard focus is
            // cleared and no filtering happens here.
            return true
        }
    }
    private val searchViewExpandCollapseListener = object : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(menuItem: MenuItem?): Boolean {
            searchMode = true
            // Swipe refresh stays off while searching; collapsing restores it to
            // swipeRefreshLayoutEnabled.
            binding.swipeRefresh.isEnabled = false
            return menuItemActionExpand(menuItem)
        }

        override fun onMenuItemActionCollapse(menuItem: MenuItem?): Boolean {
            searchMode = false
            binding.swipeRefresh.isEnabled = swipeRefreshLayoutEnabled
            // Collapsing also re-expands the app bar and bottom navigation and logs a screen view.
            expandActivityViews()
            return menuItemActionCollapse(menuItem)
        }
    }

    /**
     * Subclass hook for each text change; its result is what SearchView receives as the handled
     * flag.
     */
    open fun queryTextChange(newText: String): Boolean {
        return false
    }

    /**
     * Subclass hook; its result is what the expand/collapse listener returns to the menu item.
     */
    open fun menuItemActionCollapse(menuItem: MenuItem?): Boolean {
        return false
    }

    open fun menuItemActionExpand(menuItem: MenuItem?): Boolean {
        return false
    }

    /**
     * A tap on the search item re-attaches both listeners. The method returns false for every
     * item, so no selection is consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search_menu_item) {
            itemMenu.setOnActionExpandListener(null)
            itemMenu.setOnActionExpandListener(searchViewExpandCollapseListener)
            (itemMenu.actionView as? SearchView)?.let { searchView ->
                searchView.setOnQueryTextListener(null)
                searchView.setOnQueryTextListener(searchViewQueryTextListener)
            }
        }
        return false
    }

    /**
     * Each overlay setter maps true to VISIBLE and false to GONE, so hidden overlays take no
     * layout space.
     */
    fun setLoadingView(visible: Boolean) {
        binding.viewProgress.progressBarRVOverlay.setVisibility(
            if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

    fun setEmptyView(visible: Boolean) {

        binding.viewEmpty.emptyDataRVOverlay.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun setSearchView(visible: Boolean) {
        binding.viewSearch.searchDataRVOverlay.setVisibility(
            if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

    /**
     * Besides the RecyclerView, this also toggles the child at index 4 of frameLayoutListContent,
     * but only when that child exists.
     */
    fun setRecyclerView(visible: Boolean) {
        if (visible) {
            binding.recyclerView.setVisibility(View.VISIBLE)
            binding.frameLayoutListContent.let { v ->
                if (v.childCount > 4) {
                    v.getChildAt(4).visibility = View.VISIBLE
                }
            }
        } else {
            binding.recyclerView.setVisibility(View.GONE)
            binding.frameLayoutListContent.let { v ->
                if (v.childCount > 4) {
                    v.getChildAt(4).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the search, empty or list layout depending on the search mode,
     * the search text and the adapter size. The loading layout is always hidden.
     */
    fun setupViews() {
        val size = mainFlexibleAdapter.itemCount
        if (searchMode) {
            // An empty query shows the search prompt whatever the adapter size. For example,
            // searchMode true with "" always shows search_message.
            if (searchContent.isEmpty()) {
                binding.viewSearch.textViewSearchDataRVOverlay.text = getString(R.string.search_message)
                setSearchView(true)
                setRecyclerView(false)
                setEmptyView(false)
            } else if (size == 0) {
                binding.viewSearch.textViewSearchDataRVOverlay.text = getString(R.string.view_no_data_message)
                setSearchView(true)
                setRecyclerView(false)
                setEmptyView(false)
            } else {
                setSearchView(false)
                setLoadingView(false)
                setEmptyView(false)
                setRecyclerView(true)
            }
        } else {
            // Outside search mode, an empty adapter shows the empty overlay instead.
            if (size == 0) {
                setEmptyView(true)
                setSearchView(false)
                setRecyclerView(false)
            } else {
                setSearchView(false)
                setLoadingView(false)
                setEmptyView(false)
                setRecyclerView(true)
            }
        }
        setLoadingView(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Options menu callbacks run only if one of these flags is set.
        setHasOptionsMenu(optionsMenu || hasSearchOptionMenu)
    }

    override fun onResume() {
        // Rebinds only the visible rows, before super.onResume. For example, rows 3 to 7 visible
        // give notifyItemRangeChanged(3, 5). Skipped when the adapter is empty.
        if (updateAdapterOnResume && mainFlexibleAdapter.itemCount > 0) {
            (binding.recyclerView.layoutManager as? LinearLayoutManager?)?.let { llm ->
                val firstPosition = llm.findFirstVisibleItemPosition()
                val itemCount = llm.findLastVisibleItemPosition() - firstPosition + 1
                mainFlexibleAdapter.notifyItemRangeChanged(firstPosition, itemCount)
            }
        }
        super.onResume()
    }

    /**
     * On each scroll state change, this decides whether pull-to-refresh may start. It is added in
     * onViewCreated and removed in onDestroyView.
     */
    private var recyclerViewOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (!searchMode) {
                binding.swipeRefresh.run {
                    // The return leaves onScrollStateChanged, because run is inline, so the
                    // enabled state is not changed while a refresh is running.
                    if (isRefreshing) return
                    // Refresh is allowed only when item 0 is fully visible and the subclass flag
                    // is on. A non-linear layout manager gives false, and scrolling so row 0 is
                    // partly hidden disables refresh.
                    isEnabled = (recyclerView.layoutManager as? LinearLayoutManager?)?.let {
                        it.findFirstCompletelyVisibleItemPosition() == 0
                    } ?: false && this@CustomFragment.swipeRefreshLayoutEnabled
                }
            } else {
                binding.swipeRefresh.isEnabled = false
            }
        }
    }

    override fun onDestroyView() {
        // Cleanup must come before _binding is nulled, because binding throws afterwards. Removing
        // the listener and adapter stops the view from referencing them.
        binding.recyclerView.run {
            recycledViewPool.clear()
            removeOnScrollListener(recyclerViewOnScrollListener)
            adapter = null
        }
        binding.swipeRefresh.setOnRefreshListener(null)
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentBottomNavBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is created for each view, with this fragment and the stable-ID flag.
        mainFlexibleAdapter = CustomFlexibleAdapter(
            null,
            this,
            hasStableIDs
        )

        binding.apply {
            swipeRefresh.isEnabled = swipeRefreshLayoutEnabled
            val layoutManager = LinearLayoutManager(view.context)
            recyclerView.run {
                adapter = mainFlexibleAdapter
                isSaveEnabled = true
                isNestedScrollingEnabled = true
                this.layoutManager = layoutManager
                // Fixed size tells RecyclerView that adapter changes do not alter its own bounds,
                // so it can skip a full relayout.
                setHasFixedSize(true)
                itemAnimator = DefaultItemAnimator()
                // Add Flexible decoration
                if (decorations != Decorations.NONE) {
                    // Each case passes dp values converted to pixels, a divider drawable, and the
                    // item layouts the divider applies to. For example, MASTER uses a 74 dp offset
                    // over its list of row layouts.
                    MyFlexibleItemDecoration(recyclerView.context).run {
                        when (decorations) {
                            Decorations.MASTER -> {
                                withDivider(Units.dpToPx(74F).toInt(), 0, true, false, R.drawable.divider,
                                        R.layout.rv_item_announcement, R.layout.rv_item_circular_progress,
                                        R.layout.rv_item_food_menu, R.layout.rv_item_secretary_request,
                                        R.layout.rv_item_grade, R.layout.rv_item_progress,
                                        R.layout.rv_item_schedule_course_edit, R.layout.rv_item_schedule_course,
                                        R.layout.rv_eclass_file)
                            }
                            Decorations.DETAILS -> {
                                withDivider(Units.dpToPx(16F).toInt(), Units.dpToPx(16F).toInt(), false, false,
                                        R.drawable.divider, R.layout.rv_item_single_line, R.layout.rv_item_grade,
                                        R.layout.rv_item_progress, R.layout.rv_item_circular_progress)
                            }
                            Decorations.MORE -> {
                                withDivider(Units.dpToPx(54F).toInt(), 0, true, false, R.drawable.divider,
                                        R.layout.rv_item_single_line_with_icon)
                            }

                            Decorations.DETAILS_BEFORE -> {
                                withDivider(Units.dpToPx(16F).toInt(), Units.dpToPx(16F).toInt(), false, true,
                                        R.drawable.divider, R.layout.rv_item_header, R.layout.rv_item_header_gray)
                            }
                            else -> {
                                // Reachable only for NONE, which the check above already excludes.
                                throw NotImplementedError()
                            }
                        }.withDrawOver(true)
                    }.let { addItemDecoration(it) }
                }

                // With the flag off, no colours are set and no scroll listener is added, so
                // refresh stays disabled as set above.
                if (swipeRefreshLayoutEnabled) {
                    swipeRefresh.run {
                        setProgressBackgroundColorSchemeColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.swipeRefreshBackgroundColor
                            )
                        )
                        setColorSchemeColors(ContextCompat.getColor(view.context, R.color.colorAccent))
                    }
                    addOnScrollListener(recyclerViewOnScrollListener)
                }

                (adapter as CustomFlexibleAdapter?)?.run {
                    setDisplayHeadersAtStartUp(true)
                    setStickyHeaders(false)
                }
            }
        }
        // Runs last, so subclass overrides already have the adapter, decorations and listeners in
        // place.
        setupFragmentViewModel()
    }

    /**
     * Logs a SCREEN_VIEW event named after the runtime subclass, then expands the app bar and
     * bottom navigation. Either view is skipped if the activity has no view with that id.
     */
    fun expandActivityViews() {
        requireActivity().also { activity ->
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, this@CustomFragment::class.java.simpleName)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, this@CustomFragment::class.java.simpleName)
            }
            FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
            activity.findViewById<AppBarLayout?>(R.id.appBarLayour)?.setExpanded(true, true)
            activity.findViewById<BottomNavigationView?>(R.id.bottom_nav)?.let { bNav ->
                bNav.expand()
            }
        }
    }

    /**
     * The default only expands the activity views. An override that skips super also skips the
     * screen-view log.
     */
    open fun setupFragmentViewModel() {
        expandActivityViews()
    }

}
