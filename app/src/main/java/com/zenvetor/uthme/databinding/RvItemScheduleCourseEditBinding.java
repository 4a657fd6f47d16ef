/*
 * Binds rv_item_schedule_course_edit, a FrameLayout with a check box, a ConstraintLayout and a
 * title text view. Inflating and binding are kept apart. inflate only creates the tree and
 * attaches it when asked, while bind finds the three children, fails on the first one missing, and
 * builds the binding from them. The binding only holds references to these views.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class RvItemScheduleCourseEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkboxScheduleCourseEdit;

  /**
   * This id also appears in the schedule course item layout. Lookups search only this binding's
   * own root, so the two layouts don't collide.
   */
  @NonNull
  public final ConstraintLayout scheduleCourseConstraintLayout;

  @NonNull
  public final TextView scheduleCourseTitleTextView;

  private RvItemScheduleCourseEditBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkboxScheduleCourseEdit,
      @NonNull ConstraintLayout scheduleCourseConstraintLayout,
      @NonNull TextView scheduleCourseTitleTextView) {
    this.rootView = rootView;
    this.checkboxScheduleCourseEdit = checkboxScheduleCourseEdit;
    this.scheduleCourseConstraintLayout = scheduleCourseConstraintLayout;
    this.scheduleCourseTitleTextView = scheduleCourseTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemScheduleCourseEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemScheduleCourseEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, reaches bind; a true attachToParent
    // with a null parent is not supported.
    View root = inflater.inflate(R.layout.rv_item_schedule_course_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemScheduleCourseEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is check box, container, then title. If only the title is missing, two lookups
    // succeed and the error names scheduleCourseTitleTextView.
    missingId: {
      CheckBox checkboxScheduleCourseEdit = rootView.findViewById(R.id.checkboxScheduleCourseEdit);
      if (checkboxScheduleCourseEdit == null) {
        id = R.id.checkboxScheduleCourseEdit;
        break missingId;
      }
      ConstraintLayout scheduleCourseConstraintLayout = rootView.findViewById(R.id.scheduleCourseConstraintLayout);
      if (scheduleCourseConstraintLayout == null) {
        id = R.id.scheduleCourseConstraintLayout;
        break missingId;
      }
      TextView scheduleCourseTitleTextView = rootView.findViewById(R.id.scheduleCourseTitleTextView);
      if (scheduleCourseTitleTextView == null) {
        id = R.id.scheduleCourseTitleTextView;
        break missingId;
      }
      return new RvItemScheduleCourseEditBinding((FrameLayout) rootView,
          checkboxScheduleCourseEdit, scheduleCourseConstraintLayout, scheduleCourseTitleTextView);
    }
    // The message is built from the failing id, and the error is raised as a NullPointerException
    // even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
