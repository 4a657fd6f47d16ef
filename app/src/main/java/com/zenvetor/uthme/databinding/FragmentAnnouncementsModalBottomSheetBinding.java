/*
 * Holds the two tappable rows of the announcements bottom sheet, one to mark a single item read
 * and one to mark all as read, under a LinearLayout root. inflate builds the layout and passes its
 * root to bind, which finds both rows or throws an exception naming the first one missing.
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

public final class FragmentAnnouncementsModalBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout markAllAsRead;

  @NonNull
  public final LinearLayout markAsRead;

  private FragmentAnnouncementsModalBottomSheetBinding(@NonNull LinearLayout rootView,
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
  public static FragmentAnnouncementsModalBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnouncementsModalBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the sheet's own root, which bind needs; attaching is then done
    // by hand, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_announcements_modal_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementsModalBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // mark_all_as_read is checked before mark_as_read, so when both are missing the exception
    // names mark_all_as_read.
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

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentAnnouncementsModalBottomSheetBinding((LinearLayout) rootView,
          markAllAsRead, markAsRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
