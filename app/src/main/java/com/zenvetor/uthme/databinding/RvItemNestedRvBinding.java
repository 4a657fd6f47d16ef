/*
 * Wraps the rv_item_nested_rv layout so callers reach its RecyclerView through a field instead of
 * looking it up each time. Both inflate overloads end in bind, which checks that the RecyclerView
 * exists and then builds the binding. The constructor is private, so every binding comes from a
 * view tree that bind has already checked.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class RvItemNestedRvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once in bind and non-null for the life of the binding, because bind returns only after its
   * lookup succeeds.
   */
  @NonNull
  public final RecyclerView nestedRecyclerViewRVItem;

  private RvItemNestedRvBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView nestedRecyclerViewRVItem) {
    this.rootView = rootView;
    this.nestedRecyclerViewRVItem = nestedRecyclerViewRVItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemNestedRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemNestedRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false still lets a non-null parent supply layout params. The call
    // then returns the inflated root itself rather than the parent, which is the view bind has to
    // search.
    View root = inflater.inflate(R.layout.rv_item_nested_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemNestedRvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is one lookup. If it finds nothing, id is set and control jumps past the return to the
    // exception below.
    missingId: {
      RecyclerView nestedRecyclerViewRVItem = rootView.findViewById(R.id.nestedRecyclerViewRVItem);
      if (nestedRecyclerViewRVItem == null) {
        id = R.id.nestedRecyclerViewRVItem;
        break missingId;
      }
      return new RvItemNestedRvBinding((FrameLayout) rootView, nestedRecyclerViewRVItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
