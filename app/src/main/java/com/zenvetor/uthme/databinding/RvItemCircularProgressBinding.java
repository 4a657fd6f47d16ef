/*
 * Gives typed access to the rv_item_circular_progress layout, whose root is a ConstraintLayout
 * holding a CircleProgressBar and a text view. inflate builds the view tree and hands it to bind.
 * bind finds both children by id, in that order, and builds the holder. If either child is absent,
 * bind throws a NullPointerException naming that id instead of returning.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.circleprogressbar.CircleProgressBar;
import com.zenvetor.uthme.R;

public final class RvItemCircularProgressBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, unlike the FrameLayout roots of the other item bindings, so bind
     * casts the root to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CircleProgressBar circleProgressBar;
    @NonNull
    public final TextView singleLineTextViewRVItem;

    private RvItemCircularProgressBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull CircleProgressBar circleProgressBar,
                                          @NonNull TextView singleLineTextViewRVItem) {
        this.rootView = rootView;
        this.circleProgressBar = circleProgressBar;
        this.singleLineTextViewRVItem = singleLineTextViewRVItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemCircularProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from the layout file until some container
        // assigns them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemCircularProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The inflater never attaches the root itself; with attachToParent true and a null parent,
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.rv_item_circular_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvItemCircularProgressBinding bind(@NonNull View rootView) {
        // Look up each required view; on the first missing one, break out and report its id.
        int id;
        // With only two lookups, a missing progress bar stops at the first one, so the text view
        // is never searched for and the message names circleProgressBar.
        missingId:
        {
            id = R.id.circleProgressBar;
            // The assignment casts the found view to CircleProgressBar; a view of another class
            // under this id throws ClassCastException rather than the missing-id exception.
            CircleProgressBar circleProgressBar = rootView.findViewById(id);
            if (circleProgressBar == null) {
                break missingId;
            }
            id = R.id.singleLineTextViewRVItem;
            TextView singleLineTextViewRVItem = rootView.findViewById(id);
            if (singleLineTextViewRVItem == null) {
                break missingId;
            }
            // Succeeds only when the root passed in is a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new RvItemCircularProgressBinding((ConstraintLayout) rootView, circleProgressBar,
                    singleLineTextViewRVItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
