/*
 * Carries the two string arguments, a course title and a course UID, that a schedule course
 * details screen receives through AndroidX Navigation. fromBundle checks a Bundle and copies it
 * into a private map. The getters cast values out of that map, and toBundle writes them back under
 * the same keys, so the round trip gives an equal object. Builder starts from two strings or from
 * an existing instance, lets the setters replace values, and build hands its map to a new
 * instance, which copies it. Both arguments are required and non-null.
 */
package com.zenvetor.uthme.ui.schedule_course_details;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ScheduleCourseDetailsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by the bundle key names, so reads need casts. fromBundle and both Builder
     * constructors put both keys and the setters only replace them, so built instances hold two
     * non-null strings.
     */
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    private ScheduleCourseDetailsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ScheduleCourseDetailsFragmentArgs(HashMap argumentsMap) {
        // putAll copies the builder's entries rather than sharing its map, so the builder can keep
        // changing without affecting this instance.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ScheduleCourseDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ScheduleCourseDetailsFragmentArgs __result = new ScheduleCourseDetailsFragmentArgs();
        // Set before any read so that values the bundle still has to unparcel are loaded with this
        // app's class loader.
        bundle.setClassLoader(ScheduleCourseDetailsFragmentArgs.class.getClassLoader());
        // The title is checked first, so a bundle missing both keys fails on the title. A key that
        // is present but maps to null also fails, with the non-null message.
        if (bundle.containsKey("scheduleCourseTitle")) {
            String scheduleCourseTitle;
            scheduleCourseTitle = bundle.getString("scheduleCourseTitle");
            if (scheduleCourseTitle == null) {
                throw new IllegalArgumentException("Argument \"scheduleCourseTitle\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("scheduleCourseTitle", scheduleCourseTitle);
        } else {
            throw new IllegalArgumentException("Required argument \"scheduleCourseTitle\" is missing and does not have an android:defaultValue");
        }
        // Reached only after the title passes, with the same two failure cases.
        if (bundle.containsKey("scheduleCourseUID")) {
            String scheduleCourseUID;
            scheduleCourseUID = bundle.getString("scheduleCourseUID");
            if (scheduleCourseUID == null) {
                throw new IllegalArgumentException("Argument \"scheduleCourseUID\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("scheduleCourseUID", scheduleCourseUID);
        } else {
            throw new IllegalArgumentException("Required argument \"scheduleCourseUID\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getScheduleCourseTitle() {
        // The cast holds because only Strings are put under this key.
        return (String) arguments.get("scheduleCourseTitle");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getScheduleCourseUID() {
        return (String) arguments.get("scheduleCourseUID");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Each key is written only when present, which mirrors fromBundle; both are present, so
        // fromBundle accepts the resulting bundle.
        if (arguments.containsKey("scheduleCourseTitle")) {
            String scheduleCourseTitle = (String) arguments.get("scheduleCourseTitle");
            __result.putString("scheduleCourseTitle", scheduleCourseTitle);
        }
        if (arguments.containsKey("scheduleCourseUID")) {
            String scheduleCourseUID = (String) arguments.get("scheduleCourseUID");
            __result.putString("scheduleCourseUID", scheduleCourseUID);
        }
        return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ScheduleCourseDetailsFragmentArgs that = (ScheduleCourseDetailsFragmentArgs) object;
        // Presence is compared before value so that a missing key and a key holding null do not
        // count as the same.
        if (arguments.containsKey("scheduleCourseTitle") != that.arguments.containsKey("scheduleCourseTitle")) {
            return false;
        }
        if (getScheduleCourseTitle() != null ? !getScheduleCourseTitle().equals(that.getScheduleCourseTitle()) : that.getScheduleCourseTitle() != null) {
            return false;
        }
        if (arguments.containsKey("scheduleCourseUID") != that.arguments.containsKey("scheduleCourseUID")) {
            return false;
        }
        if (getScheduleCourseUID() != null ? !getScheduleCourseUID().equals(that.getScheduleCourseUID()) : that.getScheduleCourseUID() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the fields in with multiplier 31 from a start of 1. For title "x" (hash 120) and
        // UID "y" (hash 121): 31*1+120 = 151, then 31*151+121 = 4802.
        result = 31 * result + (getScheduleCourseTitle() != null ? getScheduleCourseTitle().hashCode() : 0);
        result = 31 * result + (getScheduleCourseUID() != null ? getScheduleCourseUID().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ScheduleCourseDetailsFragmentArgs{"
                + "scheduleCourseTitle=" + getScheduleCourseTitle()
                + ", scheduleCourseUID=" + getScheduleCourseUID()
                + "}";
    }

    /**
     * Mutable counterpart used to create or modify arguments. It keeps its own map, and build
     * copies that map into the new instance.
     */
    public static class Builder {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(ScheduleCourseDetailsFragmentArgs original) {
            // Copies the original's entries, so setter calls here never alter the original.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String scheduleCourseTitle, @NonNull String scheduleCourseUID) {
            // Checks and stores in order, so a null UID is reported only after a valid title is
            // stored. The builder is never returned because the exception escapes the constructor.
            if (scheduleCourseTitle == null) {
                throw new IllegalArgumentException("Argument \"scheduleCourseTitle\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("scheduleCourseTitle", scheduleCourseTitle);
            if (scheduleCourseUID == null) {
                throw new IllegalArgumentException("Argument \"scheduleCourseUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("scheduleCourseUID", scheduleCourseUID);
        }

        @NonNull
        public ScheduleCourseDetailsFragmentArgs build() {
            // The new instance copies this map, so later setter calls do not change results
            // already built.
            ScheduleCourseDetailsFragmentArgs result = new ScheduleCourseDetailsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setScheduleCourseTitle(@NonNull String scheduleCourseTitle) {
            if (scheduleCourseTitle == null) {
                throw new IllegalArgumentException("Argument \"scheduleCourseTitle\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("scheduleCourseTitle", scheduleCourseTitle);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setScheduleCourseUID(@NonNull String scheduleCourseUID) {
            if (scheduleCourseUID == null) {
                throw new IllegalArgumentException("Argument \"scheduleCourseUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("scheduleCourseUID", scheduleCourseUID);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getScheduleCourseTitle() {
            return (String) arguments.get("scheduleCourseTitle");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getScheduleCourseUID() {
            return (String) arguments.get("scheduleCourseUID");
        }
    }
}
