/*
 * A bottom sheet lets the user pick a schedule year from a radio-button list supplied by the
 * activity-scoped ScheduleViewModel. The list comes from observing scheduleYears. A year is stored
 * as the index of an item's text in the schedule_years string array. That index decides which item
 * is checked, and a click writes it to both shared view models before the sheet pops itself.
 */
package com.zenvetor.uthme.ui.schedule_courses_year_modal_bottom_sheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.autoCleared
import com.zenvetor.uthme.databinding.FragmentScheduleYearModalBottomSheetBinding
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.rv_items.RadioButtonRVItem
import com.zenvetor.uthme.ui.schedule_course_edit.ScheduleCourseEditViewModel
import com.zenvetor.uthme.ui.schedule_courses.ScheduleViewModel
import android.os.Bundle

class ScheduleCoursesYearModalBottomSheet : BottomSheetDialogFragment() ,
    CustomFlexibleAdapter.ViewHolderClickListener {

    private var _binding: FragmentScheduleYearModalBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    val binding get() = _binding!!
    var mainFlexibleAdapter by autoCleared<CustomFlexibleAdapter>()
    private val scheduleViewModel: ScheduleViewModel by activityViewModels()
    private val scheduleEditViewModel: ScheduleCourseEditViewModel by activityViewModels()

    override fun onDestroyView() {
        // Pooled holders are cleared and the adapter detached while the binding still exists, so
        // the RecyclerView drops them before the view reference is released.
        with(binding.recyclerView) {
            recycledViewPool.clear()
            adapter = null
        }
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentScheduleYearModalBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activityContext = requireActivity()
        // Starts with no items; the scheduleYears observer fills it through updateDataSet.
        mainFlexibleAdapter = CustomFlexibleAdapter(null, this, false)
        val linearLayoutManager = LinearLayoutManager(activityContext)
        with(binding.recyclerView) {
            adapter = mainFlexibleAdapter
            isSaveEnabled = true
            isNestedScrollingEnabled = true
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
        }

        // Nothing to choose from: close the sheet; otherwise mark the currently selected year
        scheduleViewModel.scheduleYears.observe(viewLifecycleOwner) { items ->
            when {
                // A null or empty list pops the sheet instead of showing an empty list.
                items.isNullOrEmpty() -> findNavController().popBackStack()
                else -> {
                    val years = resources.getStringArray(R.array.schedule_years)
                    // Example: an item whose text is the third array entry gets index 2 and is
                    // checked only when selectedScheduleYear is 2; text not found in the array
                    // gives -1.
                    items.forEach { iFlexible ->
                        (iFlexible as? RadioButtonRVItem)?.let { it.check = years.indexOf(it.text) == scheduleViewModel.selectedScheduleYear }
                    }
                    mainFlexibleAdapter.updateDataSet(items)
                    binding.viewProgress.progressBarRVOverlay.visibility = View.GONE
                }
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean {
        return when (clickedItem) {
            is RadioButtonRVItem -> {
                // Same text-to-index mapping as the observer; unknown text yields -1, which is
                // passed on unchanged.
                val year = resources.getStringArray(R.array.schedule_years).indexOf(clickedItem.text)
                scheduleViewModel.setUserSelectedScheduleYear(year = year)
                scheduleEditViewModel.updatedScheduleYear(year = year)
                findNavController().popBackStack()
                true
            }
            else -> false
        }
    }
}
