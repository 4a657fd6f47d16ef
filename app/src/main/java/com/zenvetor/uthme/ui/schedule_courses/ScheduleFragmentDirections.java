/*
 * Builds the navigation actions that lead from the schedule screen to a courses bottom sheet, a
 * year bottom sheet, the course edit screen and a course details screen. Each static factory
 * returns an action object. The year action carries no arguments. Each of the other three keeps
 * its arguments in a private map keyed by argument name, and copies them into a fresh Bundle
 * whenever getArguments is called. Constructors and setters throw IllegalArgumentException on a
 * null string. equals and hashCode cover both the argument values and the action id.
 */
package com.zenvetor.uthme.ui.schedule_courses;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zenvetor.uthme.R;

import java.util.HashMap;

public class ScheduleFragmentDirections {
    private ScheduleFragmentDirections() {
    }

    /**
     * Both values are required, and a null scheduleCourseUID throws before any action object is
     * returned.
     */
    public static ActionScheduleFragmentToScheduleCoursesBottomSheetDialog actionScheduleFragmentToScheduleCoursesBottomSheetDialog(boolean unseen, String scheduleCourseUID) {
        return new ActionScheduleFragmentToScheduleCoursesBottomSheetDialog(unseen, scheduleCourseUID);
    }

    public static NavDirections actionScheduleFragmentToScheduleYearBottomSheetDialog() {
        return new ActionOnlyNavDirections(R.id.action_scheduleFragment_to_scheduleYearBottomSheetDialog);
    }

    /**
     * The fragmentTitle passed here reaches the edit screen, where
     * ScheduleCourseEditFragmentArgs.fromBundle reads it under the same key.
     */
    public static ActionScheduleFragmentToScheduleCourseEditFragment actionScheduleFragmentToScheduleCourseEditFragment(String fragmentTitle) {
        return new ActionScheduleFragmentToScheduleCourseEditFragment(fragmentTitle);
    }

    /**
     * The title is checked before the UID, so when both are null the error names
     * scheduleCourseTitle.
     */
    public static ActionScheduleFragmentToScheduleCourseDetailsFragment actionScheduleFragmentToScheduleCourseDetailsFragment(String scheduleCourseTitle, String scheduleCourseUID) {
        return new ActionScheduleFragmentToScheduleCourseDetailsFragment(scheduleCourseTitle, scheduleCourseUID);
    }

    /**
     * Carries a boolean unseen flag and a course UID to the courses bottom sheet.
     */
    public static class ActionScheduleFragmentToScheduleCoursesBottomSheetDialog implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionScheduleFragmentToScheduleCoursesBottomSheetDialog(boolean unseen, String scheduleCourseUID) {
            // The flag is stored boxed because the map holds objects; the constructor always
            // stores it, so the unboxing in getUnseen and getArguments always finds a value.
            this.arguments.put("unseen", Boolean.valueOf(unseen));
            if (scheduleCourseUID != null) {
                this.arguments.put("scheduleCourseUID", scheduleCourseUID);
                return;
            }
            throw new IllegalArgumentException("Argument \"scheduleCourseUID\" is marked as non-null but was passed a null value.");
        }

        public ActionScheduleFragmentToScheduleCoursesBottomSheetDialog setUnseen(boolean unseen) {
            this.arguments.put("unseen", Boolean.valueOf(unseen));
            return this;
        }

        /**
         * A null UID throws before the map is touched, so the UID stored earlier stays in place.
         */
        public ActionScheduleFragmentToScheduleCoursesBottomSheetDialog setScheduleCourseUID(String scheduleCourseUID) {
            if (scheduleCourseUID != null) {
                this.arguments.put("scheduleCourseUID", scheduleCourseUID);
                return this;
            }
            throw new IllegalArgumentException("Argument \"scheduleCourseUID\" is marked as non-null but was passed a null value.");
        }

        /**
         * The navigation library reads this id to resolve which destination the action leads to.
         */
        public int getActionId() {
            return R.id.action_scheduleFragment_to_scheduleCoursesBottomSheetDialog;
        }

