/*
 * Shows a bottom sheet whose two buttons close it, optionally after marking one announcement or
 * all announcements as read through the activity-scoped AnnouncementsViewModel. The navigation
 * arguments decide whether the single-item button marks anything. The observed new-announcement
 * count decides, each time it changes, whether the all-items button does. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.zenvetor.uthme.ui.announcements_modal_bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvetor.uthme.databinding.FragmentGradesModalBottomSheetBinding
import com.zenvetor.uthme.ui.announcements.AnnouncementsViewModel

class AnnouncementsModalBottomSheet : BottomSheetDialogFragment() {

    private var _binding: FragmentGradesModalBottomSheetBinding? = null
    /**
     * Throws if read outside the view's lifetime, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    val binding: FragmentGradesModalBottomSheetBinding get() = _binding!!

    /**
     * Scoped to the host activity, so this is the same instance that other fragments of that
     * activity get through activityViewModels.
     */
    private val announcementsViewModel by activityViewModels<AnnouncementsViewModel>()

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
        // Fallback for when no arguments are set; either branch below replaces this listener.
        binding.markAsRead.setOnClickListener {
            findNavController().popBackStack()
        }
        arguments?.let {
            val args = AnnouncementsModalBottomSheetArgs.fromBundle(it)
            // Only an unseen announcement is marked; with unseen false the button just closes the
            // sheet.
            if (args.unseen) {
                binding.markAsRead.setOnClickListener {
                    announcementsViewModel.markAsRead(args.announcementUID)
                    findNavController().popBackStack()
                }
            } else {
                binding.markAsRead.setOnClickListener {
                    findNavController().popBackStack()
                }
            }
        }
        // Runs again on every count change, so the listener always reflects the latest count: with
        // 3 new announcements the button marks all and closes, with 0 it only closes.
        announcementsViewModel.newAnnouncementsCount.observe(viewLifecycleOwner) {
            if (it > 0) {
                binding.markAllAsRead.setOnClickListener(null)
                binding.markAllAsRead.setOnClickListener {
                    announcementsViewModel.markAllAsRead()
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
