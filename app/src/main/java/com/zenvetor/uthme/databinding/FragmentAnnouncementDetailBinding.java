/*
 * Wraps the announcement detail layout so callers reach its title, date and category text, web
 * view, progress bar and its save, share and open-in-browser rows through typed final fields
 * instead of repeated lookups. Callers get an instance from inflate, which builds the view tree
 * and hands its root to bind. They can also call bind directly on a tree already inflated from the
 * same layout. bind resolves every required child once, and the private constructor only stores
 * the results, so the fields never change for the life of the binding.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;
import com.zenvetor.uthme.ui.common.MyCustomWebView;

/**
 * Every field is final and set once in the constructor; rootView stays private and is exposed only
 * through getRoot, typed as FrameLayout because bind casts the root to that class.
 */
public final class FragmentAnnouncementDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView announcementCategoryTextViewDetailsFragment;

  @NonNull
  public final TextView announcementDateTextViewDetailsFragment;

  @NonNull
  public final TextView announcementTitleTextViewDetailsFragment;

  @NonNull
  public final MyCustomWebView announcementWebView;

  @NonNull
  public final ImageView categoryImageView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout openInBrowserApp;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView saveAnnouncementTextView;

  @NonNull
  public final ImageView saveImageView;

  @NonNull
  public final LinearLayout saveLinearLayout;

  @NonNull
  public final ImageView savedAnnouncementImageViewState;

  @NonNull
  public final LinearLayout shareLinearLayout;

  private FragmentAnnouncementDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView announcementCategoryTextViewDetailsFragment,
      @NonNull TextView announcementDateTextViewDetailsFragment,
      @NonNull TextView announcementTitleTextViewDetailsFragment,
      @NonNull MyCustomWebView announcementWebView, @NonNull ImageView categoryImageView,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout openInBrowserApp,
      @NonNull ProgressBar progressBar, @NonNull TextView saveAnnouncementTextView,
      @NonNull ImageView saveImageView, @NonNull LinearLayout saveLinearLayout,
      @NonNull ImageView savedAnnouncementImageViewState, @NonNull LinearLayout shareLinearLayout) {
    this.rootView = rootView;
    this.announcementCategoryTextViewDetailsFragment = announcementCategoryTextViewDetailsFragment;
    this.announcementDateTextViewDetailsFragment = announcementDateTextViewDetailsFragment;
    this.announcementTitleTextViewDetailsFragment = announcementTitleTextViewDetailsFragment;
    this.announcementWebView = announcementWebView;
    this.categoryImageView = categoryImageView;
    this.linearLayout3 = linearLayout3;
    this.openInBrowserApp = openInBrowserApp;
    this.progressBar = progressBar;
    this.saveAnnouncementTextView = saveAnnouncementTextView;
    this.saveImageView = saveImageView;
    this.saveLinearLayout = saveLinearLayout;
    this.savedAnnouncementImageViewState = savedAnnouncementImageViewState;
    this.shareLinearLayout = shareLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which it
    // would return when attaching; parent is still used to build the root's layout params. With
    // attachToParent true and parent null, the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_announcement_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // shared error path below.
    missingId: {
      id = R.id.announcementCategoryTextViewDetailsFragment;
      // findViewById searches rootView and its descendants and returns the first match, or null.
      TextView announcementCategoryTextViewDetailsFragment = rootView.findViewById(id);
      if (announcementCategoryTextViewDetailsFragment == null) {
        break missingId;
      }

      id = R.id.announcementDateTextViewDetailsFragment;
      TextView announcementDateTextViewDetailsFragment = rootView.findViewById(id);
      if (announcementDateTextViewDetailsFragment == null) {
        break missingId;
      }

      id = R.id.announcementTitleTextViewDetailsFragment;
      TextView announcementTitleTextViewDetailsFragment = rootView.findViewById(id);
      if (announcementTitleTextViewDetailsFragment == null) {
        break missingId;
      }

      id = R.id.announcementWebView;
      // The assignment inserts a cast, so a view with this id but of another class throws
      // ClassCastException here instead of reaching the break.
      MyCustomWebView announcementWebView = rootView.findViewById(id);
      if (announcementWebView == null) {
        break missingId;
      }

      id = R.id.categoryImageView;
      ImageView categoryImageView = rootView.findViewById(id);
      if (categoryImageView == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.openInBrowserApp;
      LinearLayout openInBrowserApp = rootView.findViewById(id);
      if (openInBrowserApp == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.saveAnnouncementTextView;
      TextView saveAnnouncementTextView = rootView.findViewById(id);
      if (saveAnnouncementTextView == null) {
        break missingId;
      }

      id = R.id.saveImageView;
      ImageView saveImageView = rootView.findViewById(id);
      if (saveImageView == null) {
        break missingId;
      }

      id = R.id.saveLinearLayout;
      LinearLayout saveLinearLayout = rootView.findViewById(id);
      if (saveLinearLayout == null) {
        break missingId;
      }

      id = R.id.savedAnnouncementImageViewState;
      ImageView savedAnnouncementImageViewState = rootView.findViewById(id);
      if (savedAnnouncementImageViewState == null) {
        break missingId;
      }

      id = R.id.shareLinearLayout;
      LinearLayout shareLinearLayout = rootView.findViewById(id);
      if (shareLinearLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root view throws ClassCastException
      // even when all children were found.
      return new FragmentAnnouncementDetailBinding((FrameLayout) rootView,
          announcementCategoryTextViewDetailsFragment, announcementDateTextViewDetailsFragment,
          announcementTitleTextViewDetailsFragment, announcementWebView, categoryImageView,
          linearLayout3, openInBrowserApp, progressBar, saveAnnouncementTextView, saveImageView,
          saveLinearLayout, savedAnnouncementImageViewState, shareLinearLayout);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
