/*
 * Carries two navigation arguments for the schedule courses bottom sheet, a boolean "unseen" and a
 * non-null string "scheduleCourseUID", in a private map keyed by those names. fromBundle reads and
 * checks both keys from a Bundle, and toBundle writes back whichever keys the map holds. Builder
 * either starts from the two values or copies an existing instance, then build hands its map to a
 * new instance. The getters, equals, hashCode and toString all read from that map.
 */
package com.zenvetor.uthme.ui.schedule_courses_modal_bottom_sheet;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation args wrapper holding the "unseen" flag and the schedule course UID.
 * */

public class ScheduleCoursesModalBottomSheetArgs implements NavArgs {
    /**Map containing arguments*/
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the map itself after construction.
     */
    private ScheduleCoursesModalBottomSheetArgs() {
    }

    private ScheduleCoursesModalBottomSheetArgs(HashMap argumentsMap) {
        // Entries are copied into this instance's own map, so later Builder setters do not change
        // an instance that was already built.
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Constructs ScheduleCoursesModalBottomSheetArgs instance using the provided bundle
     * */
    public static ScheduleCoursesModalBottomSheetArgs fromBundle(Bundle bundle) {
        ScheduleCoursesModalBottomSheetArgs __outArgs = new ScheduleCoursesModalBottomSheetArgs();
        // Setting the class loader first lets the bundle resolve any parcelled classes with this
        // app's loader before any key is read.
        bundle.setClassLoader(ScheduleCoursesModalBottomSheetArgs.class.getClassLoader());
        // Both keys are required and neither has a fallback, so a bundle missing either one fails
        // here instead of yielding a partial instance.
        if (bundle.containsKey("unseen")) {
            boolean unseen;
            unseen = bundle.getBoolean("unseen");
            __outArgs.arguments.put("unseen", unseen);
        } else {
            throw new IllegalArgumentException("Required argument \"unseen\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("scheduleCourseUID")) {
            String scheduleCourseUID;
            scheduleCourseUID = bundle.getString("scheduleCourseUID");
            // A key that is present but holds null still passes containsKey, so this check rejects
            // it; for example, putString("scheduleCourseUID", null) ends in this exception.
            if (scheduleCourseUID == null) {
                throw new IllegalArgumentException("Argument \"scheduleCourseUID\" is marked as non-null but was passed a null value.");
            }
            __outArgs.arguments.put("scheduleCourseUID", scheduleCourseUID);
        } else {
            throw new IllegalArgumentException("Required argument \"scheduleCourseUID\" is missing and does not have an android:defaultValue");
        }

        return __outArgs;
    }

    /**
     * Returns the unseen arg
     * */
    public boolean getUnseen() {
        // The cast unboxes the stored Boolean, which would throw NullPointerException if the key
        // were absent; every instance made by fromBundle or Builder holds it.
        return (boolean) arguments.get("unseen");
    }

    /**
     * Returns the schedule course UID arg
     * */
    public String getScheduleCourseUID() {
        return (String) arguments.get("scheduleCourseUID");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        // Each key is written only if the map holds it, so the resulting bundle has exactly the
        // keys this instance carries.
        if (arguments.containsKey("unseen")) {
            boolean unseen = (boolean) arguments.get("unseen");
            __outBundle.putBoolean("unseen", unseen);
        }
        if (arguments.containsKey("scheduleCourseUID")) {
            String scheduleCourseUID = (String) arguments.get("scheduleCourseUID");
            __outBundle.putString("scheduleCourseUID", scheduleCourseUID);
        }
        return __outBundle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ScheduleCoursesModalBottomSheetArgs that = (ScheduleCoursesModalBottomSheetArgs) object;
        if (arguments.containsKey("unseen") != that.arguments.containsKey("unseen")) {
            return false;
        }
        // Both keys are checked for presence first, then compared by value.
        if (getUnseen() != that.getUnseen()) {
            return false;
        }
        if (arguments.containsKey("scheduleCourseUID") != that.arguments.containsKey("scheduleCourseUID")) {
            return false;
        }
        // The UID comparison is null-safe: two null UIDs count as equal, and null against a
        // non-null UID counts as unequal.
        if (getScheduleCourseUID() != null ? !getScheduleCourseUID().equals(that.getScheduleCourseUID()) : that.getScheduleCourseUID() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked example: unseen true and UID "a" give 31*1+1 = 32, then 31*32 + 97 = 1089.
        result = 31 * result + (getUnseen() ? 1 : 0);
        result = 31 * result + (getScheduleCourseUID() != null ? getScheduleCourseUID().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ScheduleCoursesModalBottomSheetArgs{" +
                "unseen=" + getUnseen() +
                ", scheduleCourseUID=" + getScheduleCourseUID() +
                "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies an existing instance's entries so single values can be changed without rebuilding
         * the rest.
         */
        public Builder(ScheduleCoursesModalBottomSheetArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Both values are required here, matching the keys fromBundle insists on.
         */
        public Builder(boolean unseen, String scheduleCourseUID) {
            this.arguments.put("unseen", unseen);
            if (scheduleCourseUID == null) {
                throw new IllegalArgumentException("Argument \"scheduleCourseUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("scheduleCourseUID", scheduleCourseUID);
        }

        public ScheduleCoursesModalBottomSheetArgs build() {
            ScheduleCoursesModalBottomSheetArgs __outArgs = new ScheduleCoursesModalBottomSheetArgs(arguments);
            return __outArgs;
        }

        public Builder setUnseen(boolean unseen) {
            this.arguments.put("unseen", unseen);
            return this;
        }

        /**
         * Applies the same non-null rule as fromBundle, so a built instance never carries a null
         * UID.
         */
        public Builder setScheduleCourseUID(String scheduleCourseUID) {
            if (scheduleCourseUID == null) {
                throw new IllegalArgumentException("Argument \"scheduleCourseUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("scheduleCourseUID", scheduleCourseUID);
            return this;
        }

        public boolean getUnseen() {
            return (boolean) arguments.get("unseen");
        }

        public String getScheduleCourseUID() {
            return (String) arguments.get("scheduleCourseUID");
        }
    }
}
