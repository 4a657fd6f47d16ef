/*
 * Holds the two row views of a bottom sheet layout whose root is a LinearLayout. inflate creates
 * the layout, adds it to a parent if asked, and calls bind, which requires both rows and otherwise
 * throws, naming the missing id.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class FragmentScheduleCoursesModalBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout markAllAsRead;

  @NonNull
  public final LinearLayout markAsRead;

  private FragmentScheduleCoursesModalBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout markAllAsRead, @NonNull LinearLayout markAsRead) {
    this.rootView = rootView;
    this.markAllAsRead = markAllAsRead;
    this.markAsRead = markAsRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleCoursesModalBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleCoursesModalBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent, when given, only supplies layout params
    // unless attachToParent adds the root below.
    View root = inflater.inflate(R.layout.fragment_schedule_courses_modal_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleCoursesModalBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that finds nothing leaves its id set and jumps past the constructor to the
    // exception.
    missingId: {
      id = R.id.mark_all_as_read;
      LinearLayout markAllAsRead = rootView.findViewById(id);
      if (markAllAsRead == null) {
        break missingId;
      }

      id = R.id.mark_as_read;
      LinearLayout markAsRead = rootView.findViewById(id);
      if (markAsRead == null) {
        break missingId;
      }

      return new FragmentScheduleCoursesModalBottomSheetBinding((LinearLayout) rootView,
          markAllAsRead, markAsRead);
    }
    // Reports the missing view by resource name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
