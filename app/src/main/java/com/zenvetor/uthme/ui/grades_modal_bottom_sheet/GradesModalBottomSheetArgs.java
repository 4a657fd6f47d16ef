/*
 * Carries the arguments a grades bottom sheet receives through AndroidX Navigation: a boolean flag
 * named unseen and a grade UID string. fromBundle checks a Bundle and loads it into a private map,
 * the getters cast values back out, and toBundle writes them under the same keys so the two
 * round-trip. Builder starts from both values or from an existing instance, and build copies its
 * map into a new instance. Both arguments are required, and a null UID is rejected.
 */
package com.zenvetor.uthme.ui.grades_modal_bottom_sheet;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GradesModalBottomSheetArgs implements NavArgs {
    /**
     * Raw map keyed by the bundle key names, with the flag stored boxed as a Boolean. Every path
     * that fills it puts both keys.
     */
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    private GradesModalBottomSheetArgs() {
    }

    @SuppressWarnings("unchecked")
    private GradesModalBottomSheetArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static GradesModalBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
        GradesModalBottomSheetArgs __result = new GradesModalBottomSheetArgs();
        bundle.setClassLoader(GradesModalBottomSheetArgs.class.getClassLoader());
        // Presence is the only check for unseen: a primitive cannot be null, and getBoolean runs
        // only once the key is known to exist.
        if (bundle.containsKey("unseen")) {
            boolean unseen;
            unseen = bundle.getBoolean("unseen");
            __result.arguments.put("unseen", unseen);
        } else {
            throw new IllegalArgumentException("Required argument \"unseen\" is missing and does not have an android:defaultValue");
        }
        // A present key that maps to null is rejected the same as a missing one, with a different
        // message.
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
    public boolean getUnseen() {
        // Unboxes the stored Boolean, which relies on the key being present; fromBundle and the
        // Builder constructors always put it.
        return (boolean) arguments.get("unseen");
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
        // Writing both keys lets fromBundle read the result back into an equal object.
        if (arguments.containsKey("unseen")) {
            boolean unseen = (boolean) arguments.get("unseen");
            __result.putBoolean("unseen", unseen);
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
        GradesModalBottomSheetArgs that = (GradesModalBottomSheetArgs) object;
        // Presence is compared before value. The value check can use != directly because getUnseen
        // returns a primitive.
        if (arguments.containsKey("unseen") != that.arguments.containsKey("unseen")) {
            return false;
        }
        if (getUnseen() != that.getUnseen()) {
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
        // True adds 1 and false adds 0. For unseen true and UID "B" (hash 66): 31*1+1 = 32, then
        // 31*32+66 = 1058.
        result = 31 * result + (getUnseen() ? 1 : 0);
        result = 31 * result + (getGradeUID() != null ? getGradeUID().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GradesModalBottomSheetArgs{"
                + "unseen=" + getUnseen()
                + ", gradeUID=" + getGradeUID()
                + "}";
    }

    public static class Builder {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(GradesModalBottomSheetArgs original) {
            // Copies the original's entries, so later setter calls on this builder do not touch
            // the original.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(boolean unseen, @NonNull String gradeUID) {
            // The primitive flag needs no check. The UID check below throws before a null can be
            // stored.
            this.arguments.put("unseen", unseen);
            if (gradeUID == null) {
                throw new IllegalArgumentException("Argument \"gradeUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gradeUID", gradeUID);
        }

        @NonNull
        public GradesModalBottomSheetArgs build() {
            // The new instance copies this map, so the builder can be reused after build() without
            // changing earlier results.
            GradesModalBottomSheetArgs result = new GradesModalBottomSheetArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setUnseen(boolean unseen) {
            this.arguments.put("unseen", unseen);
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
        public boolean getUnseen() {
            return (boolean) arguments.get("unseen");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getGradeUID() {
            return (String) arguments.get("gradeUID");
        }
    }
}
