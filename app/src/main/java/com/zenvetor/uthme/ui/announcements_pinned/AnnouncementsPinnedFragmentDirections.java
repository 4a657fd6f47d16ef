/*
 * Provides the two navigation actions that lead away from the pinned announcements screen. One
 * goes to an announcement detail screen and carries seven values; the other goes to a bottom sheet
 * and carries an "unseen" flag and an announcement UID. Each static factory builds an action
 * object that stores its values in a map keyed by argument name, and chained setters may replace
 * those values. getArguments copies the values into a Bundle under the same keys, and getActionId
 * names the action resource; a navigation controller given the object reads both. The bottom-sheet
 * keys match the ones AnnouncementsModalBottomSheetArgs.fromBundle requires.
 */
package com.zenvetor.uthme.ui.announcements_pinned;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zenvetor.uthme.R;

import java.util.HashMap;

/**
 * The navigation actions leading away from AnnouncementsPinnedFragment
 */
public class AnnouncementsPinnedFragmentDirections {

    /**
     * Private and empty, so the class serves only to hold the static factories.
     */
    private AnnouncementsPinnedFragmentDirections() {
    }

    /**
     * Every String parameter must be non-null. The action constructor checks them in parameter
     * order and throws IllegalArgumentException at the first null, so no partly checked action is
     * returned.
     */
    @NonNull
    public static ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment actionAnnouncementsPinnedFragmentToAnnouncementDetailFragment(@NonNull String announcementUID, @NonNull String announcementTitle, @NonNull String announcementCategory, @NonNull String announcementDomain, @NonNull String link, boolean announcementPinned, @NonNull String announcementDate) {
        return new ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment(announcementUID, announcementTitle, announcementCategory, announcementDomain, link, announcementPinned, announcementDate);
    }

    /**
     * Returns a fresh action on each call; the caller can chain setUnseen or setAnnouncementUID on
     * it before navigating.
     */
    @NonNull
    public static ActionAnnouncementsPinnedFragmentToAnnouncementsBottomSheetDialog actionAnnouncementsPinnedFragmentToAnnouncementsBottomSheetDialog(boolean unseen, @NonNull String announcementUID) {
        return new ActionAnnouncementsPinnedFragmentToAnnouncementsBottomSheetDialog(unseen, announcementUID);
    }

    public static class ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment implements NavDirections {

        /**
         * Maps each argument name to its boxed value. The constructor puts all seven keys, so the
         * getters below can cast and, for the boolean, unbox without meeting a missing key.
         */
        private final HashMap arguments = new HashMap<>();

