/*
 * Holds the two rows of the grades bottom sheet under a LinearLayout root, found by the same
 * mark_all_as_read and mark_as_read ids that the announcements sheet uses. inflate builds
 * fragment_grades_modal_bottom_sheet and passes its root to bind, which finds both rows or throws.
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

public final class FragmentGradesModalBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout markAllAsRead;

  @NonNull
  public final LinearLayout markAsRead;

  private FragmentGradesModalBottomSheetBinding(@NonNull LinearLayout rootView,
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
  public static FragmentGradesModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradesModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own root for bind; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_grades_modal_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGradesModalBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // R.id values are shared across the app's layouts, so reusing these ids works as long as each
    // one is present in this layout; the first one missing is the one reported.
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

      return new FragmentGradesModalBottomSheetBinding((LinearLayout) rootView, markAllAsRead,
          markAsRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
