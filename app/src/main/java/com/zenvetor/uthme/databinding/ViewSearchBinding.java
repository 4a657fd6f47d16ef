/*
 * Holds the views of a search-state overlay: a RelativeLayout root with an image and a text line.
 * inflate builds the tree and passes it to bind. bind finds the image and the text by id, reuses
 * the root as searchDataRVOverlay, and throws with the first id it cannot find.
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

public final class ViewSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewSearchDataRVOverlay;

  @NonNull
  public final RelativeLayout searchDataRVOverlay;

  @NonNull
  public final TextView textViewSearchDataRVOverlay;

  private ViewSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewSearchDataRVOverlay,
      @NonNull RelativeLayout searchDataRVOverlay,
      @NonNull TextView textViewSearchDataRVOverlay) {
    this.rootView = rootView;
    this.imageViewSearchDataRVOverlay = imageViewSearchDataRVOverlay;
    this.searchDataRVOverlay = searchDataRVOverlay;
    this.textViewSearchDataRVOverlay = textViewSearchDataRVOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the overlay is returned rather than the parent; the parent only
    // shapes the layout params unless attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The image is checked first, so with both the image and the text missing, the error names
      // imageViewSearchDataRVOverlay.
      id = R.id.imageViewSearchDataRVOverlay;
      ImageView imageViewSearchDataRVOverlay = rootView.findViewById(id);
      if (imageViewSearchDataRVOverlay == null) {
        break missingId;
      }

      // The overlay is the root itself and needs no lookup. The cast comes after the image check,
      // so a root that is not a RelativeLayout throws ClassCastException only when the image was
      // found; otherwise the missing-id error fires first.
      RelativeLayout searchDataRVOverlay = (RelativeLayout) rootView;

      id = R.id.textViewSearchDataRVOverlay;
      TextView textViewSearchDataRVOverlay = rootView.findViewById(id);
      if (textViewSearchDataRVOverlay == null) {
        break missingId;
      }

      return new ViewSearchBinding((RelativeLayout) rootView, imageViewSearchDataRVOverlay,
          searchDataRVOverlay, textViewSearchDataRVOverlay);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, which becomes
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
