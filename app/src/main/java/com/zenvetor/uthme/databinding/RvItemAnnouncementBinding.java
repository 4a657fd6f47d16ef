/*
 * Gives typed access to the views of the rv_item_announcement layout. inflate creates the views
 * from that layout and hands the root to bind. bind looks up eight children by id: a
 * relative-layout badge, three text views, two image views, a linear layout and a MaterialLetter.
 * It then wraps them with the FrameLayout root. The lookups run in a fixed order and stop at the
 * first absent id, so a layout missing several views reports only the earliest one in that order.
 * Every public field of an instance is non-null, since the private constructor is reached only
 * after all eight lookups succeed.
 */
package com.zenvetor.uthme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvetor.materialletter.MaterialLetter;
import com.zenvetor.uthme.R;

/**
 * Callers read the public final fields directly; nothing here changes them after construction.
 */
public final class RvItemAnnouncementBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RelativeLayout announcementBadge;
    @NonNull
    public final TextView announcementCategoryTextView;
    @NonNull
    public final TextView announcementDateTextView;
    @NonNull
    public final TextView announcementTitleTextView;
    @NonNull
    public final ImageView appliedImageViewRoundButtonRVItem;
    @NonNull
    public final ImageView categoryImageView;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final MaterialLetter unseenMaterialLetter;

    /**
     * Private, so the only way to get an instance is through bind, which checks all eight views
     * before calling it.
     */
    private RvItemAnnouncementBinding(@NonNull FrameLayout rootView,
                                      @NonNull RelativeLayout announcementBadge,
                                      @NonNull TextView announcementCategoryTextView,
                                      @NonNull TextView announcementDateTextView,
                                      @NonNull TextView announcementTitleTextView,
                                      @NonNull ImageView appliedImageViewRoundButtonRVItem,
                                      @NonNull ImageView categoryImageView,
                                      @NonNull LinearLayout linearLayout3,
                                      @NonNull MaterialLetter unseenMaterialLetter) {
        this.rootView = rootView;
        this.announcementBadge = announcementBadge;
        this.announcementCategoryTextView = announcementCategoryTextView;
        this.announcementDateTextView = announcementDateTextView;
        this.announcementTitleTextView = announcementTitleTextView;
        this.appliedImageViewRoundButtonRVItem = appliedImageViewRoundButtonRVItem;
        this.categoryImageView = categoryImageView;
        this.linearLayout3 = linearLayout3;
        this.unseenMaterialLetter = unseenMaterialLetter;
    }

    /**
     * Typed as FrameLayout rather than View, matching the cast bind applies to the root.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root gets no
        // layout params from the layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Passing parent while forcing attachToRoot to false lets the inflater create the root's
        // layout params from parent without adding the root to it; the addView below is the only
        // attach step, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.rv_item_announcement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvItemAnnouncementBinding bind(@NonNull View rootView) {
        // Look up each required view; on the first missing one, break out and report its id.
        int id;
        // Eight checks run top to bottom; for example, if categoryImageView is missing, the first
        // five succeed, id is left at R.id.categoryImageView, and linearLayout3 and
        // unseenMaterialLetter are never looked up.
        missingId:
        {
            id = R.id.announcementBadge;
            RelativeLayout announcementBadge = rootView.findViewById(id);
            if (announcementBadge == null) {
                break missingId;
            }
            id = R.id.announcementCategoryTextView;
            TextView announcementCategoryTextView = rootView.findViewById(id);
            if (announcementCategoryTextView == null) {
                break missingId;
            }
            id = R.id.announcementDateTextView;
            TextView announcementDateTextView = rootView.findViewById(id);
            if (announcementDateTextView == null) {
                break missingId;
            }
            id = R.id.announcementTitleTextView;
            TextView announcementTitleTextView = rootView.findViewById(id);
            if (announcementTitleTextView == null) {
                break missingId;
            }
            id = R.id.appliedImageViewRoundButtonRVItem;
            ImageView appliedImageViewRoundButtonRVItem = rootView.findViewById(id);
            if (appliedImageViewRoundButtonRVItem == null) {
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
            id = R.id.unseenMaterialLetter;
            // The assignment casts whatever view has this id to MaterialLetter; a view of another
            // class under the same id throws ClassCastException instead of reaching the missing-id
            // branch.
            MaterialLetter unseenMaterialLetter = rootView.findViewById(id);
            if (unseenMaterialLetter == null) {
                break missingId;
            }
            // Reached only when every lookup returned a view; the FrameLayout cast still fails if
            // the bound root is of another type.
            return new RvItemAnnouncementBinding((FrameLayout) rootView, announcementBadge,
                    announcementCategoryTextView, announcementDateTextView, announcementTitleTextView,
                    appliedImageViewRoundButtonRVItem, categoryImageView, linearLayout3, unseenMaterialLetter);
        }
        // Runs only after a break; the message carries the resource name rather than the raw int,
        // so the missing entry can be read directly from the stack trace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
