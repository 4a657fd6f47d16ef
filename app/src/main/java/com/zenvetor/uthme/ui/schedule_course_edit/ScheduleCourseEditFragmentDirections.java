/*
 * Supplies one argument-free navigation action from the course edit screen to the year bottom
 * sheet, identified only by its resource id.
 */
package com.zenvetor.uthme.ui.schedule_course_edit;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zenvetor.uthme.R;

public class ScheduleCourseEditFragmentDirections {
    private ScheduleCourseEditFragmentDirections() {
    }

    public static NavDirections actionScheduleCourseEditFragmentToScheduleYearBottomSheetDialog() {
        return new ActionOnlyNavDirections(R.id.action_scheduleCourseEditFragment_to_scheduleYearBottomSheetDialog);
    }
}
