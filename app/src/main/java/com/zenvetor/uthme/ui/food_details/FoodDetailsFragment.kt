/*
 * Shows the details of one food menu in the shared list screen from CustomFragment, configured by
 * the overridden properties. It passes the menu id from its navigation arguments to
 * FoodDetailsViewModel, then renders each list the model emits and reacts to its error events.
 */
package com.zenvetor.uthme.ui.food_details

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.ui.common.CustomFragment

class FoodDetailsFragment : CustomFragment() {

    override val graphId: Int
        get() = R.navigation.food_nav_graph

    override val decorations: Decorations
        get() = Decorations.DETAILS

    override val stickyHeaders: Boolean
        get() = false

    override val hasStableIDs: Boolean
        get() = false

    override val updateAdapterOnResume: Boolean
        get() = true

    override val swipeRefreshLayoutEnabled: Boolean
        get() = false

    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()
        val fragmentViewModel = ViewModelProvider(this).get(FoodDetailsViewModel::class.java)
        // Without arguments no id is set, so selectedFoodMenu never emits and no menu is loaded.
        arguments?.let {
            val safeArgs = FoodDetailsFragmentArgs.fromBundle(it)
            fragmentViewModel.setSelectedFoodMenu(safeArgs.foodMenuUID)
        }
        fragmentViewModel.selectedFoodMenu.observe(viewLifecycleOwner) {
            // Each emitted list replaces the whole data set before setupViews runs again.
            mainFlexibleAdapter.updateDataSet(it)
            setupViews()
        }
        fragmentViewModel.error.observe(viewLifecycleOwner) {
            // Acts only when getContentIfNotHandled returns content; a null result is ignored.
            it.getContentIfNotHandled()?.let { msg ->
                when (msg.messageType) {
                    // The model sends this when the menu id is not in the database, so the user
                    // goes back instead of staying on an empty screen.
                    UserMessage.MessageType.POP_BACKSTACK -> findNavController().popBackStack()
                    else -> (requireActivity() as AppCompatActivity).handleApiError(msg)
                }
            }
        }
    }
}
