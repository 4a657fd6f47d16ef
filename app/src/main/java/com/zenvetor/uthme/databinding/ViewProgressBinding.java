/*
 * Wraps a progress overlay whose only bound view is its RelativeLayout root, so binding never
 * looks up a child id and cannot fail on a missing one.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class ViewProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout progressBarRVOverlay;

  private ViewProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressBarRVOverlay) {
    this.rootView = rootView;
    this.progressBarRVOverlay = progressBarRVOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressBinding bind(@NonNull View rootView) {
    // With no ids to resolve, a null root is the only failure checked explicitly, and the message
    // names just the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The overlay and the root are the same object, so getRoot and progressBarRVOverlay always
    // agree. A root of another type fails with ClassCastException.
    RelativeLayout progressBarRVOverlay = (RelativeLayout) rootView;

    return new ViewProgressBinding((RelativeLayout) rootView, progressBarRVOverlay);
  }
}
