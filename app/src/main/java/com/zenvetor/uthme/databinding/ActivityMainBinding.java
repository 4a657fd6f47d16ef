/*
 * Gives typed access to the views of activity_main: the app bar and its toolbar, the offline
 * notice, the navigation host container and the bottom navigation bar. The inflate overloads both
 * end in bind. bind checks the five ids in a fixed order and stops at the first one absent from
 * the layout, so a layout edit that drops or renames any of these views fails at binding time with
 * a NullPointerException naming that view. Otherwise it stores every view in a final field on a
 * new instance.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenvetor.uthme.R;

/**
 * View binding for activity_main: the app bar with its toolbar and offline notice, the host of the
 * bottom navigation graphs and the bottom navigation bar.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayour;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FragmentContainerView navHostContainer;

  @NonNull
  public final TextView offlineTextView;

  @NonNull
  public final MaterialToolbar toolBar;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayour, @NonNull BottomNavigationView bottomNav,
      @NonNull FragmentContainerView navHostContainer, @NonNull TextView offlineTextView,
      @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
    this.appBarLayour = appBarLayour;
    this.bottomNav = bottomNav;
    this.navHostContainer = navHostContainer;
    this.offlineTextView = offlineTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the view handed to bind. Adding it afterwards
    // is the caller's choice, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break out of the block leaves it holding the id
    // that was not found.
    missingId: {
      id = R.id.appBarLayour;
      AppBarLayout appBarLayour = rootView.findViewById(id);
      if (appBarLayour == null) {
        break missingId;
      }

      // The lookups run in the order the views are listed here. With several ids missing, only the
      // first one checked is reported.
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = rootView.findViewById(id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.nav_host_container;
      FragmentContainerView navHostContainer = rootView.findViewById(id);
      if (navHostContainer == null) {
        break missingId;
      }

      id = R.id.offlineTextView;
      TextView offlineTextView = rootView.findViewById(id);
      if (offlineTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MaterialToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appBarLayour, bottomNav,
          navHostContainer, offlineTextView, toolBar);
    }
    // The failing id becomes its full resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
