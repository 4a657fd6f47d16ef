/*
 * Gives typed access to the views of activity_login: the app bar, the navigation host container
 * and the toolbar. Both inflate overloads end in bind, which looks each view up once and stores it
 * in a final field. A layout that lacks any of the three ids therefore fails when the binding is
 * created, and the exception carries the missing view's resource name, not a null found later in
 * use.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenvetor.uthme.R;

/**
 * View binding for activity_login: the app bar with its toolbar and the login navigation host.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayour;

  @NonNull
  public final FragmentContainerView navHostContainer;

  @NonNull
  public final MaterialToolbar toolBar;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayour,
      @NonNull FragmentContainerView navHostContainer, @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
    this.appBarLayour = appBarLayour;
    this.navHostContainer = navHostContainer;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so bind receives the layout's own
    // root rather than the parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id on the first view
    // not found, and the code after the block reports that id.
    missingId: {
      id = R.id.appBarLayour;
      AppBarLayout appBarLayour = rootView.findViewById(id);
      if (appBarLayour == null) {
        break missingId;
      }

      id = R.id.nav_host_container;
      FragmentContainerView navHostContainer = rootView.findViewById(id);
      if (navHostContainer == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MaterialToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, appBarLayour, navHostContainer,
          toolBar);
    }
    // The id is turned into its full resource name so that the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
