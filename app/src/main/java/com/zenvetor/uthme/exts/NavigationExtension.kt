package com.zenvetor.uthme.exts

import android.net.Uri
import android.util.SparseArray
import android.util.SparseIntArray
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.ui.home.HomeActivity

/**
 * Manages the various graphs needed for a [BottomNavigationView]. This method will create a
 * [NavHostFragment] for each navigation graph in [navGraphIds] and sets up the navigation
 * for that [NavHostFragment].
 *
 * Each [NavHostFragment] is attached/detached in the backstack operation order to force
 * the expected backstack behaviour. This also requires overriding the [androidx.fragment.app.FragmentManager]
 * backstack behaviour completely because by default the FragmentManager attempts to restore any
 * previous state.
 *
 * This method will also emit a [LiveData] instance that emits an event every time the selection to
 * the [BottomNavigationView] changes
 *
 * @param navGraphIds The resource IDs of the navigation graphs to inflate and associate with the
 * BottomNavigationView
 * @param fragmentManager The [FragmentManager] of the fragment managing the [NavHostFragment]
 * @param containerId The ID of the view into which each [NavHostFragment] is inflated
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int
): LiveData<SelectedGraph> {
    // Keep track of which graph id corresponds to which fragment tag.
    // This is used to coordinate moves in the back stack.
    val navGraphIdToTagMap = SparseArray<String>()

    // Graph id => navigation graph resource id
    val navGraphIdToGraphResourceIdMap = SparseIntArray()
    val liveData = MutableLiveData<SelectedGraph>()

    // Graph id of the first navigation graph, reselected when the back stack returns to it.
    var firstFragmentGraphId: Int = 0

    // Create a NavHostFragment for each and initialize
    navGraphIds.forEachIndexed { index, navGraphId ->
        // Find or create the NavHostFragment for this graph
        val primaryNavFragment = obtainNavHostFragment(
            fragmentManager,
            getFragmentTag(index),
            navGraphId,
            containerId
        )
        // Menu item ids are matched against this graph id, not against the resource id navGraphId,
        // so each menu item id must equal its graph's id.
        val primaryFragmentGraphId = primaryNavFragment.navController.graph.id

        if (index == 0) {
            firstFragmentGraphId = primaryFragmentGraphId
        }

        val graphId = primaryNavFragment.navController.graph.id
        navGraphIdToGraphResourceIdMap.put(graphId, navGraphId)

        // Collect navGraphId and fragment tag for linking
        navGraphIdToTagMap.put(primaryFragmentGraphId, getFragmentTag(index))

        // Only the host whose graph matches the current selection stays attached and is emitted;
        // all others are detached.
        if (selectedItemId == primaryFragmentGraphId) {
            // Emit the selected graph
            liveData.value = SelectedGraph(
                primaryNavFragment.navController,
                navGraphIdToGraphResourceIdMap[graphId]
            )

            // Only the first graph's host is made primary navigation fragment here.
            attachNavHostFragment(
                fragmentManager,
                primaryNavFragment,
                index == 0
            )
        } else {
            detachNavHostFragment(fragmentManager, primaryNavFragment)
        }
    }

    // Null when no graph id equals selectedItemId; with an empty navGraphIds both tags are null
    // and isOnFirstFragment is true.
    var selectedItemTag = navGraphIdToTagMap[selectedItemId]
    val firstFragmentTag = navGraphIdToTagMap[firstFragmentGraphId]
    var isOnFirstFragment = selectedItemTag == firstFragmentTag

    // When a navigation item is selected
    setOnNavigationItemSelectedListener { menuItem ->
        // Bail early if the fragment manager has already saved fragment state, since the
        // selection in the BottomNavigationView won't stick
        if (fragmentManager.isStateSaved) {
            // Returning false leaves the previously selected item shown as selected.
            return@setOnNavigationItemSelectedListener false
        }

        val newlySelectedItemTag = navGraphIdToTagMap[menuItem.itemId]
        if (selectedItemTag == newlySelectedItemTag) {
            return@setOnNavigationItemSelectedListener false
        }

        // Pop everything including or above the first navigation graph from the back stack
        fragmentManager.popBackStack(
            firstFragmentTag,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )

        // The cast throws if the item id has no tag or no fragment has that tag.
        val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment

        // Exclude the first fragment tag because it's always in the back stack.
        if (firstFragmentTag != newlySelectedItemTag) {
            // Add non-first fragment tags to back stack.
            val transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.nav_default_enter_anim,
                    R.anim.nav_default_exit_anim,
                    R.anim.nav_default_pop_enter_anim,
                    R.anim.nav_default_pop_exit_anim
                )
                .attach(selectedFragment)
                .setPrimaryNavigationFragment(selectedFragment)

            // Detach the first fragment for every other tag so that only the
            // selected fragment stays attached.
            for (index in 0 until navGraphIdToTagMap.size()) {
                val fragmentTagIter = navGraphIdToTagMap.valueAt(index)
                // Avoids detaching the selected fragment
                if (fragmentTagIter != newlySelectedItemTag) {
                    transaction.detach(fragmentManager.findFragmentByTag(firstFragmentTag)!!)
                }
            }

            // Naming the entry with firstFragmentTag lets the next selection's inclusive pop undo
            // it, so at most one such entry exists and Back returns to the first graph.
            transaction.addToBackStack(firstFragmentTag)
                .setReorderingAllowed(true)
                .commit()
        }
        // Save selectedItemTag.
        selectedItemTag = newlySelectedItemTag
        // Read by the back-stack listener to decide whether to reselect the first item.
        isOnFirstFragment = selectedItemTag == firstFragmentTag
        liveData.value = SelectedGraph(
            selectedFragment.navController,
            navGraphIdToGraphResourceIdMap[menuItem.itemId]
        )
        // Returning true makes the view show the tapped item as selected.
        true
    }

    setupItemReselected(navGraphIdToTagMap, fragmentManager)

    fragmentManager.addOnBackStackChangedListener {
        // When currently showing fragment is popped to default root
        // update the selection to match the default root's nav graph ID
        if (!isOnFirstFragment && !fragmentManager.isOnBackStack(firstFragmentTag)) {
            // Setting selectedItemId runs the selection listener again, which emits the first
            // graph's controller and sets isOnFirstFragment back to true.
            selectedItemId = firstFragmentGraphId
        }

        liveData.value?.controller?.let {
            // A restored host's controller can lack a current destination; navigating to the graph
            // id starts it at the start destination.
            if (it.currentDestination == null) {
                // Make sure destination is set
                it.navigate(it.graph.id)
            }
        }

        (context as? HomeActivity)?.invalidateOptionsMenu()
    }
    // Already holds the initial selection when some graph matched selectedItemId.
    return liveData
}

/**
 * Special handling needed for deep linking and the [BottomNavigationView]. If the graph at
 * [navGraphIndex] has a matching deep link for [uri], its item gets selected.
 */
