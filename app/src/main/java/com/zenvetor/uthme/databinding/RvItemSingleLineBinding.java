/*
 * Binds rv_item_single_line, a RelativeLayout root with one text view, and gives access to that
 * view through a final field. inflate creates the tree and calls bind, which throws if the text
 * view is absent and otherwise returns the binding.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class RvItemSingleLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView singleLineTextViewRVItem;

  private RvItemSingleLineBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView singleLineTextViewRVItem) {
    this.rootView = rootView;
    this.singleLineTextViewRVItem = singleLineTextViewRVItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout_ attributes get no parent to apply to
    // and the view is left unattached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_single_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSingleLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup. If it fails, id is set to singleLineTextViewRVItem and control
    // skips the return to build the error.
    missingId: {
      TextView singleLineTextViewRVItem = rootView.findViewById(R.id.singleLineTextViewRVItem);
      if (singleLineTextViewRVItem == null) {
        id = R.id.singleLineTextViewRVItem;
        break missingId;
      }
      // The cast requires the given root to be a RelativeLayout, matching the type that getRoot
      // returns.
      return new RvItemSingleLineBinding((RelativeLayout) rootView, singleLineTextViewRVItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
