/*
 * Carries one required string argument, "fragmentTitle", into the course edit screen, moving it
 * between an Android Bundle and an internal map. fromBundle reads and checks the Bundle on
 * arrival, and toBundle writes the same key back out. The nested Builder assembles an instance in
 * code, either from a title or from an existing instance. Every path that stores the title rejects
 * null, so an instance from fromBundle or the Builder holds a non-null title.
 */
package com.zenvetor.uthme.ui.schedule_course_edit;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ScheduleCourseEditFragmentArgs implements NavArgs {
    /**
     * The map is keyed by the same names as the Bundle, and "fragmentTitle" is its only key.
     */
    private final HashMap arguments = new HashMap();

    private ScheduleCourseEditFragmentArgs() {
    }

    /**
     * Copies the entries into this object's own map, so later changes made through a Builder do
     * not alter an instance it already built.
     */
    private ScheduleCourseEditFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static ScheduleCourseEditFragmentArgs fromBundle(Bundle bundle) {
        ScheduleCourseEditFragmentArgs scheduleCourseEditFragmentArgs = new ScheduleCourseEditFragmentArgs();
        // Sets the class loader before any value is read, so the Bundle can resolve app classes
        // when it unparcels its contents.
        bundle.setClassLoader(ScheduleCourseEditFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null both throw IllegalArgumentException, because the
        // argument has no default value.
        if (bundle.containsKey("fragmentTitle")) {
            String fragmentTitle = bundle.getString("fragmentTitle");
            if (fragmentTitle == null) {
                throw new IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value.");
            }
            scheduleCourseEditFragmentArgs.arguments.put("fragmentTitle", fragmentTitle);
            return scheduleCourseEditFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"fragmentTitle\" is missing and does not have an android:defaultValue");
    }

    public String getFragmentTitle() {
        return (String) this.arguments.get("fragmentTitle");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The key is written only when the map holds it, so passing the result of toBundle back
        // through fromBundle gives an equal instance.
        if (this.arguments.containsKey("fragmentTitle")) {
            bundle.putString("fragmentTitle", (String) this.arguments.get("fragmentTitle"));
        }
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ScheduleCourseEditFragmentArgs scheduleCourseEditFragmentArgs = (ScheduleCourseEditFragmentArgs) obj;
        if (this.arguments.containsKey("fragmentTitle") != scheduleCourseEditFragmentArgs.arguments.containsKey("fragmentTitle")) {
            return false;
        }
        return getFragmentTitle() == null ? scheduleCourseEditFragmentArgs.getFragmentTitle() == null : getFragmentTitle().equals(scheduleCourseEditFragmentArgs.getFragmentTitle());
    }

    public int hashCode() {
        // For example, a title whose hashCode is 5 gives 31 + 5 = 36.
        return 31 + (getFragmentTitle() != null ? getFragmentTitle().hashCode() : 0);
    }

    public String toString() {
        return "ScheduleCourseEditFragmentArgs{fragmentTitle=" + getFragmentTitle() + "}";
    }

    /**
     * Each setter returns the Builder so calls can be chained, and build hands the collected map
     * to a new instance.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from a copy of an existing instance's entries, so edits made through this Builder
         * leave that instance unchanged.
         */
        public Builder(ScheduleCourseEditFragmentArgs scheduleCourseEditFragmentArgs) {
            this.arguments.putAll(scheduleCourseEditFragmentArgs.arguments);
        }

        public Builder(String fragmentTitle) {
            if (fragmentTitle != null) {
                this.arguments.put("fragmentTitle", fragmentTitle);
                return;
            }
            throw new IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value.");
        }

        public ScheduleCourseEditFragmentArgs build() {
            return new ScheduleCourseEditFragmentArgs(this.arguments);
        }

        public Builder setFragmentTitle(String fragmentTitle) {
            if (fragmentTitle != null) {
                this.arguments.put("fragmentTitle", fragmentTitle);
                return this;
            }
            throw new IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value.");
        }

        public String getFragmentTitle() {
            return (String) this.arguments.get("fragmentTitle");
        }
    }
}
