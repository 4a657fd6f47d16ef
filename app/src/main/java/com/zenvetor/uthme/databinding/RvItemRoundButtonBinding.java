/*
 * Binds the rv_item_round_button layout: a LinearLayout root with three image views and one text
 * view. Callers get a binding either from inflate, which creates the tree and passes its root on,
 * or from bind with a view they already have. bind is where every child is found and checked. Once
 * built, the binding keeps the root and all four children in final fields, so getRoot and the
 * public fields return the same views for as long as the binding lives.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class RvItemRoundButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field holds a child found by bind and is non-null once the constructor runs, since bind
   * returns only after every lookup succeeds.
   */
  @NonNull
  public final ImageView appliedImageViewRoundButtonRVItem;

  @NonNull
  public final ImageView imageViewRoundButtonRVItem;

  @NonNull
  public final ImageView progressImageViewRoundButtonRVItem;

  @NonNull
  public final TextView textViewRoundButtonRVItem;

  private RvItemRoundButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appliedImageViewRoundButtonRVItem,
      @NonNull ImageView imageViewRoundButtonRVItem,
      @NonNull ImageView progressImageViewRoundButtonRVItem,
      @NonNull TextView textViewRoundButtonRVItem) {
    this.rootView = rootView;
    this.appliedImageViewRoundButtonRVItem = appliedImageViewRoundButtonRVItem;
    this.imageViewRoundButtonRVItem = imageViewRoundButtonRVItem;
    this.progressImageViewRoundButtonRVItem = progressImageViewRoundButtonRVItem;
    this.textViewRoundButtonRVItem = textViewRoundButtonRVItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemRoundButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemRoundButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the inflated root as the return value; when asked, the view is
    // then added to parent by hand.
    View root = inflater.inflate(R.layout.rv_item_round_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemRoundButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each findViewById searches the root and its descendants. The order is applied image, main
    // image, progress image, then text, and the first miss jumps past the return to the throw with
    // that view's id.
    missingId: {
      ImageView appliedImageViewRoundButtonRVItem = rootView.findViewById(R.id.appliedImageViewRoundButtonRVItem);
      if (appliedImageViewRoundButtonRVItem == null) {
        id = R.id.appliedImageViewRoundButtonRVItem;
        break missingId;
      }
      ImageView imageViewRoundButtonRVItem = rootView.findViewById(R.id.imageViewRoundButtonRVItem);
      if (imageViewRoundButtonRVItem == null) {
        id = R.id.imageViewRoundButtonRVItem;
        break missingId;
      }
      ImageView progressImageViewRoundButtonRVItem = rootView.findViewById(R.id.progressImageViewRoundButtonRVItem);
      if (progressImageViewRoundButtonRVItem == null) {
        id = R.id.progressImageViewRoundButtonRVItem;
        break missingId;
      }
      TextView textViewRoundButtonRVItem = rootView.findViewById(R.id.textViewRoundButtonRVItem);
      if (textViewRoundButtonRVItem == null) {
        id = R.id.textViewRoundButtonRVItem;
        break missingId;
      }
      return new RvItemRoundButtonBinding((LinearLayout) rootView, appliedImageViewRoundButtonRVItem,
          imageViewRoundButtonRVItem, progressImageViewRoundButtonRVItem, textViewRoundButtonRVItem);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message ends in,
    // for example, id/imageViewRoundButtonRVItem rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