fun BottomNavigationView.handleDeepLink(
    navGraphId: Int, navGraphIndex: Int,
    fragmentManager: FragmentManager, containerId: Int, uri: Uri
) {
    // Must match the tag setupWithNavController gave this index, or a second host is created for
    // the same graph.
    val tag = getFragmentTag(navGraphIndex)
    // Find or create the Navigation host fragment
    val navHostFragment = obtainNavHostFragment(
        fragmentManager,
        tag,
        navGraphId,
        containerId
    )
    // Handle deep link
    if (navHostFragment.navController.graph.hasDeepLink(uri) &&
        selectedItemId != navHostFragment.navController.graph.id
    ) {
        // Changing the selection runs the selection listener, which switches to this graph's host.
        selectedItemId = navHostFragment.navController.graph.id
    }
}

/**
 * On reselecting an item, pops the [androidx.navigation.NavController] of its graph back to
 * the graph's start destination
 */
private fun BottomNavigationView.setupItemReselected(
    graphIdToTagMap: SparseArray<String>,
    fragmentManager: FragmentManager
) {
    setOnNavigationItemReselectedListener { menuItem ->
        val newlySelectedItemTag = graphIdToTagMap[menuItem.itemId]

        // Throws if the item id maps to no tag or no fragment.
        val selectedFragment =
            fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment
        val navController = selectedFragment.navController

        // Passing false keeps the start destination itself on the stack.
        navController.popBackStack(navController.graph.startDestination, false)
    }
}

private fun detachNavHostFragment(
    fragmentManager: FragmentManager,
    navHostFragment: NavHostFragment
) {
    // commitNow runs synchronously, so the host is detached before the next graph in the loop is
    // handled; such a transaction cannot use addToBackStack.
    fragmentManager.beginTransaction()
        .detach(navHostFragment)
        .commitNow()
}

private fun attachNavHostFragment(
    fragmentManager: FragmentManager,
    navHostFragment: NavHostFragment,
    isPrimaryNavFragment: Boolean
) {
    fragmentManager.beginTransaction()
        .attach(navHostFragment)
        .apply {
            if (isPrimaryNavFragment) {
                setPrimaryNavigationFragment(navHostFragment)
            }
        }
        .commitNow()
}

/**
 * Finds the existing [NavHostFragment] for the provided [fragmentTag] or creates a new one.
 */
private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    fragmentTag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    // If the Nav Host fragment exists, return it
    val existingFragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
    existingFragment?.let { return it }

    // Otherwise, create it and return it.
    val navHostFragment = NavHostFragment.create(navGraphId)
    // commitNow makes the new host findable by tag at once, so a later lookup with this tag
    // returns it instead of creating a second one.
    fragmentManager.beginTransaction()
        .add(containerId, navHostFragment, fragmentTag)
        .commitNow()
    return navHostFragment
}

/**
 * Checks if the [backStackName] is found in the back stack of this [FragmentManager]
 */
private fun FragmentManager.isOnBackStack(backStackName: String): Boolean {
    // Matches entry names set by addToBackStack; an empty back stack gives false.
    val backStackCount = backStackEntryCount
    for (index in 0 until backStackCount) {
        val backStackEntry = getBackStackEntryAt(index)
        if (backStackEntry.name == backStackName) {
            return true
        }
    }
    return false
}

/**
 * The tag depends only on the index, so after recreation a saved host is found by its position in
 * navGraphIds.
 */
private fun getFragmentTag(index: Int) = "bottomNavigation#$index"
