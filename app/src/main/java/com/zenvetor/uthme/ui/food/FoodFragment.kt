/*
 * Shows food menus from the activity-scoped FoodViewModel in the adapter that CustomFragment
 * provides. The search text and search mode live in that view model, and every change to them
 * calls setupViews. Swipe-to-refresh asks the view model to reload, and the refreshing LiveData
 * drives the spinner. Errors go to the activity's handleApiError. Tapping a menu item opens its
 * details screen.
 */
package com.zenvetor.uthme.ui.food

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.exts.toFoodType
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.common.CustomFragment
import com.zenvetor.uthme.ui.rv_items.FoodMenuRVItem

class FoodFragment : CustomFragment(), CustomFlexibleAdapter.ViewHolderClickListener {

    override val updateAdapterOnResume: Boolean = true
    override val graphId: Int = R.navigation.food_nav_graph
    override val swipeRefreshLayoutEnabled: Boolean = true
    override val hasSearchOptionMenu: Boolean = true
    override val stickyHeaders: Boolean = true

    private val foodMenuViewModel: FoodViewModel by activityViewModels()

    override fun menuItemActionExpand(item: MenuItem?): Boolean {
        // Because the view model is activity-scoped, the search mode outlives this fragment's
        // view.
        foodMenuViewModel.searchMode = true
        setupViews()

        return true
    }

    override fun menuItemActionCollapse(item: MenuItem?): Boolean {
        foodMenuViewModel.searchMode = false
        setupViews()

        return true
    }

    /**
     * Read fresh from the view model on each access, so it always reflects the latest query and
     * mode.
     */
    override val searchModeContent: Pair<Boolean, String> get() {
        return Pair(foodMenuViewModel.searchMode, foodMenuViewModel.searchContent)
    }

    override fun queryTextChange(newText: String): Boolean {
        foodMenuViewModel.searchContent = newText
        setupViews()

        return true
    }

    override fun setupFragmentViewModel() {
        // The base setup runs before these listeners and observers are attached to binding.
        super.setupFragmentViewModel()

        binding.apply {

            swipeRefresh.setOnRefreshListener {
                foodMenuViewModel.refreshFoodMenus()
            }

            foodMenuViewModel.foodMenus.observe(viewLifecycleOwner) {
                // After the new data is set, setupViews runs again so the current search state is
                // applied to it.
                mainFlexibleAdapter.updateDataSet(it)
                setupViews()
            }

            foodMenuViewModel.error.observe(viewLifecycleOwner) {
                val apiError = it.contentIfNotHandled
                if (apiError != null) {
                    (requireActivity() as AppCompatActivity).handleApiError(apiError)
                }
            }

            foodMenuViewModel.refreshing.observe(viewLifecycleOwner) {
                swipeRefresh.isRefreshing = it
            }
        }
    }

    override fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean {
        if (clickedItem is FoodMenuRVItem) {
            // The model keeps the type as an ordinal, and toFoodType turns it into the value the
            // details action expects.
            val foodTypeOrdinal = clickedItem.getModel().type
            val action = FoodFragmentDirections.actionFoodFragmentToFoodDetailsFragment(
                foodTypeOrdinal.toFoodType(requireContext()), clickedItem.getModel().uid
            )
            val navController = findNavController()
            // Navigation happens only while this fragment is the current destination, so a second
            // quick tap can't fire the action from the details screen.
            navController.currentDestination?.let {
                if (it.id == R.id.foodFragment) {
                    navController.navigate(action)
                }
            }

            // True only for food menu items; clicks on any other item return false.
            return true
        }

        return false
    }
}
