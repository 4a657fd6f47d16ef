/*
 * Creates the four navigation actions that leave the grades screen. The actions to the stats
 * screen and to the secretary requests screen carry no arguments and are plain
 * ActionOnlyNavDirections. The other two are nested classes that keep their arguments in a raw
 * map, reject null strings in their constructors and setters, and convert the map into a Bundle in
 * getArguments. The grade details action carries a title and a UID, and the bottom sheet action
 * pairs a boolean unseen flag with a UID. Equality and hashing in both nested classes include the
 * action id.
 */
package com.zenvetor.uthme.ui.grades;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zenvetor.uthme.R;

import java.util.HashMap;

public class GradesFragmentDirections {
    private GradesFragmentDirections() {
    }

    /**
     * Carries no arguments and returns a new object on each call.
     */
    @NonNull
    public static NavDirections actionGradesFragmentToStatsFragment() {
        return new ActionOnlyNavDirections(R.id.action_gradesFragment_to_statsFragment);
    }

    @NonNull
    public static ActionGradesFragmentToGradeDetailsFragment actionGradesFragmentToGradeDetailsFragment(
            @NonNull String gradeTitle, @NonNull String gradeUID) {
        return new ActionGradesFragmentToGradeDetailsFragment(gradeTitle, gradeUID);
    }

    @NonNull
    public static NavDirections actionGradesFragmentToSecretaryRequestsFragment() {
        return new ActionOnlyNavDirections(R.id.action_gradesFragment_to_secretaryRequestsFragment);
    }

    @NonNull
    public static ActionGradesFragmentToGradeBottomSheetDialog actionGradesFragmentToGradeBottomSheetDialog(
            boolean unseen, @NonNull String gradeUID) {
        return new ActionGradesFragmentToGradeBottomSheetDialog(unseen, gradeUID);
    }

    /**
     * The map keys "gradeTitle" and "gradeUID" are the names written into the outgoing Bundle.
     */
    public static class ActionGradesFragmentToGradeDetailsFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGradesFragmentToGradeDetailsFragment(@NonNull String gradeTitle,
                @NonNull String gradeUID) {
            // The title is checked and stored before the UID, so a call with both values null
            // reports gradeTitle.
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
        public ActionGradesFragmentToGradeDetailsFragment setGradeTitle(
                @NonNull String gradeTitle) {
            if (gradeTitle == null) {
                throw new IllegalArgumentException("Argument \"gradeTitle\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gradeTitle", gradeTitle);
            return this;
        }

        @NonNull
        public ActionGradesFragmentToGradeDetailsFragment setGradeUID(@NonNull String gradeUID) {
            if (gradeUID == null) {
                throw new IllegalArgumentException("Argument \"gradeUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gradeUID", gradeUID);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so values set after an earlier call are still
            // included.
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("gradeTitle")) {
                String gradeTitle = (String)this.arguments.get("gradeTitle");
                __outBundle.putString("gradeTitle", gradeTitle);
            }
            if (this.arguments.containsKey("gradeUID")) {
                String gradeUID = (String)this.arguments.get("gradeUID");
                __outBundle.putString("gradeUID", gradeUID);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getGradeTitle() {
            return (String) this.arguments.get("gradeTitle");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getGradeUID() {
            return (String) this.arguments.get("gradeUID");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGradesFragmentToGradeDetailsFragment that = (ActionGradesFragmentToGradeDetailsFragment) object;
            // Presence is compared before value, so a missing key and a stored null are never
            // treated as equal.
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
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With title hash a, UID hash b and action id i, the result is 31*(31*(31+a)+b)+i,
            // wrapping on overflow.
            result = 31 * result + (getGradeTitle() != null ? getGradeTitle().hashCode() : 0);
            result = 31 * result + (getGradeUID() != null ? getGradeUID().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGradesFragmentToGradeDetailsFragment(actionId=" + getActionId() + "){"
                    + "gradeTitle=" + getGradeTitle()
                    + ", gradeUID=" + getGradeUID()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_gradesFragment_to_gradeDetailsFragment;
        }
    }

    /**
     * Pairs a primitive flag with a required string. Because the constructor always stores both
     * keys, every getter can rely on its key being present.
     */
    public static class ActionGradesFragmentToGradeBottomSheetDialog implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGradesFragmentToGradeBottomSheetDialog(boolean unseen,
                @NonNull String gradeUID) {
            // Autoboxed to Boolean when it is placed in the raw map. It needs no null check
            // because a primitive cannot be null.
            this.arguments.put("unseen", unseen);
            if (gradeUID == null) {
                throw new IllegalArgumentException("Argument \"gradeUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gradeUID", gradeUID);
        }

        @NonNull
        public ActionGradesFragmentToGradeBottomSheetDialog setUnseen(boolean unseen) {
            this.arguments.put("unseen", unseen);
            return this;
        }

        @NonNull
        public ActionGradesFragmentToGradeBottomSheetDialog setGradeUID(
                @NonNull String gradeUID) {
            if (gradeUID == null) {
                throw new IllegalArgumentException("Argument \"gradeUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gradeUID", gradeUID);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("unseen")) {
                // Casting to boolean unboxes the stored Boolean. This works because the
                // constructor always stores the key, whereas an absent key would make the unboxing
                // throw NullPointerException.
                boolean unseen = (boolean)this.arguments.get("unseen");
                __outBundle.putBoolean("unseen", unseen);
            }
            if (this.arguments.containsKey("gradeUID")) {
                String gradeUID = (String)this.arguments.get("gradeUID");
                __outBundle.putString("gradeUID", gradeUID);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        public boolean getUnseen() {
            return (boolean) this.arguments.get("unseen");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getGradeUID() {
            return (String) this.arguments.get("gradeUID");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGradesFragmentToGradeBottomSheetDialog that = (ActionGradesFragmentToGradeBottomSheetDialog) object;
            if (arguments.containsKey("unseen") != that.arguments.containsKey("unseen")) {
                return false;
            }
            // Primitive booleans are compared with != instead of equals.
            if (getUnseen() != that.getUnseen()) {
                return false;
            }
            if (arguments.containsKey("gradeUID") != that.arguments.containsKey("gradeUID")) {
                return false;
            }
            if (getGradeUID() != null ? !getGradeUID().equals(that.getGradeUID()) : that.getGradeUID() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // true adds 1 and false adds 0. For example, with unseen=true, UID hash h and action
            // id i, the result is 31*(31*32+h)+i = 31*(992+h)+i.
            result = 31 * result + (getUnseen() ? 1 : 0);
            result = 31 * result + (getGradeUID() != null ? getGradeUID().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGradesFragmentToGradeBottomSheetDialog(actionId=" + getActionId() + "){"
                    + "unseen=" + getUnseen()
                    + ", gradeUID=" + getGradeUID()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_gradesFragment_to_gradeBottomSheetDialog;
        }
    }
}
