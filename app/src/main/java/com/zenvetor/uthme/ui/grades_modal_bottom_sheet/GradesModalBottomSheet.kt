package com.zenvetor.uthme.ui.grades_modal_bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvetor.uthme.databinding.FragmentGradesModalBottomSheetBinding
import com.zenvetor.uthme.ui.grades.GradesViewModel

/**
 * Bottom sheet with two buttons that always close it; they call the view model only when the
 * arguments or the unread count say there is something to mark.
 */
class GradesModalBottomSheet : BottomSheetDialogFragment() {

    private var _binding: FragmentGradesModalBottomSheetBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!
	/**
	 * Scoped to the activity, so this view model is shared with the other fragments of the same
	 * activity.
	 */
	private val gradesViewModel: GradesViewModel by activityViewModels()

	override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGradesModalBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		// Close-only default, kept when no arguments were passed; otherwise replaced below.
		binding.markAsRead.setOnClickListener {
			this@GradesModalBottomSheet.findNavController().popBackStack()
		}
		// Check for Arguments
		arguments?.let {
			val args = GradesModalBottomSheetArgs.fromBundle(it)
			if (args.unseen){

				// The Button should do something
				binding.markAsRead.setOnClickListener{
					// Call GradesViewModel method with GradeUID
					gradesViewModel.markAsRead(args.gradeUID)

					this@GradesModalBottomSheet.findNavController().popBackStack()
				}
			}

			// Otherwise the Button should do nothing but close the BotSheet
			else {

				binding.markAsRead.setOnClickListener {
					this@GradesModalBottomSheet.findNavController().popBackStack()
				}
			}
		}

		// Observe how many unread grades exist
		gradesViewModel.newGradesCount.observe(viewLifecycleOwner, {

			// Here we need to make sure that if there are unread grades,
			// the Button should be able to work, meaning that clicking on
			// it should call a method of the GradesViewModel.

			// So we clear previous click listeners
			if (it > 0) {
				// Reruns on each count change, so the listener tracks the latest count; a drop to
				// zero returns it to close-only.
				binding.markAllAsRead.setOnClickListener(null)

				// Make the new listener that uses GradesViewModel
				binding.markAllAsRead.setOnClickListener {

					gradesViewModel.markAllAsRead()

					this@GradesModalBottomSheet.findNavController().popBackStack()
				}
			}

			else {
				binding.markAllAsRead.setOnClickListener(null)

				binding.markAllAsRead.setOnClickListener {
					// just close the thing
					this@GradesModalBottomSheet.findNavController().popBackStack()
				}
			}
		})
		super.onViewCreated(view, savedInstanceState)

	}
}
