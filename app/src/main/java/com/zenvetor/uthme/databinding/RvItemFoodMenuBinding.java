/*
 * Gives typed access to the views of the rv_item_food_menu layout. inflate creates the view tree
 * and passes its root to bind. bind looks up a CircleAura, a nested ConstraintLayout, two text
 * views and a linear layout under the FrameLayout root, then stores them in a new instance. The
 * fields are public and final, so callers read them directly. None is null on an instance, because
 * bind throws a NullPointerException naming the first missing id before the private constructor
 * can run.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.circleaura.CircleAura;
import com.zenvetor.uthme.R;

public final class RvItemFoodMenuBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final CircleAura foodMenuCircleAura;
    /**
     * A ConstraintLayout child inside the FrameLayout root; getRoot returns the outer frame, not
     * this view.
     */
    @NonNull
    public final ConstraintLayout foodMenuConstraintLayout;
    @NonNull
    public final TextView foodMenuTimeTextView;
    @NonNull
    public final TextView foodMenuTypeTextView;
    @NonNull
    public final LinearLayout linearLayout3;

    /**
     * The argument order matches the call in bind; swapping the two same-typed text views would
     * still compile but would bind each field to the other's view.
     */
    private RvItemFoodMenuBinding(@NonNull FrameLayout rootView, @NonNull CircleAura foodMenuCircleAura,
                                  @NonNull ConstraintLayout foodMenuConstraintLayout,
                                  @NonNull TextView foodMenuTimeTextView, @NonNull TextView foodMenuTypeTextView,
                                  @NonNull LinearLayout linearLayout3) {
        this.rootView = rootView;
        this.foodMenuCircleAura = foodMenuCircleAura;
        this.foodMenuConstraintLayout = foodMenuConstraintLayout;
        this.foodMenuTimeTextView = foodMenuTimeTextView;
        this.foodMenuTypeTextView = foodMenuTypeTextView;
        this.linearLayout3 = linearLayout3;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemFoodMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied until a container
        // assigns params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemFoodMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // parent, when given, only supplies layout params; attaching happens solely through
        // addView below, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.rv_item_food_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvItemFoodMenuBinding bind(@NonNull View rootView) {
        // Look up each required view; on the first missing one, break out and report its id.
        int id;
        // If foodMenuTimeTextView is absent, the first two lookups succeed, the third breaks, and
        // the message names foodMenuTimeTextView, whether or not the last two views exist.
        missingId:
        {
            id = R.id.foodMenuCircleAura;
            // The assignment casts the found view to CircleAura; a view of another class under
            // this id throws ClassCastException instead of the missing-id exception.
            CircleAura foodMenuCircleAura = rootView.findViewById(id);
            if (foodMenuCircleAura == null) {
                break missingId;
            }
            id = R.id.foodMenuConstraintLayout;
            ConstraintLayout foodMenuConstraintLayout = rootView.findViewById(id);
            if (foodMenuConstraintLayout == null) {
                break missingId;
            }
            id = R.id.foodMenuTimeTextView;
            TextView foodMenuTimeTextView = rootView.findViewById(id);
            if (foodMenuTimeTextView == null) {
                break missingId;
            }
            id = R.id.foodMenuTypeTextView;
            TextView foodMenuTypeTextView = rootView.findViewById(id);
            if (foodMenuTypeTextView == null) {
                break missingId;
            }
            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }
            // The FrameLayout cast fails with ClassCastException if the bound root is any other
            // type.
            return new RvItemFoodMenuBinding((FrameLayout) rootView, foodMenuCircleAura, foodMenuConstraintLayout,
                    foodMenuTimeTextView, foodMenuTypeTextView, linearLayout3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