        /**
         * Private, so instances come only from the factory method. Each value is checked before it
         * is stored, and a null argument stops construction with an exception that names that
         * argument.
         */
        private ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment(@NonNull String announcementUID, @NonNull String announcementTitle, @NonNull String announcementCategory, @NonNull String announcementDomain, @NonNull String link, boolean announcementPinned, @NonNull String announcementDate) {
            if (announcementUID == null) {
                throw new IllegalArgumentException("Argument \"announcementUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementUID", announcementUID);
            if (announcementTitle == null) {
                throw new IllegalArgumentException("Argument \"announcementTitle\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementTitle", announcementTitle);
            if (announcementCategory == null) {
                throw new IllegalArgumentException("Argument \"announcementCategory\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementCategory", announcementCategory);
            if (announcementDomain == null) {
                throw new IllegalArgumentException("Argument \"announcementDomain\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementDomain", announcementDomain);
            if (link == null) {
                throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("link", link);
            // The boolean has no null check because a primitive cannot be null; it is boxed into
            // the map as a Boolean.
            this.arguments.put("announcementPinned", announcementPinned);
            if (announcementDate == null) {
                throw new IllegalArgumentException("Argument \"announcementDate\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementDate", announcementDate);
        }

        @NonNull
        public ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment setAnnouncementUID(@NonNull String announcementUID) {
            if (announcementUID == null) {
                throw new IllegalArgumentException("Argument \"announcementUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementUID", announcementUID);
            return this;
        }

        @NonNull
        public ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment setAnnouncementTitle(@NonNull String announcementTitle) {
            if (announcementTitle == null) {
                throw new IllegalArgumentException("Argument \"announcementTitle\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementTitle", announcementTitle);
            return this;
        }

        @NonNull
        public ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment setAnnouncementCategory(@NonNull String announcementCategory) {
            if (announcementCategory == null) {
                throw new IllegalArgumentException("Argument \"announcementCategory\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementCategory", announcementCategory);
            return this;
        }

        @NonNull
        public ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment setAnnouncementDomain(@NonNull String announcementDomain) {
            if (announcementDomain == null) {
                throw new IllegalArgumentException("Argument \"announcementDomain\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementDomain", announcementDomain);
            return this;
        }

        @NonNull
        public ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment setLink(@NonNull String link) {
            if (link == null) {
                throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("link", link);
            return this;
        }

        @NonNull
        public ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment setAnnouncementPinned(boolean announcementPinned) {
            this.arguments.put("announcementPinned", announcementPinned);
            return this;
        }

        @NonNull
        public ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment setAnnouncementDate(@NonNull String announcementDate) {
            if (announcementDate == null) {
                throw new IllegalArgumentException("Argument \"announcementDate\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementDate", announcementDate);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Builds a new Bundle on every call, so changes to a returned bundle never reach the
            // stored map or later calls.
            Bundle __result = new Bundle();
            // Each key is copied only when it is present. Since the constructor stores all seven,
            // the bundle always holds seven entries: six strings and one boolean.
            if (arguments.containsKey("announcementUID")) {
                String announcementUID = (String) arguments.get("announcementUID");
                __result.putString("announcementUID", announcementUID);
            }
            if (arguments.containsKey("announcementTitle")) {
                String announcementTitle = (String) arguments.get("announcementTitle");
                __result.putString("announcementTitle", announcementTitle);
            }
            if (arguments.containsKey("announcementCategory")) {
                String announcementCategory = (String) arguments.get("announcementCategory");
                __result.putString("announcementCategory", announcementCategory);
            }
            if (arguments.containsKey("announcementDomain")) {
                String announcementDomain = (String) arguments.get("announcementDomain");
                __result.putString("announcementDomain", announcementDomain);
            }
            if (arguments.containsKey("link")) {
                String link = (String) arguments.get("link");
                __result.putString("link", link);
            }
            if (arguments.containsKey("announcementPinned")) {
                boolean announcementPinned = (boolean) arguments.get("announcementPinned");
                // The flag goes in as a boolean, so the receiving side must read it back with
                // getBoolean; the other six entries are strings.
                __result.putBoolean("announcementPinned", announcementPinned);
            }
            if (arguments.containsKey("announcementDate")) {
                String announcementDate = (String) arguments.get("announcementDate");
                __result.putString("announcementDate", announcementDate);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The action id is a resource constant; together with the bundle it tells the
            // navigation controller which destination to open.
            return R.id.action_announcementsPinnedFragment_to_announcementDetailFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAnnouncementUID() {
            // The cast relies on only Strings being stored under this key, which the constructor
            // and setAnnouncementUID enforce.
            return (String) arguments.get("announcementUID");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAnnouncementTitle() {
            return (String) arguments.get("announcementTitle");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAnnouncementCategory() {
            return (String) arguments.get("announcementCategory");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAnnouncementDomain() {
            return (String) arguments.get("announcementDomain");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getLink() {
            return (String) arguments.get("link");
        }

        @SuppressWarnings("unchecked")
        public boolean getAnnouncementPinned() {
            // Unboxes the stored Boolean; the constructor always stores it, so this never meets a
            // missing key.
            return (boolean) arguments.get("announcementPinned");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAnnouncementDate() {
            return (String) arguments.get("announcementDate");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment that = (ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment) object;
            // For each argument, the presence of its key is compared first and then its value; the
            // first mismatch returns false.
            if (arguments.containsKey("announcementUID") != that.arguments.containsKey("announcementUID")) {
                return false;
            }
            // Values are compared with equals, not ==, so two distinct String objects with the
            // same text count as equal, and a null on both sides also counts as equal.
            if (getAnnouncementUID() != null ? !getAnnouncementUID().equals(that.getAnnouncementUID()) : that.getAnnouncementUID() != null) {
                return false;
            }
            if (arguments.containsKey("announcementTitle") != that.arguments.containsKey("announcementTitle")) {
                return false;
            }
            if (getAnnouncementTitle() != null ? !getAnnouncementTitle().equals(that.getAnnouncementTitle()) : that.getAnnouncementTitle() != null) {
                return false;
            }
            if (arguments.containsKey("announcementCategory") != that.arguments.containsKey("announcementCategory")) {
                return false;
            }
            if (getAnnouncementCategory() != null ? !getAnnouncementCategory().equals(that.getAnnouncementCategory()) : that.getAnnouncementCategory() != null) {
                return false;
            }
            if (arguments.containsKey("announcementDomain") != that.arguments.containsKey("announcementDomain")) {
                return false;
            }
            if (getAnnouncementDomain() != null ? !getAnnouncementDomain().equals(that.getAnnouncementDomain()) : that.getAnnouncementDomain() != null) {
                return false;
            }
            if (arguments.containsKey("link") != that.arguments.containsKey("link")) {
                return false;
            }
            if (getLink() != null ? !getLink().equals(that.getLink()) : that.getLink() != null) {
                return false;
            }
            if (arguments.containsKey("announcementPinned") != that.arguments.containsKey("announcementPinned")) {
                return false;
            }
            if (getAnnouncementPinned() != that.getAnnouncementPinned()) {
                return false;
            }
            if (arguments.containsKey("announcementDate") != that.arguments.containsKey("announcementDate")) {
                return false;
            }
            if (getAnnouncementDate() != null ? !getAnnouncementDate().equals(that.getAnnouncementDate()) : that.getAnnouncementDate() != null) {
                return false;
            }
            // The action id is part of equality, alongside the seven values.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the seven values and then the action id into one int with factor 31, in the
            // same order equals compares them, so equal actions get equal hashes. Null strings
            // count as 0, and overflow wraps.
            int result = 1;
            result = 31 * result + (getAnnouncementUID() != null ? getAnnouncementUID().hashCode() : 0);
            result = 31 * result + (getAnnouncementTitle() != null ? getAnnouncementTitle().hashCode() : 0);
            result = 31 * result + (getAnnouncementCategory() != null ? getAnnouncementCategory().hashCode() : 0);
            result = 31 * result + (getAnnouncementDomain() != null ? getAnnouncementDomain().hashCode() : 0);
            result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
            result = 31 * result + (getAnnouncementPinned() ? 1 : 0);
            result = 31 * result + (getAnnouncementDate() != null ? getAnnouncementDate().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id first, then each value through its getter, so the text shows
            // the same values that getArguments would send.
            return "ActionAnnouncementsPinnedFragmentToAnnouncementDetailFragment(actionId=" + getActionId() + "){" +
                    "announcementUID=" + getAnnouncementUID() +
                    ", announcementTitle=" + getAnnouncementTitle() +
                    ", announcementCategory=" + getAnnouncementCategory() +
                    ", announcementDomain=" + getAnnouncementDomain() +
                    ", link=" + getLink() +
                    ", announcementPinned=" + getAnnouncementPinned() +
                    ", announcementDate=" + getAnnouncementDate() +
                    "}";
        }
    }

    public static class ActionAnnouncementsPinnedFragmentToAnnouncementsBottomSheetDialog implements NavDirections {

        /**
         * Holds "unseen" and "announcementUID"; the constructor always stores both.
         */
        private final HashMap arguments = new HashMap<>();

        /**
         * "unseen" is stored before the UID check, but a null UID throws, so no object reaches the
         * caller in that case.
         */
        private ActionAnnouncementsPinnedFragmentToAnnouncementsBottomSheetDialog(boolean unseen, @NonNull String announcementUID) {
            this.arguments.put("unseen", unseen);
            if (announcementUID == null) {
                throw new IllegalArgumentException("Argument \"announcementUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementUID", announcementUID);
        }

        @NonNull
        public ActionAnnouncementsPinnedFragmentToAnnouncementsBottomSheetDialog setUnseen(boolean unseen) {
            // Returns this so the call can be chained after the factory; a primitive flag needs no
            // null check.
            this.arguments.put("unseen", unseen);
            return this;
        }

        @NonNull
        public ActionAnnouncementsPinnedFragmentToAnnouncementsBottomSheetDialog setAnnouncementUID(@NonNull String announcementUID) {
            if (announcementUID == null) {
                throw new IllegalArgumentException("Argument \"announcementUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("announcementUID", announcementUID);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Writes at most the two entries, under the key names that
            // AnnouncementsModalBottomSheetArgs.fromBundle requires; if either were missing, that
            // method would throw.
            Bundle __result = new Bundle();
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
        public int getActionId() {
            // Returned as is; equals and hashCode both fold it in.
            return R.id.action_announcementsPinnedFragment_to_announcementsBottomSheetDialog;
        }

        @SuppressWarnings("unchecked")
        public boolean getUnseen() {
            // Unboxes the stored flag; the constructor stores it before anything else, so the key
            // is present on every instance.
            return (boolean) arguments.get("unseen");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAnnouncementUID() {
            return (String) arguments.get("announcementUID");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionAnnouncementsPinnedFragmentToAnnouncementsBottomSheetDialog that = (ActionAnnouncementsPinnedFragmentToAnnouncementsBottomSheetDialog) object;
            // Compares in the same order as the hash below: flag presence and value, then UID
            // presence and value, then the action id.
            if (arguments.containsKey("unseen") != that.arguments.containsKey("unseen")) {
                return false;
            }
            if (getUnseen() != that.getUnseen()) {
                return false;
            }
            if (arguments.containsKey("announcementUID") != that.arguments.containsKey("announcementUID")) {
                return false;
            }
            if (getAnnouncementUID() != null ? !getAnnouncementUID().equals(that.getAnnouncementUID()) : that.getAnnouncementUID() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Worked example: with unseen false, a UID hash h and an action id a, the result goes
            // from 1 to 31, then to 961+h, then to 31*(961+h)+a = 29791+31h+a, all in wrapping int
            // arithmetic.
            int result = 1;
            result = 31 * result + (getUnseen() ? 1 : 0);
            result = 31 * result + (getAnnouncementUID() != null ? getAnnouncementUID().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id ahead of the two values in braces; both getters run, so this
            // relies on both keys being present.
            return "ActionAnnouncementsPinnedFragmentToAnnouncementsBottomSheetDialog(actionId=" + getActionId() + "){" +
                    "unseen=" + getUnseen() +
                    ", announcementUID=" + getAnnouncementUID() +
                    "}";
        }
    }
}
