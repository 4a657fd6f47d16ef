/*
 * Gives typed, non-null access to the five views of a subscription list row: a title text, a
 * description text, a material switch, a constraint container and a linear container, all under a
 * FrameLayout root. inflate builds the view tree and passes it to bind. bind looks up each child
 * by id in a fixed order, then either returns the filled holder or throws with the first id it
 * could not resolve. The holder's fields point at the views in the tree itself, so changes made
 * through them show on screen.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenvetor.uthme.R;

public final class RvItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final AppCompatTextView subscriptionDescriptionAppCompatTextView;

  @NonNull
  public final ConstraintLayout subscriptionRootConstraintLayout;

  @NonNull
  public final SwitchMaterial subscriptionSwitch;

  @NonNull
  public final AppCompatTextView subscriptionTitleAppCompatTextView;

  private RvItemSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLayout3,
      @NonNull AppCompatTextView subscriptionDescriptionAppCompatTextView,
      @NonNull ConstraintLayout subscriptionRootConstraintLayout,
      @NonNull SwitchMaterial subscriptionSwitch,
      @NonNull AppCompatTextView subscriptionTitleAppCompatTextView) {
    this.rootView = rootView;
    this.linearLayout3 = linearLayout3;
    this.subscriptionDescriptionAppCompatTextView = subscriptionDescriptionAppCompatTextView;
    this.subscriptionRootConstraintLayout = subscriptionRootConstraintLayout;
    this.subscriptionSwitch = subscriptionSwitch;
    this.subscriptionTitleAppCompatTextView = subscriptionTitleAppCompatTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the outer FrameLayout. subscriptionRootConstraintLayout is a separate field that
    // bind finds by id rather than taking from the root.
    return rootView;
  }

  @NonNull
  public static RvItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the row and not the parent. The parent, when
    // given, only supplies matching layout params.
    View root = inflater.inflate(R.layout.rv_item_subscription, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent; the row
      // is added as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in this order: linearLayout3, description, constraint layout, switch, title. If
      // the switch and the title are both missing, the switch id is the one reported, because the
      // block is left at the first failure.
      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.subscriptionDescriptionAppCompatTextView;
      AppCompatTextView subscriptionDescriptionAppCompatTextView = rootView.findViewById(id);
      if (subscriptionDescriptionAppCompatTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionRootConstraintLayout;
      ConstraintLayout subscriptionRootConstraintLayout = rootView.findViewById(id);
      if (subscriptionRootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.subscriptionSwitch;
      SwitchMaterial subscriptionSwitch = rootView.findViewById(id);
      if (subscriptionSwitch == null) {
        break missingId;
      }

      id = R.id.subscriptionTitleAppCompatTextView;
      AppCompatTextView subscriptionTitleAppCompatTextView = rootView.findViewById(id);
      if (subscriptionTitleAppCompatTextView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; a root of another type throws
      // ClassCastException here once all five lookups have passed.
      return new RvItemSubscriptionBinding((FrameLayout) rootView, linearLayout3,
          subscriptionDescriptionAppCompatTextView, subscriptionRootConstraintLayout,
          subscriptionSwitch, subscriptionTitleAppCompatTextView);
    }
    // The message carries the full resource name, for example one ending in id/subscriptionSwitch,
    // so a mismatch between layout and holder can be traced without decoding an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
