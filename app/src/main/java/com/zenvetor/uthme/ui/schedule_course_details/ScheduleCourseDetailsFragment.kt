package com.zenvetor.uthme.ui.schedule_course_details

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.ui.common.CustomFragment

class ScheduleCourseDetailsFragment : CustomFragment() {

    override val decorations = CustomFragment.Decorations.DETAILS_BEFORE
    override val hasStableIDs = false
    override val stickyHeaders = false
    override val swipeRefreshLayoutEnabled = false
    override val graphId = R.navigation.euniversity_nav_graph
    override val updateAdapterOnResume = true

    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()
        // get the view model for the actual fragment
        val viewModel = ViewModelProvider(this).get(ScheduleCourseDetailsViewModel::class.java)

        // Without arguments no selection is set, so the view model never starts a load.
        arguments?.apply {
            val scheduleCourseTitle = ScheduleCourseDetailsFragmentArgs.fromBundle(this)
                .scheduleCourseTitle
            // The title selects which rows are loaded, and the UID picks the row that supplies
            // name, teacher and year.
            val scheduleCourseUID = ScheduleCourseDetailsFragmentArgs.fromBundle(this)
                .scheduleCourseUID
            // setup the selected schedule course in view model
            viewModel.setSelectedScheduleCourse(scheduleCourseTitle, scheduleCourseUID)
        }

        // observe the selected schedule course to update the list's items
        viewModel.selectedScheduleCourse.observe(viewLifecycleOwner) {
            // updates the card's view
            mainFlexibleAdapter.updateDataSet(it)
            // setup the actual fragment in order to complete the display information loop
            setupViews()
        }
        // observe the fragment's error events in order to handel them
        viewModel.error.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                // An empty lookup for the title arrives as POP_BACKSTACK, so this screen closes
                // instead of showing an error; every other message goes to the shared API error
                // handler.
                if (it.messageType == UserMessage.MessageType.POP_BACKSTACK)
                    findNavController().popBackStack() // go back to schedule fragment
                else
                    (requireActivity() as AppCompatActivity).handleApiError(it)
            }
        }
    }
}