        public Bundle getArguments() {
            // A new Bundle is built on each call, so changing the returned Bundle does not change
            // this action.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("unseen")) {
                bundle.putBoolean("unseen", ((Boolean) this.arguments.get("unseen")).booleanValue());
            }
            if (this.arguments.containsKey("scheduleCourseUID")) {
                bundle.putString("scheduleCourseUID", (String) this.arguments.get("scheduleCourseUID"));
            }
            return bundle;
        }

        public boolean getUnseen() {
            return ((Boolean) this.arguments.get("unseen")).booleanValue();
        }

        public String getScheduleCourseUID() {
            return (String) this.arguments.get("scheduleCourseUID");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionScheduleFragmentToScheduleCoursesBottomSheetDialog actionScheduleFragmentToScheduleCoursesBottomSheetDialog = (ActionScheduleFragmentToScheduleCoursesBottomSheetDialog) obj;
            // The presence of each key is compared before any value. unseen is compared as a
            // primitive, the UID with a null-aware String.equals, and the action id last.
            if (this.arguments.containsKey("unseen") != actionScheduleFragmentToScheduleCoursesBottomSheetDialog.arguments.containsKey("unseen") || getUnseen() != actionScheduleFragmentToScheduleCoursesBottomSheetDialog.getUnseen() || this.arguments.containsKey("scheduleCourseUID") != actionScheduleFragmentToScheduleCoursesBottomSheetDialog.arguments.containsKey("scheduleCourseUID")) {
                return false;
            }
            if (getScheduleCourseUID() == null ? actionScheduleFragmentToScheduleCoursesBottomSheetDialog.getScheduleCourseUID() == null : getScheduleCourseUID().equals(actionScheduleFragmentToScheduleCoursesBottomSheetDialog.getScheduleCourseUID())) {
                return getActionId() == actionScheduleFragmentToScheduleCoursesBottomSheetDialog.getActionId();
            }
            return false;
        }

        public int hashCode() {
            // With unseen true, this computes (1 + 31) * 31 = 992, adds the UID hash, multiplies
            // by 31 and adds the action id. With unseen false, it starts from 31 * 31 = 961.
            return (((((getUnseen() ? 1 : 0) + 31) * 31) + (getScheduleCourseUID() != null ? getScheduleCourseUID().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionScheduleFragmentToScheduleCoursesBottomSheetDialog(actionId=" + getActionId() + "){unseen=" + getUnseen() + ", scheduleCourseUID=" + getScheduleCourseUID() + "}";
        }
    }

    /**
     * Carries the non-null fragmentTitle to the course edit screen.
     */
    public static class ActionScheduleFragmentToScheduleCourseEditFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionScheduleFragmentToScheduleCourseEditFragment(String fragmentTitle) {
            if (fragmentTitle != null) {
                this.arguments.put("fragmentTitle", fragmentTitle);
                return;
            }
            throw new IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value.");
        }

        /**
         * Replaces the title set by the factory; a null title throws and leaves the previous title
         * in place.
         */
        public ActionScheduleFragmentToScheduleCourseEditFragment setFragmentTitle(String fragmentTitle) {
            if (fragmentTitle != null) {
                this.arguments.put("fragmentTitle", fragmentTitle);
                return this;
            }
            throw new IllegalArgumentException("Argument \"fragmentTitle\" is marked as non-null but was passed a null value.");
        }

        public int getActionId() {
            return R.id.action_scheduleFragment_to_scheduleCourseEditFragment;
        }

        /**
         * The key "fragmentTitle" must match the key ScheduleCourseEditFragmentArgs reads,
         * otherwise fromBundle on the receiving side throws for a missing argument.
         */
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("fragmentTitle")) {
                bundle.putString("fragmentTitle", (String) this.arguments.get("fragmentTitle"));
            }
            return bundle;
        }

        public String getFragmentTitle() {
            return (String) this.arguments.get("fragmentTitle");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionScheduleFragmentToScheduleCourseEditFragment actionScheduleFragmentToScheduleCourseEditFragment = (ActionScheduleFragmentToScheduleCourseEditFragment) obj;
            if (this.arguments.containsKey("fragmentTitle") != actionScheduleFragmentToScheduleCourseEditFragment.arguments.containsKey("fragmentTitle")) {
                return false;
            }
            // Equal titles are not enough on their own, because the action ids must match as well.
            if (getFragmentTitle() == null ? actionScheduleFragmentToScheduleCourseEditFragment.getFragmentTitle() == null : getFragmentTitle().equals(actionScheduleFragmentToScheduleCourseEditFragment.getFragmentTitle())) {
                return getActionId() == actionScheduleFragmentToScheduleCourseEditFragment.getActionId();
            }
            return false;
        }

        public int hashCode() {
            // For a title hash h this gives (h + 31) * 31 + actionId, so a hash of 0 yields 961
            // plus the action id.
            return (((getFragmentTitle() != null ? getFragmentTitle().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionScheduleFragmentToScheduleCourseEditFragment(actionId=" + getActionId() + "){fragmentTitle=" + getFragmentTitle() + "}";
        }
    }

    /**
     * Carries a course title and a course UID, both required, to the course details screen.
     */
    public static class ActionScheduleFragmentToScheduleCourseDetailsFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The title is stored before the UID is checked, but a null UID still throws, so no
         * half-filled action is returned.
         */
        private ActionScheduleFragmentToScheduleCourseDetailsFragment(String scheduleCourseTitle, String scheduleCourseUID) {
            if (scheduleCourseTitle != null) {
                this.arguments.put("scheduleCourseTitle", scheduleCourseTitle);
                if (scheduleCourseUID != null) {
                    this.arguments.put("scheduleCourseUID", scheduleCourseUID);
                    return;
                }
                throw new IllegalArgumentException("Argument \"scheduleCourseUID\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"scheduleCourseTitle\" is marked as non-null but was passed a null value.");
        }

        public ActionScheduleFragmentToScheduleCourseDetailsFragment setScheduleCourseTitle(String scheduleCourseTitle) {
            if (scheduleCourseTitle != null) {
                this.arguments.put("scheduleCourseTitle", scheduleCourseTitle);
                return this;
            }
            throw new IllegalArgumentException("Argument \"scheduleCourseTitle\" is marked as non-null but was passed a null value.");
        }

        public ActionScheduleFragmentToScheduleCourseDetailsFragment setScheduleCourseUID(String scheduleCourseUID) {
            if (scheduleCourseUID != null) {
                this.arguments.put("scheduleCourseUID", scheduleCourseUID);
                return this;
            }
            throw new IllegalArgumentException("Argument \"scheduleCourseUID\" is marked as non-null but was passed a null value.");
        }

        public int getActionId() {
            return R.id.action_scheduleFragment_to_scheduleCourseDetailsFragment;
        }

        /**
         * Each key is written only if present, and after construction both always are, because the
         * constructor stores both or throws.
         */
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("scheduleCourseTitle")) {
                bundle.putString("scheduleCourseTitle", (String) this.arguments.get("scheduleCourseTitle"));
            }
            if (this.arguments.containsKey("scheduleCourseUID")) {
                bundle.putString("scheduleCourseUID", (String) this.arguments.get("scheduleCourseUID"));
            }
            return bundle;
        }

        public String getScheduleCourseTitle() {
            return (String) this.arguments.get("scheduleCourseTitle");
        }

        public String getScheduleCourseUID() {
            return (String) this.arguments.get("scheduleCourseUID");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionScheduleFragmentToScheduleCourseDetailsFragment actionScheduleFragmentToScheduleCourseDetailsFragment = (ActionScheduleFragmentToScheduleCourseDetailsFragment) obj;
            if (this.arguments.containsKey("scheduleCourseTitle") != actionScheduleFragmentToScheduleCourseDetailsFragment.arguments.containsKey("scheduleCourseTitle")) {
                return false;
            }
            // This check is written in negated form and returns false early on a title mismatch,
            // so the UID is compared only when the titles agree.
            if (getScheduleCourseTitle() == null ? actionScheduleFragmentToScheduleCourseDetailsFragment.getScheduleCourseTitle() != null : !getScheduleCourseTitle().equals(actionScheduleFragmentToScheduleCourseDetailsFragment.getScheduleCourseTitle())) {
                return false;
            }
            if (this.arguments.containsKey("scheduleCourseUID") != actionScheduleFragmentToScheduleCourseDetailsFragment.arguments.containsKey("scheduleCourseUID")) {
                return false;
            }
            if (getScheduleCourseUID() == null ? actionScheduleFragmentToScheduleCourseDetailsFragment.getScheduleCourseUID() == null : getScheduleCourseUID().equals(actionScheduleFragmentToScheduleCourseDetailsFragment.getScheduleCourseUID())) {
                return getActionId() == actionScheduleFragmentToScheduleCourseDetailsFragment.getActionId();
            }
            return false;
        }

        public int hashCode() {
            // Folds the title hash, the UID hash and the action id from left to right with factor
            // 31. For example, title hash 1 and UID hash 2 give ((1 + 31) * 31 + 2) * 31 = 30814,
            // plus the action id.
            return (((((getScheduleCourseTitle() != null ? getScheduleCourseTitle().hashCode() : 0) + 31) * 31) + (getScheduleCourseUID() != null ? getScheduleCourseUID().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionScheduleFragmentToScheduleCourseDetailsFragment(actionId=" + getActionId() + "){scheduleCourseTitle=" + getScheduleCourseTitle() + ", scheduleCourseUID=" + getScheduleCourseUID() + "}";
        }
    }
}
