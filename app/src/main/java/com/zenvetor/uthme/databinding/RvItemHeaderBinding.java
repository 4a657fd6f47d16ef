/*
 * Gives typed access to the rv_item_header layout, a ConstraintLayout root with a Guideline and
 * two text views. inflate builds the view tree and passes its root to bind. bind finds the three
 * children by id in a fixed order and returns an instance holding all of them. If any child is
 * missing, it throws a NullPointerException with the first missing id's name.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class RvItemHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The Guideline is looked up and stored like any other child, so removing it from the layout
     * makes bind fail even though a Guideline draws nothing.
     */
    @NonNull
    public final Guideline guideline5;
    @NonNull
    public final TextView leftHeaderTextView;
    @NonNull
    public final TextView textView5;

    private RvItemHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline5,
                                @NonNull TextView leftHeaderTextView, @NonNull TextView textView5) {
        this.rootView = rootView;
        this.guideline5 = guideline5;
        this.leftHeaderTextView = leftHeaderTextView;
        this.textView5 = textView5;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not applied until a container assigns
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is always false; the addView below does any attaching and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.rv_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvItemHeaderBinding bind(@NonNull View rootView) {
        // Look up each required view; on the first missing one, break out and report its id.
        int id;
        // bind checks only the root type and these ids, not which layout file they came from; a
        // missing guideline5 stops the checks at the first lookup.
        missingId:
        {
            id = R.id.guideline5;
            Guideline guideline5 = rootView.findViewById(id);
            if (guideline5 == null) {
                break missingId;
            }
            id = R.id.leftHeaderTextView;
            TextView leftHeaderTextView = rootView.findViewById(id);
            if (leftHeaderTextView == null) {
                break missingId;
            }
            id = R.id.textView5;
            TextView textView5 = rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }
            // The ConstraintLayout cast throws ClassCastException if the root passed in is of any
            // other type.
            return new RvItemHeaderBinding((ConstraintLayout) rootView, guideline5, leftHeaderTextView, textView5);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
