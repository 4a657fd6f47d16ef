/*
 * Carries the two string arguments, a grade title and a grade UID, that a grade details screen
 * receives through AndroidX Navigation. fromBundle checks a Bundle and loads it into a private
 * map. The getters read that map, and toBundle writes the same keys back, so the two round-trip.
 * Builder starts from two strings or from an existing instance, lets the setters replace values,
 * and build copies its map into a new instance. Both arguments are required and neither may be
 * null.
 */
package com.zenvetor.uthme.ui.grades_details;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GradeDetailsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by the bundle key names, so every read needs a cast. fromBundle and both
     * Builder constructors put both keys, and the setters only replace them, so instances made
     * through these paths hold two non-null strings.
     */
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    private GradeDetailsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private GradeDetailsFragmentArgs(HashMap argumentsMap) {
        // putAll copies the entries, so setter calls made on a Builder after build() leave this
        // instance unchanged.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static GradeDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        GradeDetailsFragmentArgs __result = new GradeDetailsFragmentArgs();
        // Set before the reads so that any values the bundle still has to unparcel are loaded with
        // this app's class loader.
        bundle.setClassLoader(GradeDetailsFragmentArgs.class.getClassLoader());
        // The title is checked before the UID, so a bundle missing both keys fails on the title. A
        // key that is present but maps to null also fails, with the non-null message instead of
        // the missing-key one.
        if (bundle.containsKey("gradeTitle")) {
            String gradeTitle;
            gradeTitle = bundle.getString("gradeTitle");
            if (gradeTitle == null) {
                throw new IllegalArgumentException("Argument \"gradeTitle\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("gradeTitle", gradeTitle);
        } else {
            throw new IllegalArgumentException("Required argument \"gradeTitle\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("gradeUID")) {
            String gradeUID;
            gradeUID = bundle.getString("gradeUID");
            if (gradeUID == null) {
                throw new IllegalArgumentException("Argument \"gradeUID\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("gradeUID", gradeUID);
        } else {
            throw new IllegalArgumentException("Required argument \"gradeUID\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getGradeTitle() {
        // The cast holds because only Strings are ever put under this key.
        return (String) arguments.get("gradeTitle");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getGradeUID() {
        return (String) arguments.get("gradeUID");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Writes each key only when present; since both are, fromBundle(args.toBundle()) yields an
        // object equal to args.
        if (arguments.containsKey("gradeTitle")) {
            String gradeTitle = (String) arguments.get("gradeTitle");
            __result.putString("gradeTitle", gradeTitle);
        }
        if (arguments.containsKey("gradeUID")) {
            String gradeUID = (String) arguments.get("gradeUID");
            __result.putString("gradeUID", gradeUID);
        }
        return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GradeDetailsFragmentArgs that = (GradeDetailsFragmentArgs) object;
        // Key presence is compared before the value so that a missing key and a key holding null
        // do not count as the same.
        if (arguments.containsKey("gradeTitle") != that.arguments.containsKey("gradeTitle")) {
            return false;
        }
        if (getGradeTitle() != null ? !getGradeTitle().equals(that.getGradeTitle()) : that.getGradeTitle() != null) {
            return false;
        }
        if (arguments.containsKey("gradeUID") != that.arguments.containsKey("gradeUID")) {
            return false;
        }
        if (getGradeUID() != null ? !getGradeUID().equals(that.getGradeUID()) : that.getGradeUID() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1 and folds in each field with multiplier 31, as List.hashCode does. For title
        // "A" (hash 65) and UID "B" (hash 66): 31*1+65 = 96, then 31*96+66 = 3042.
        result = 31 * result + (getGradeTitle() != null ? getGradeTitle().hashCode() : 0);
        result = 31 * result + (getGradeUID() != null ? getGradeUID().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GradeDetailsFragmentArgs{"
                + "gradeTitle=" + getGradeTitle()
                + ", gradeUID=" + getGradeUID()
                + "}";
    }

    public static class Builder {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(GradeDetailsFragmentArgs original) {
            // Copies the original's entries, so changes made through this builder never reach the
            // original.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String gradeTitle, @NonNull String gradeUID) {
            // Checks and stores in order, so a null UID is reported only after a valid title. The
            // half-filled builder is never returned because the exception escapes the constructor.
            if (gradeTitle == null) {
                throw new IllegalArgumentException("Argument \"gradeTitle\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gradeTitle", gradeTitle);
            if (gradeUID == null) {
                throw new IllegalArgumentException("Argument \"gradeUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gradeUID", gradeUID);
        }

        @NonNull
        public GradeDetailsFragmentArgs build() {
            GradeDetailsFragmentArgs result = new GradeDetailsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setGradeTitle(@NonNull String gradeTitle) {
            if (gradeTitle == null) {
                throw new IllegalArgumentException("Argument \"gradeTitle\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gradeTitle", gradeTitle);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setGradeUID(@NonNull String gradeUID) {
            if (gradeUID == null) {
                throw new IllegalArgumentException("Argument \"gradeUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gradeUID", gradeUID);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getGradeTitle() {
            return (String) arguments.get("gradeTitle");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getGradeUID() {
            return (String) arguments.get("gradeUID");
        }
    }
}
