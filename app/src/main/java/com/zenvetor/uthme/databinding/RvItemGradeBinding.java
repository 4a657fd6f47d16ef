/*
 * Gives typed access to the views of the rv_item_grade layout. inflate creates the view tree, and
 * bind fetches three AppCompatTextViews, a linear layout and two MaterialLetter views by id under
 * a FrameLayout root. The six lookups run in a fixed order and stop at the first missing id, which
 * is reported by resource name in a NullPointerException. Otherwise all six views and the root go
 * to the private constructor, so every field of an instance is non-null.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.materialletter.MaterialLetter;
import com.zenvetor.uthme.R;

public final class RvItemGradeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatTextView gradeExamTextView;
    @NonNull
    public final AppCompatTextView gradeTitleTextView;
    @NonNull
    public final AppCompatTextView gradeTypeTextView;
    @NonNull
    public final LinearLayout linearLayout3;
    /**
     * Shares its type with unseenMaterialLetter; the two fields differ only by the id each view
     * was found under.
     */
    @NonNull
    public final MaterialLetter requestRoundButton;
    @NonNull
    public final MaterialLetter unseenMaterialLetter;

    /**
     * The three text views and the two MaterialLetters are each same-typed, so this parameter
     * order must match the call in bind, or the fields would point at each other's views without
     * any compile error.
     */
    private RvItemGradeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView gradeExamTextView,
                               @NonNull AppCompatTextView gradeTitleTextView,
                               @NonNull AppCompatTextView gradeTypeTextView, @NonNull LinearLayout linearLayout3,
                               @NonNull MaterialLetter requestRoundButton,
                               @NonNull MaterialLetter unseenMaterialLetter) {
        this.rootView = rootView;
        this.gradeExamTextView = gradeExamTextView;
        this.gradeTitleTextView = gradeTitleTextView;
        this.gradeTypeTextView = gradeTypeTextView;
        this.linearLayout3 = linearLayout3;
        this.requestRoundButton = requestRoundButton;
        this.unseenMaterialLetter = unseenMaterialLetter;
    }

    /**
     * Returns the exact view passed to bind, typed as FrameLayout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemGradeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemGradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflation itself never attaches; when attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.rv_item_grade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvItemGradeBinding bind(@NonNull View rootView) {
        // Look up each required view; on the first missing one, break out and report its id.
        int id;
        // For example, if requestRoundButton is missing, the first four lookups succeed, id is
        // left at R.id.requestRoundButton, and unseenMaterialLetter is never looked up.
        missingId:
        {
            id = R.id.gradeExamTextView;
            AppCompatTextView gradeExamTextView = rootView.findViewById(id);
            if (gradeExamTextView == null) {
                break missingId;
            }
            id = R.id.gradeTitleTextView;
            AppCompatTextView gradeTitleTextView = rootView.findViewById(id);
            if (gradeTitleTextView == null) {
                break missingId;
            }
            id = R.id.gradeTypeTextView;
            AppCompatTextView gradeTypeTextView = rootView.findViewById(id);
            if (gradeTypeTextView == null) {
                break missingId;
            }
            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }
            id = R.id.requestRoundButton;
            // The assignment casts the found view to MaterialLetter; a view of another class under
            // this id throws ClassCastException rather than reaching the missing-id branch.
            MaterialLetter requestRoundButton = rootView.findViewById(id);
            if (requestRoundButton == null) {
                break missingId;
            }
            id = R.id.unseenMaterialLetter;
            MaterialLetter unseenMaterialLetter = rootView.findViewById(id);
            if (unseenMaterialLetter == null) {
                break missingId;
            }
            // Reached only after all six lookups succeed; the root must still be a FrameLayout, or
            // this cast throws ClassCastException.
            return new RvItemGradeBinding((FrameLayout) rootView, gradeExamTextView, gradeTitleTextView,
                    gradeTypeTextView, linearLayout3, requestRoundButton, unseenMaterialLetter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
