/*
 * Binds a list layout that exposes a content frame, a RecyclerView and a SwipeRefreshLayout, plus
 * the views included under view_empty, view_progress and view_search. Each included view is held
 * as its own binding object rather than as a raw view. bind first finds the direct views by id. It
 * then finds the root of each included view and wraps it with that binding's own bind, so callers
 * reach nested children through, for example, viewSearch's fields.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class FragmentBottomNavBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutListContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Typed as a binding, not a View; the included root itself is reachable through getRoot from the
   * ViewBinding interface.
   */
  @NonNull
  public final ViewEmptyBinding viewEmpty;

  @NonNull
  public final ViewProgressBinding viewProgress;

  @NonNull
  public final ViewSearchBinding viewSearch;

  private FragmentBottomNavBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutListContent, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ViewEmptyBinding viewEmpty,
      @NonNull ViewProgressBinding viewProgress, @NonNull ViewSearchBinding viewSearch) {
    this.rootView = rootView;
    this.frameLayoutListContent = frameLayoutListContent;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.viewEmpty = viewEmpty;
    this.viewProgress = viewProgress;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is this layout's root, then attached by hand; a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomNavBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.frameLayoutListContent;
      FrameLayout frameLayoutListContent = rootView.findViewById(id);
      if (frameLayoutListContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }
      // The included root is found like any other view and then handed to ViewEmptyBinding.bind,
      // which resolves that layout's own children. Any exception it throws passes straight out of
      // this method and skips the missingId path below.
      ViewEmptyBinding binding_viewEmpty = ViewEmptyBinding.bind(viewEmpty);

      id = R.id.view_progress;
      View viewProgress = rootView.findViewById(id);
      if (viewProgress == null) {
        break missingId;
      }
      ViewProgressBinding binding_viewProgress = ViewProgressBinding.bind(viewProgress);

      id = R.id.view_search;
      View viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }
      ViewSearchBinding binding_viewSearch = ViewSearchBinding.bind(viewSearch);

      // Only the three nested bindings are stored, not the raw included views; the cast requires a
      // FrameLayout root.
      return new FragmentBottomNavBinding((FrameLayout) rootView, frameLayoutListContent,
          recyclerView, swipeRefresh, binding_viewEmpty, binding_viewProgress, binding_viewSearch);
    }
    // Reached only through a break, so id is the first missing direct or included view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
