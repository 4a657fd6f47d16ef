/*
 * Holds typed references to the icon, linear container and single text line of a list-row layout
 * whose root is a FrameLayout, so callers skip repeated id lookups. Both inflate overloads end in
 * bind, which finds each child by id under the root and then either builds the holder or throws an
 * error naming the first id it could not find.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class RvItemSingleLineWithIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconSingleLineTextViewRVItem;

  @NonNull
  public final LinearLayout linearLayoutSingleLineTextViewRVItem;

  @NonNull
  public final TextView singleLineTextViewRVItem;

  /**
   * Private so that only bind creates instances, and bind calls it only after every lookup has
   * returned a non-null view.
   */
  private RvItemSingleLineWithIconBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconSingleLineTextViewRVItem,
      @NonNull LinearLayout linearLayoutSingleLineTextViewRVItem,
      @NonNull TextView singleLineTextViewRVItem) {
    this.rootView = rootView;
    this.iconSingleLineTextViewRVItem = iconSingleLineTextViewRVItem;
    this.linearLayoutSingleLineTextViewRVItem = linearLayoutSingleLineTextViewRVItem;
    this.singleLineTextViewRVItem = singleLineTextViewRVItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSingleLineWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSingleLineWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the row itself rather than the
    // parent, and the parent only shapes its layout params; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.rv_item_single_line_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSingleLineWithIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order: icon, container, text. If the icon and the text are both
      // absent, the error names the icon id.
      id = R.id.iconSingleLineTextViewRVItem;
      ImageView iconSingleLineTextViewRVItem = rootView.findViewById(id);
      if (iconSingleLineTextViewRVItem == null) {
        break missingId;
      }

      id = R.id.linearLayoutSingleLineTextViewRVItem;
      LinearLayout linearLayoutSingleLineTextViewRVItem = rootView.findViewById(id);
      if (linearLayoutSingleLineTextViewRVItem == null) {
        break missingId;
      }

      id = R.id.singleLineTextViewRVItem;
      TextView singleLineTextViewRVItem = rootView.findViewById(id);
      if (singleLineTextViewRVItem == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; any other root type fails here with
      // ClassCastException instead of the missing-id error.
      return new RvItemSingleLineWithIconBinding((FrameLayout) rootView,
          iconSingleLineTextViewRVItem, linearLayoutSingleLineTextViewRVItem,
          singleLineTextViewRVItem);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing text view
    // gives a message ending in id/singleLineTextViewRVItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
