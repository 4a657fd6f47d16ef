/*
 * Holds typed references to the preferences layout: a FrameLayout root with a dark mode row (its
 * container, switch and label) and a notifications container. inflate creates the layout and
 * passes its root to bind. bind requires all four views and throws naming the first one it cannot
 * find.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenvetor.uthme.R;

public final class FragmentPreferencesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout darkModeRelativeLayout;

  @NonNull
  public final SwitchMaterial darkModeSwitch;

  @NonNull
  public final TextView darkModeTextView;

  @NonNull
  public final LinearLayout notificationsLinearLayout;

  private FragmentPreferencesBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout darkModeRelativeLayout, @NonNull SwitchMaterial darkModeSwitch,
      @NonNull TextView darkModeTextView, @NonNull LinearLayout notificationsLinearLayout) {
    this.rootView = rootView;
    this.darkModeRelativeLayout = darkModeRelativeLayout;
    this.darkModeSwitch = darkModeSwitch;
    this.darkModeTextView = darkModeTextView;
    this.notificationsLinearLayout = notificationsLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and, if asked, adds the root to parent afterwards; parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, so when several views are missing, the exception names the
    // darkModeRelativeLayout first, then the switch, and so on.
    missingId: {
      id = R.id.darkModeRelativeLayout;
      RelativeLayout darkModeRelativeLayout = rootView.findViewById(id);
      if (darkModeRelativeLayout == null) {
        break missingId;
      }

      id = R.id.darkModeSwitch;
      SwitchMaterial darkModeSwitch = rootView.findViewById(id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = R.id.darkModeTextView;
      TextView darkModeTextView = rootView.findViewById(id);
      if (darkModeTextView == null) {
        break missingId;
      }

      id = R.id.notificationsLinearLayout;
      LinearLayout notificationsLinearLayout = rootView.findViewById(id);
      if (notificationsLinearLayout == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, otherwise this cast fails.
      return new FragmentPreferencesBinding((FrameLayout) rootView, darkModeRelativeLayout,
          darkModeSwitch, darkModeTextView, notificationsLinearLayout);
    }
    // The resource name of the id that broke the block becomes part of the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
