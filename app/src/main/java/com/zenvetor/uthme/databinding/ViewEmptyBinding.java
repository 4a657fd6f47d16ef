/*
 * Holds the views of an empty-state overlay: a RelativeLayout root with an image and a text line
 * inside it. inflate builds the tree and passes it to bind. bind reuses the root as
 * emptyDataRVOverlay, finds only the image and the text by id, and throws with the first id it
 * cannot find.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emptyDataRVOverlay;

  @NonNull
  public final ImageView imageViewEmptyDataRVOverlay;

  @NonNull
  public final TextView textViewEmptyDataRVOverlay;

  private ViewEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyDataRVOverlay,
      @NonNull ImageView imageViewEmptyDataRVOverlay,
      @NonNull TextView textViewEmptyDataRVOverlay) {
    this.rootView = rootView;
    this.emptyDataRVOverlay = emptyDataRVOverlay;
    this.imageViewEmptyDataRVOverlay = imageViewEmptyDataRVOverlay;
    this.textViewEmptyDataRVOverlay = textViewEmptyDataRVOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the overlay itself comes back; when attachToParent is true, addView
    // attaches it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The overlay is the root view, so it needs no lookup and cannot be missing, and getRoot and
      // emptyDataRVOverlay return the same object. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout emptyDataRVOverlay = (RelativeLayout) rootView;

      // The image is checked before the text, so if both are gone the message names
      // imageViewEmptyDataRVOverlay.
      id = R.id.imageViewEmptyDataRVOverlay;
      ImageView imageViewEmptyDataRVOverlay = rootView.findViewById(id);
      if (imageViewEmptyDataRVOverlay == null) {
        break missingId;
      }

      id = R.id.textViewEmptyDataRVOverlay;
      TextView textViewEmptyDataRVOverlay = rootView.findViewById(id);
      if (textViewEmptyDataRVOverlay == null) {
        break missingId;
      }

      return new ViewEmptyBinding((RelativeLayout) rootView, emptyDataRVOverlay,
          imageViewEmptyDataRVOverlay, textViewEmptyDataRVOverlay);
    }
    // Resolves the saved int id to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
