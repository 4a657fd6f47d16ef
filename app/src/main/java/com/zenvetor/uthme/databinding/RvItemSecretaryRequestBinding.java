/*
 * Binds rv_item_secretary_request, whose FrameLayout root holds two image views, a LinearLayout, a
 * RelativeLayout and two AppCompatTextView fields. Either inflate overload creates the tree from
 * that layout and passes it on. bind then does six id lookups in field order and returns a binding
 * only when all six find a view. Several of these ids also appear in other item layouts, and each
 * binding looks them up only inside its own root.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class RvItemSecretaryRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appliedImageViewRoundButtonRVItem;

  @NonNull
  public final ImageView imageViewRoundButtonRVItem;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Typed as AppCompatTextView, so the view with this id must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView requestDateTextView;

  @NonNull
  public final RelativeLayout requestRoundButton;

  @NonNull
  public final AppCompatTextView requestTitleTextView;

  private RvItemSecretaryRequestBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView appliedImageViewRoundButtonRVItem,
      @NonNull ImageView imageViewRoundButtonRVItem, @NonNull LinearLayout linearLayout3,
      @NonNull AppCompatTextView requestDateTextView,
      @NonNull RelativeLayout requestRoundButton,
      @NonNull AppCompatTextView requestTitleTextView) {
    this.rootView = rootView;
    this.appliedImageViewRoundButtonRVItem = appliedImageViewRoundButtonRVItem;
    this.imageViewRoundButtonRVItem = imageViewRoundButtonRVItem;
    this.linearLayout3 = linearLayout3;
    this.requestDateTextView = requestDateTextView;
    this.requestRoundButton = requestRoundButton;
    this.requestTitleTextView = requestTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSecretaryRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSecretaryRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the unattached root keeps bind working on this layout's tree. Attaching is then a
    // separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_secretary_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSecretaryRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, and the first null stores its id and breaks out. A layout that
    // lacks only requestTitleTextView passes five lookups and then throws naming that id.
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
      LinearLayout linearLayout3 = rootView.findViewById(R.id.linearLayout3);
      if (linearLayout3 == null) {
        id = R.id.linearLayout3;
        break missingId;
      }
      AppCompatTextView requestDateTextView = rootView.findViewById(R.id.requestDateTextView);
      if (requestDateTextView == null) {
        id = R.id.requestDateTextView;
        break missingId;
      }
      RelativeLayout requestRoundButton = rootView.findViewById(R.id.requestRoundButton);
      if (requestRoundButton == null) {
        id = R.id.requestRoundButton;
        break missingId;
      }
      AppCompatTextView requestTitleTextView = rootView.findViewById(R.id.requestTitleTextView);
      if (requestTitleTextView == null) {
        id = R.id.requestTitleTextView;
        break missingId;
      }
      // All six views are non-null here. The root is cast to FrameLayout, so calling bind with a
      // root of another type fails with ClassCastException.
      return new RvItemSecretaryRequestBinding((FrameLayout) rootView,
          appliedImageViewRoundButtonRVItem, imageViewRoundButtonRVItem, linearLayout3,
          requestDateTextView, requestRoundButton, requestTitleTextView);
    }
    // Only a missing view reaches this line. The id becomes its resource name so the error points
    // at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
