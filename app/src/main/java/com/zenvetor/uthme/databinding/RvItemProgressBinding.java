/*
 * Binds the rv_item_progress layout, exposing two text views and a progress bar under a
 * ConstraintLayout root. A caller either inflates through one of the inflate overloads or passes
 * an existing view to bind. Both paths end in bind, which looks up the three children in a fixed
 * order and builds the binding only when all of them are present. The fields are final, so one
 * binding can be kept per item view and reused across updates.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class RvItemProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView endTextViewProgressRVItem;

  @NonNull
  public final ProgressBar progressBarProgressRVItem;

  @NonNull
  public final TextView startTextViewProgressRVItem;

  private RvItemProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView endTextViewProgressRVItem, @NonNull ProgressBar progressBarProgressRVItem,
      @NonNull TextView startTextViewProgressRVItem) {
    this.rootView = rootView;
    this.endTextViewProgressRVItem = endTextViewProgressRVItem;
    this.progressBarProgressRVItem = progressBarProgressRVItem;
    this.startTextViewProgressRVItem = startTextViewProgressRVItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the inflated layout. With true it would return
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.rv_item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run end text, progress bar, then start text, and the first null breaks out with its
    // id. For example, if the progress bar is missing, the start text view is never searched and
    // the message names only progressBarProgressRVItem.
    missingId: {
      TextView endTextViewProgressRVItem = rootView.findViewById(R.id.endTextViewProgressRVItem);
      if (endTextViewProgressRVItem == null) {
        id = R.id.endTextViewProgressRVItem;
        break missingId;
      }
      ProgressBar progressBarProgressRVItem = rootView.findViewById(R.id.progressBarProgressRVItem);
      if (progressBarProgressRVItem == null) {
        id = R.id.progressBarProgressRVItem;
        break missingId;
      }
      TextView startTextViewProgressRVItem = rootView.findViewById(R.id.startTextViewProgressRVItem);
      if (startTextViewProgressRVItem == null) {
        id = R.id.startTextViewProgressRVItem;
        break missingId;
      }
      return new RvItemProgressBinding((ConstraintLayout) rootView, endTextViewProgressRVItem,
          progressBarProgressRVItem, startTextViewProgressRVItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
