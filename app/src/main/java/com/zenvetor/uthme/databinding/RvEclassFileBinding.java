/*
 * Gives typed access to the views of the rv_eclass_file layout. inflate builds the view tree from
 * that layout and passes its root to bind. bind finds three text views, an image view and a linear
 * layout by id and stores them, with the FrameLayout root, in a new instance. Callers can also
 * call bind directly on a view they already hold. Either way, every public field is non-null once
 * an instance exists, because the only constructor is private and bind throws before reaching it
 * if any lookup fails.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

/**
 * Every field is final and set once in the constructor, so an instance always points at the same
 * view tree, and each inflate call gives a new instance.
 */
public final class RvEclassFileBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as FrameLayout to match the cast in
     * bind.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatTextView eclassFileDateTextView;
    @NonNull
    public final AppCompatTextView eclassFileTitleTextView;
    @NonNull
    public final AppCompatTextView eclassFileTypeTextView;
    @NonNull
    public final ImageView imageViewRoundButtonRVItem;
    @NonNull
    public final LinearLayout linearLayout3;

    private RvEclassFileBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView eclassFileDateTextView,
                                @NonNull AppCompatTextView eclassFileTitleTextView,
                                @NonNull AppCompatTextView eclassFileTypeTextView,
                                @NonNull ImageView imageViewRoundButtonRVItem, @NonNull LinearLayout linearLayout3) {
        this.rootView = rootView;
        this.eclassFileDateTextView = eclassFileDateTextView;
        this.eclassFileTitleTextView = eclassFileTitleTextView;
        this.eclassFileTypeTextView = eclassFileTypeTextView;
        this.imageViewRoundButtonRVItem = imageViewRoundButtonRVItem;
        this.linearLayout3 = linearLayout3;
    }

    /**
     * Returns the exact view that was passed to bind, so after inflate it is the layout's
     * top-level view.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvEclassFileBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // layout_ attributes on the layout's root tag are not applied until some container assigns
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvEclassFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is always false here, so passing parent only lets the inflater create
        // layout params for the root; adding the root is left to the addView below, which runs
        // only when asked and then needs a non-null parent.
        View root = inflater.inflate(R.layout.rv_eclass_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvEclassFileBinding bind(@NonNull View rootView) {
        // Look up each required view; on the first missing one, break out and report its id.
        int id;
        // id always holds the last id tried, so after a break it names the first view not found;
        // for example, if the title text view is absent, the date lookup succeeds, the second
        // lookup breaks, and the message reports eclassFileTitleTextView.
        missingId:
        {
            id = R.id.eclassFileDateTextView;
            AppCompatTextView eclassFileDateTextView = rootView.findViewById(id);
            if (eclassFileDateTextView == null) {
                break missingId;
            }
            id = R.id.eclassFileTitleTextView;
            AppCompatTextView eclassFileTitleTextView = rootView.findViewById(id);
            if (eclassFileTitleTextView == null) {
                break missingId;
            }
            id = R.id.eclassFileTypeTextView;
            AppCompatTextView eclassFileTypeTextView = rootView.findViewById(id);
            if (eclassFileTypeTextView == null) {
                break missingId;
            }
            id = R.id.imageViewRoundButtonRVItem;
            ImageView imageViewRoundButtonRVItem = rootView.findViewById(id);
            if (imageViewRoundButtonRVItem == null) {
                break missingId;
            }
            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }
            // The cast requires the bound view to be a FrameLayout; any other root type throws
            // ClassCastException here, even when every child id was found.
            return new RvEclassFileBinding((FrameLayout) rootView, eclassFileDateTextView, eclassFileTitleTextView,
                    eclassFileTypeTextView, imageViewRoundButtonRVItem, linearLayout3);
        }
        // Runs only after a break; getResourceName turns the int id into its full
        // package:type/entry name, so the message ends in id/ followed by the missing view's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
