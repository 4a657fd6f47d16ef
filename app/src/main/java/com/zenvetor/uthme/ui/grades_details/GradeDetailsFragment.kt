/*
 * Shows the details of a single grade as a list. The grade UID comes from the navigation arguments
 * and goes to the view model, and every row list the view model publishes replaces the adapter's
 * data. Errors arrive as events: a pop-backstack message closes the screen, and any other message
 * goes to the activity's API error handler.
 */
package com.zenvetor.uthme.ui.grades_details

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.ui.common.CustomFragment

class GradeDetailsFragment : CustomFragment() {

    override val stickyHeaders: Boolean
        get() = false

    override val swipeRefreshLayoutEnabled: Boolean
        get() = false

    override val hasStableIDs: Boolean
        get() = false

    override val decorations: Decorations get() = Decorations.DETAILS

    override val graphId: Int get() = R.navigation.euniversity_nav_graph

    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()
        // The provider is scoped to this fragment, so the view model and its loaded rows belong to
        // this screen.
        val viewModel = ViewModelProvider(this)
            .get(GradesDetailsViewModel::class.java)

        // With no arguments no UID is set, so nothing is loaded and the list stays empty.
        arguments?.let {
            val safeargs = GradeDetailsFragmentArgs.fromBundle(it)
            viewModel.setSelectedGrade(safeargs.gradeUID)
        }

        viewModel.selectedGrade.observe(viewLifecycleOwner, {
            mainFlexibleAdapter.updateDataSet(it)
            // Runs after every dataset replacement, not only the first.
            setupViews()
        })
        // When contentIfNotHandled yields null, nothing happens.
        viewModel.error.observe(viewLifecycleOwner, { event ->
            event.contentIfNotHandled?.let { userMessage ->
                if (userMessage.messageType == UserMessage.MessageType.POP_BACKSTACK) {
                    findNavController().popBackStack()
                } else {
                    (requireActivity() as AppCompatActivity).handleApiError(userMessage)
                }
            }
        })
    }
}
