/*
 * Shows a bottom sheet with mark-as-read and mark-all-as-read buttons, sharing the activity-scoped
 * ScheduleViewModel with the schedule list. The navigation arguments decide whether mark-as-read
 * acts on one course. newScheduleCoursesCount decides whether mark-all acts. Either way, each
 * button closes the sheet by popping the back stack.
 */
package com.zenvetor.uthme.ui.schedule_courses_modal_bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvetor.uthme.databinding.FragmentScheduleCoursesModalBottomSheetBinding
import com.zenvetor.uthme.ui.schedule_courses.ScheduleViewModel

class ScheduleCoursesModalBottomSheet : BottomSheetDialogFragment() {

    private var _binding: FragmentScheduleCoursesModalBottomSheetBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, and reading it outside that window
     * throws.
     */
    val binding get() = _binding!!
    private val scheduleViewModel: ScheduleViewModel by activityViewModels()

    override fun onDestroyView() {
        // Cleared so the sheet does not keep the destroyed view hierarchy alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentScheduleCoursesModalBottomSheetBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fallback for a sheet opened without arguments, and the branches below replace it.
        binding.markAsRead.setOnClickListener {
            findNavController().popBackStack()
        }
        arguments?.let { bundle ->
            val args = ScheduleCoursesModalBottomSheetArgs.fromBundle(bundle)
            // For example, an unseen course is marked read before the sheet closes, while an
            // already seen course just closes it.
            if (args.unseen) {
                binding.markAsRead.setOnClickListener {
                    scheduleViewModel.markAsRead(args.scheduleCourseUID)
                    findNavController().popBackStack()
                }
            } else {
                binding.markAsRead.setOnClickListener {
                    findNavController().popBackStack()
                }
            }
        }
        // Re-evaluated on each count change: a count of 3 makes the button mark all as read, while
        // 0 leaves it as a plain close.
        scheduleViewModel.newScheduleCoursesCount.observe(viewLifecycleOwner) {
            if (it > 0) {
                binding.markAllAsRead.setOnClickListener(null)
                binding.markAllAsRead.setOnClickListener {
                    scheduleViewModel.markAllAsRead()
                    findNavController().popBackStack()
                }
            } else {
                binding.markAllAsRead.setOnClickListener(null)
                binding.markAllAsRead.setOnClickListener {
                    findNavController().popBackStack()
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
