/*
 * Gives typed access to the rv_item_image_text layout, a FrameLayout root holding one image view
 * and one text view. inflate creates the view tree and passes its root to bind. bind finds the
 * image view and then the text view by id and returns a holder. If either is missing, it throws a
 * NullPointerException naming whichever is missing first.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.uthme.R;

public final class RvItemImageTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView imageViewImageTextRV;
    @NonNull
    public final TextView textViewImageTextRV;

    /**
     * Private, so instances come only from bind, after both views have been found.
     */
    private RvItemImageTextBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageViewImageTextRV,
                                   @NonNull TextView textViewImageTextRV) {
        this.rootView = rootView;
        this.imageViewImageTextRV = imageViewImageTextRV;
        this.textViewImageTextRV = textViewImageTextRV;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes yield no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // parent only supplies layout params here; attaching happens solely through addView below,
        // which throws if parent is null.
        View root = inflater.inflate(R.layout.rv_item_image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvItemImageTextBinding bind(@NonNull View rootView) {
        // Look up each required view; on the first missing one, break out and report its id.
        int id;
        // If both views are missing, only imageViewImageTextRV is reported, since the first failed
        // lookup ends the block.
        missingId:
        {
            id = R.id.imageViewImageTextRV;
            ImageView imageViewImageTextRV = rootView.findViewById(id);
            if (imageViewImageTextRV == null) {
                break missingId;
            }
            id = R.id.textViewImageTextRV;
            TextView textViewImageTextRV = rootView.findViewById(id);
            if (textViewImageTextRV == null) {
                break missingId;
            }
            // The FrameLayout cast throws ClassCastException if the bound root is of another type.
            return new RvItemImageTextBinding((FrameLayout) rootView, imageViewImageTextRV, textViewImageTextRV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
