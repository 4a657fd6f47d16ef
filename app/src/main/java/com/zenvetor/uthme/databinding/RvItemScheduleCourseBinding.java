/*
 * Binds rv_item_schedule_course, a FrameLayout whose children include two layouts, three text
 * views and two custom widgets, CircleAura and MaterialLetter. inflate creates the views and calls
 * bind. bind finds all seven children by id, in field order, and passes them to the private
 * constructor. Because views are found by id and type alone, the layout may nest them at any
 * depth, but each id must be present and its view must match the field's type.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.circleaura.CircleAura;
import com.zenvetor.materialletter.MaterialLetter;
import com.zenvetor.uthme.R;

public final class RvItemScheduleCourseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * No field here is optional: removing any of these ids from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final CircleAura scheduleCourseCircleAura;

  @NonNull
  public final ConstraintLayout scheduleCourseConstraintLayout;

  @NonNull
  public final TextView scheduleCourseTimeTextView;

  @NonNull
  public final TextView scheduleCourseTitleTextView;

  @NonNull
  public final TextView scheduleCourseTypeTextView;

  @NonNull
  public final MaterialLetter unseenMaterialLetter;

  /**
   * Stores views that bind has already checked. Because the constructor is private, it is reached
   * only from bind, so no argument is null.
   */
  private RvItemScheduleCourseBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLayout3, @NonNull CircleAura scheduleCourseCircleAura,
      @NonNull ConstraintLayout scheduleCourseConstraintLayout,
      @NonNull TextView scheduleCourseTimeTextView, @NonNull TextView scheduleCourseTitleTextView,
      @NonNull TextView scheduleCourseTypeTextView, @NonNull MaterialLetter unseenMaterialLetter) {
    this.rootView = rootView;
    this.linearLayout3 = linearLayout3;
    this.scheduleCourseCircleAura = scheduleCourseCircleAura;
    this.scheduleCourseConstraintLayout = scheduleCourseConstraintLayout;
    this.scheduleCourseTimeTextView = scheduleCourseTimeTextView;
    this.scheduleCourseTitleTextView = scheduleCourseTitleTextView;
    this.scheduleCourseTypeTextView = scheduleCourseTypeTextView;
    this.unseenMaterialLetter = unseenMaterialLetter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemScheduleCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemScheduleCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached to it just when
    // attachToParent asks for that.
    View root = inflater.inflate(R.layout.rv_item_schedule_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemScheduleCourseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in field order, and with all of them present the method returns at the
    // constructor call. A miss at the fourth lookup, for example, leaves id as
    // scheduleCourseTimeTextView and skips the title, type and letter lookups.
    missingId: {
      LinearLayout linearLayout3 = rootView.findViewById(R.id.linearLayout3);
      if (linearLayout3 == null) {
        id = R.id.linearLayout3;
        break missingId;
      }
      // findViewById is generic, so assigning the result to CircleAura casts it. A view with this
      // id but of another type throws ClassCastException rather than the missing-view error.
      CircleAura scheduleCourseCircleAura = rootView.findViewById(R.id.scheduleCourseCircleAura);
      if (scheduleCourseCircleAura == null) {
        id = R.id.scheduleCourseCircleAura;
        break missingId;
      }
      ConstraintLayout scheduleCourseConstraintLayout = rootView.findViewById(R.id.scheduleCourseConstraintLayout);
      if (scheduleCourseConstraintLayout == null) {
        id = R.id.scheduleCourseConstraintLayout;
        break missingId;
      }
      TextView scheduleCourseTimeTextView = rootView.findViewById(R.id.scheduleCourseTimeTextView);
      if (scheduleCourseTimeTextView == null) {
        id = R.id.scheduleCourseTimeTextView;
        break missingId;
      }
      TextView scheduleCourseTitleTextView = rootView.findViewById(R.id.scheduleCourseTitleTextView);
      if (scheduleCourseTitleTextView == null) {
        id = R.id.scheduleCourseTitleTextView;
        break missingId;
      }
      TextView scheduleCourseTypeTextView = rootView.findViewById(R.id.scheduleCourseTypeTextView);
      if (scheduleCourseTypeTextView == null) {
        id = R.id.scheduleCourseTypeTextView;
        break missingId;
      }
      MaterialLetter unseenMaterialLetter = rootView.findViewById(R.id.unseenMaterialLetter);
      if (unseenMaterialLetter == null) {
        id = R.id.unseenMaterialLetter;
        break missingId;
      }
      return new RvItemScheduleCourseBinding((FrameLayout) rootView, linearLayout3,
          scheduleCourseCircleAura, scheduleCourseConstraintLayout, scheduleCourseTimeTextView,
          scheduleCourseTitleTextView, scheduleCourseTypeTextView, unseenMaterialLetter);
    }
    // Reached only through break. Java's definite-assignment rules allow reading id here because
    // every break sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
