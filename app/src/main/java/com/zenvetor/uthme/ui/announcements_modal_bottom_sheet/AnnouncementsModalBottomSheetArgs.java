/*
 * Holds the two arguments of a bottom sheet, a boolean "unseen" and a non-null string
 * "announcementUID", in a map keyed by argument name. Instances come either from fromBundle, which
 * reads and checks a Bundle, or from Builder, which takes the values directly or copies an
 * existing instance. toBundle writes the values back under the same keys, so
 * fromBundle(args.toBundle()) gives an equal object. Every path stores both keys, and the getters
 * rely on that when they cast and unbox the map values.
 */
package com.zenvetor.uthme.ui.announcements_modal_bottom_sheet;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * A class containing arguments for a bottom sheet
 */
public class AnnouncementsModalBottomSheetArgs implements NavArgs {

    /**
     * Raw map from argument name to boxed value; it is filled during construction and is not
     * changed afterwards by any method of this class.
     */
    private final HashMap arguments = new HashMap<>();

    /**
     * Left empty so that fromBundle can fill the map key by key, after each of its checks.
     */
    private AnnouncementsModalBottomSheetArgs() {
    }

    /**
     * Copies the builder's map, so later setter calls on the same Builder do not change an
     * instance that was already built.
     */
    private AnnouncementsModalBottomSheetArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static AnnouncementsModalBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
        AnnouncementsModalBottomSheetArgs __result = new AnnouncementsModalBottomSheetArgs();
        // Sets this class's loader on the bundle before any value is read from it.
        bundle.setClassLoader(AnnouncementsModalBottomSheetArgs.class.getClassLoader());
        // Both keys are required and neither has a fallback: a bundle lacking either one makes
        // this method throw IllegalArgumentException instead of returning a half-filled object.
        if (bundle.containsKey("unseen")) {
            boolean unseen = bundle.getBoolean("unseen");
            __result.arguments.put("unseen", unseen);
        } else {
            throw new IllegalArgumentException("Required argument \"unseen\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("announcementUID")) {
            String announcementUID;
            announcementUID = bundle.getString("announcementUID");
            // getString returns null both for a stored null and when the key holds a value of
            // another type; either case is rejected here.
            if (announcementUID == null) {
                throw new IllegalArgumentException("Argument \"announcementUID\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("announcementUID", announcementUID);
        } else {
            throw new IllegalArgumentException("Required argument \"announcementUID\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getUnseen() {
        // Unboxing would throw NullPointerException if "unseen" were absent, but the constructors
        // and fromBundle always store it.
        return (boolean) arguments.get("unseen");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAnnouncementUID() {
        return (String) arguments.get("announcementUID");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Each key is written only if it is present; since both are always present, the bundle
        // carries exactly the two values that fromBundle needs.
        if (arguments.containsKey("unseen")) {
            boolean unseen = (boolean) arguments.get("unseen");
            __result.putBoolean("unseen", unseen);
        }
        if (arguments.containsKey("announcementUID")) {
            String announcementUID = (String) arguments.get("announcementUID");
            __result.putString("announcementUID", announcementUID);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        AnnouncementsModalBottomSheetArgs that = (AnnouncementsModalBottomSheetArgs) object;
        // A key present on one side and absent on the other makes the objects unequal before their
        // values are even compared.
        if (arguments.containsKey("unseen") != that.arguments.containsKey("unseen")) {
            return false;
        }
        if (getUnseen() != that.getUnseen()) {
            return false;
        }
        if (arguments.containsKey("announcementUID") != that.arguments.containsKey("announcementUID")) {
            return false;
        }
        return getAnnouncementUID() == null ? that.getAnnouncementUID() == null : getAnnouncementUID().equals(that.getAnnouncementUID());
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1 and folds in each field with factor 31. For unseen true and a UID hash h,
        // the result is 31*(31*1+1)+h = 992+h; for unseen false it is 961+h. Int overflow wraps.
        result = 31 * result + (getUnseen() ? 1 : 0);
        result = 31 * result + (getAnnouncementUID() != null ? getAnnouncementUID().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AnnouncementsModalBottomSheetArgs{" +
                "unseen=" + getUnseen() +
                ", announcementUID=" + getAnnouncementUID() +
                "}";
    }

    public static class Builder {

        private final HashMap arguments = new HashMap<>();

        /**
         * Starts from a copy of another instance's values, so the setters below change only this
         * builder.
         */
        public Builder(@NonNull AnnouncementsModalBottomSheetArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * The null check comes after "unseen" is stored, but a null UID still throws before the
         * builder can be used.
         */
        public Builder(boolean unseen, @NonNull String announcementUID) {
            this.arguments.put("unseen", unseen);
            if (announcementUID == null) {
                throw new IllegalArgumentException("Argument \"announcementUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementUID", announcementUID);
        }

        @NonNull
        public AnnouncementsModalBottomSheetArgs build() {
            // Each call makes a new instance from the current map, so the builder can be changed
            // and built again.
            AnnouncementsModalBottomSheetArgs result = new AnnouncementsModalBottomSheetArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setUnseen(boolean unseen) {
            this.arguments.put("unseen", unseen);
            return this;
        }

        @NonNull
        public Builder setAnnouncementUID(@NonNull String announcementUID) {
            if (announcementUID == null) {
                throw new IllegalArgumentException("Argument \"announcementUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementUID", announcementUID);
            return this;
        }

        @SuppressWarnings("unchecked")
        public boolean getUnseen() {
            return (boolean) arguments.get("unseen");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAnnouncementUID() {
            return (String) arguments.get("announcementUID");
        }
    }
}
