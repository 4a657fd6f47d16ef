/*
 * Shows a menu screen in a navigation graph and handles taps on its rows. MoreViewModel supplies
 * the rows as LiveData, and each update fills the shared adapter. A tapped row is picked by its
 * icon drawable id, then leads to a screen in the graph, an external app or web page, or a logout
 * on the activity's UthMeViewModel. Navigation only happens while the current destination is still
 * moreFragment.
 */
package com.zenvetor.uthme.ui.more

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.getPrefBoolean
import com.zenvetor.uthme.exts.tryWarning
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.common.CustomFragment
import com.zenvetor.uthme.ui.rv_items.SingleLineWithIconRVItem
import com.zenvetor.uthme.viewmodel.UthMeViewModel

/**
 * Menu screen whose rows are told apart by their icon drawable id.
 */
class MoreFragment : CustomFragment(), CustomFlexibleAdapter.ViewHolderClickListener {

    /**
     * These overrides return constants, so the base fragment always reads the same graph, no swipe
     * refresh, MORE decorations and no sticky headers.
     */
    override val graphId: Int get() = R.navigation.more_nav_graph
    override val swipeRefreshLayoutEnabled: Boolean get() = false
    override val decorations: CustomFragment.Decorations get() = CustomFragment.Decorations.MORE
    override val stickyHeaders: Boolean get() = false

    /**
     * Built on first use and scoped to this fragment, so it lives through configuration changes
     * and is shared across observe calls.
     */
    private val moreViewModel: MoreViewModel by lazy {
        ViewModelProvider(this).get(MoreViewModel::class.java)
    }

    override fun setupFragmentViewModel() {
        // The base setup runs first, before this fragment adds its own observer.
        super.setupFragmentViewModel()
        // Each emission replaces the whole adapter data set and then sets up the views again.
        moreViewModel.moreItems.observe(viewLifecycleOwner) {
            mainFlexibleAdapter.updateDataSet(it)
            setupViews()
        }
    }

    /**
     * Returns true when the tap is handled. It returns false for rows that aren't
     * SingleLineWithIconRVItem or whose icon matches no branch. Icon ids here must match those
     * built in MoreViewModel.
     */
    override fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean {
        // A null clickedItem also fails this check, so it returns false.
        if (clickedItem !is SingleLineWithIconRVItem)
            return false

        when (clickedItem.iconID) {
            R.drawable.ic_eclass_gray -> {
                val toDirectionReference =
                    if (!requireActivity().getPrefBoolean("eclass", false)) {
                        MoreFragmentDirections.actionMoreFragmentToEclassLoginFragment2()
                    } else {
                        MoreFragmentDirections.actionMoreFragmentToEclassFileSystemFragment()
                    }

                val navController = findNavController()
                // Navigate only while still on this destination, so repeated taps don't navigate twice
                if (navController.currentDestination?.id == R.id.moreFragment) {
                    navController.navigate(toDirectionReference)
                }
                return true
            }
            // Uses the same destination guard as the eclass branch.
            R.drawable.ic_settings -> {
                val toDirectionReference = MoreFragmentDirections.actionMoreFragmentToAppPreferenceFragment()
                val navController = findNavController()
                if (navController.currentDestination?.id == R.id.moreFragment) {
                    navController.navigate(toDirectionReference)
                }
                return true
            }
            R.drawable.ic_star -> {
                // If no installed app handles the market scheme, startActivity throws, and a short
                // warning is shown instead. The tap still counts as handled.
                try {
                    val browserIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.app")
                    )
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    tryWarning(view.context, view.context.getString(R.string.playstore_missing), Toast.LENGTH_SHORT)
                }
                return true
            }
            R.drawable.ic_facebook -> {
                try {
                    // Tries the app-specific URI first. If nothing can open it, the same page is
                    // opened as a web URL.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")))
                } catch (e: Exception) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/000000000000000")))
                }
                return true
            }
            // Uses the same destination guard as the other navigation rows.
            R.drawable.ic_about -> {
                val toDirectionReference = MoreFragmentDirections.actionMoreFragmentToAboutFragment()
                val navController = findNavController()
                if (navController.currentDestination?.id == R.id.moreFragment) {
                    navController.navigate(toDirectionReference)
                }
                return true
            }
            R.drawable.ic_logout -> {
                // Logs out through the activity-scoped UthMeViewModel. Nothing happens if the
                // fragment is no longer attached.
                activity?.let {
                    val uthMeViewModel = ViewModelProvider(it).get(UthMeViewModel::class.java)
                    uthMeViewModel.logoutUser()
                }
                return true
            }
        }
        // Reached only for an icon id that no branch above lists.
        return false
    }
}
