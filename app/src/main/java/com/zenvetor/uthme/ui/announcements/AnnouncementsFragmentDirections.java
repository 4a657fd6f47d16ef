/*
 * Builds the navigation actions that lead away from the announcements screen as NavDirections
 * objects, each pairing a fixed action resource id with a Bundle of arguments. The two actions
 * without arguments use ActionOnlyNavDirections. The two actions with arguments return their own
 * classes, which keep the values in a private HashMap keyed by argument name, reject null strings
 * as soon as they are passed, and copy the map into a new Bundle only when getArguments is called.
 * Each setter returns the same instance, so calls can be chained after a static factory method.
 * equals and hashCode cover the stored values and the action id.
 */
package com.zenvetor.uthme.ui.announcements;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zenvetor.uthme.R;

import java.util.HashMap;

public class AnnouncementsFragmentDirections {
  /**
   * The private constructor stops anyone creating an instance, so callers can only reach the
   * actions through the static factory methods.
   */
  private AnnouncementsFragmentDirections() {
  }

  /**
   * Leads to the pinned announcements list and carries only the action id, so the destination
   * receives no arguments from this call.
   */
  @NonNull
  public static NavDirections actionAnnouncementsFragmentToAnnouncementsPinnedFragment() {
    return new ActionOnlyNavDirections(R.id.action_announcementsFragment_to_announcementsPinnedFragment);
  }

  /**
   * Every string parameter is required. The constructor checks them in declaration order and
   * throws IllegalArgumentException naming the first one that is null, so no partly filled object
   * is ever returned.
   */
  @NonNull
  public static ActionAnnouncementsFragmentToAnnouncementDetailFragment actionAnnouncementsFragmentToAnnouncementDetailFragment(
      @NonNull String announcementUID, @NonNull String announcementTitle,
      @NonNull String announcementCategory, @NonNull String announcementDomain, @NonNull String link,
      boolean announcementPinned, @NonNull String announcementDate) {
    return new ActionAnnouncementsFragmentToAnnouncementDetailFragment(announcementUID, announcementTitle, announcementCategory, announcementDomain, link, announcementPinned, announcementDate);
  }

  /**
   * Opens the bottom sheet for one announcement. announcementUID must not be null, while unseen is
   * a primitive and cannot be missing.
   */
  @NonNull
  public static ActionAnnouncementsFragmentToAnnouncementsBottomSheetDialog actionAnnouncementsFragmentToAnnouncementsBottomSheetDialog(
      boolean unseen,
      @NonNull String announcementUID) {
    return new ActionAnnouncementsFragmentToAnnouncementsBottomSheetDialog(unseen, announcementUID);
  }

  /**
   * Leads to the eclass login destination with no arguments attached.
   */
  @NonNull
  public static NavDirections actionAnnouncementsFragmentToEclassLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_announcementsFragment_to_eclassLoginFragment);
  }

  /**
   * Holds the two bottom-sheet arguments until the navigation component asks for them through
   * getArguments and getActionId.
   */
  public static class ActionAnnouncementsFragmentToAnnouncementsBottomSheetDialog implements NavDirections {
    /**
     * The raw map holds boxed values: the boolean is stored as a Boolean and unboxed again by
     * getUnseen. Because both keys are set in the constructor, every later containsKey check on
     * this map is true.
     */
    private final HashMap arguments = new HashMap();

    /**
     * unseen is stored before the null check on announcementUID. If that check throws, the
     * constructor fails and the instance is never handed to a caller.
     */
    private ActionAnnouncementsFragmentToAnnouncementsBottomSheetDialog(boolean unseen,
        @NonNull String announcementUID) {
      this.arguments.put("unseen", unseen);
      if (announcementUID == null) {
        throw new IllegalArgumentException("Argument \"announcementUID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementUID", announcementUID);
    }

    @NonNull
    public ActionAnnouncementsFragmentToAnnouncementsBottomSheetDialog setUnseen(boolean unseen) {
      this.arguments.put("unseen", unseen);
      return this;
    }

    @NonNull
    public ActionAnnouncementsFragmentToAnnouncementsBottomSheetDialog setAnnouncementUID(
        @NonNull String announcementUID) {
      // The check runs before the put, so the map never holds null under announcementUID and
      // getAnnouncementUID keeps its @NonNull promise.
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
      // A new Bundle is built on every call, so editing the returned Bundle leaves the stored
      // values alone. For example, unseen=true and announcementUID="a1" give a Bundle with the
      // boolean true under "unseen" and the string "a1" under "announcementUID". The receiving
      // screen must read the same key names.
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
    @IdRes
    public int getActionId() {
      // The id is the same for every instance of this class. It is still compared in equals and
      // mixed into hashCode, so instances of the two argument classes never compare equal through
      // a shared id.
      return R.id.action_announcementsFragment_to_announcementsBottomSheetDialog;
    }

    @SuppressWarnings("unchecked")
    public boolean getUnseen() {
      // The cast unboxes the stored Boolean. This depends on the constructor having always put
      // "unseen"; reading a key that was never set would unbox null and throw
      // NullPointerException.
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
      ActionAnnouncementsFragmentToAnnouncementsBottomSheetDialog that = (ActionAnnouncementsFragmentToAnnouncementsBottomSheetDialog) object;
      // Whether each key is present is compared before its value. An instance that lacks a key
      // therefore differs from one that has it, even before the values are looked at.
      if (arguments.containsKey("unseen") != that.arguments.containsKey("unseen")) {
        return false;
      }
      if (getUnseen() != that.getUnseen()) {
        return false;
      }
      if (arguments.containsKey("announcementUID") != that.arguments.containsKey("announcementUID")) {
        return false;
      }
      // The string comparison allows for null on both sides: two nulls match, and one null against
      // a value does not.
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
      int result = 1;
      // The hash starts at 1 and is multiplied by 31 before each field is added. With unseen=true,
      // a UID hash of h and action id a, it works out to ((1*31+1)*31+h)*31+a, that is
      // (992+h)*31+a. Any overflow wraps silently in int arithmetic. Equal objects get equal
      // hashes because the same fields feed both methods.
      result = 31 * result + (getUnseen() ? 1 : 0);
      result = 31 * result + (getAnnouncementUID() != null ? getAnnouncementUID().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id and both arguments, which is readable in logs and in assertion
      // messages.
      return "ActionAnnouncementsFragmentToAnnouncementsBottomSheetDialog(actionId=" + getActionId() + "){"
          + "unseen=" + getUnseen()
          + ", announcementUID=" + getAnnouncementUID()
          + "}";
    }
  }

  /**
   * Carries the seven values that the detail screen needs to show one announcement without loading
   * it again. Six of them are strings that must not be null, plus the boolean pinned flag.
   */
  public static class ActionAnnouncementsFragmentToAnnouncementDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The checks and puts alternate in parameter order. A null title therefore throws only after
     * announcementUID has been stored, but the exception stops the instance from ever being used.
     */
    private ActionAnnouncementsFragmentToAnnouncementDetailFragment(
        @NonNull String announcementUID, @NonNull String announcementTitle,
        @NonNull String announcementCategory, @NonNull String announcementDomain, @NonNull String link,
        boolean announcementPinned, @NonNull String announcementDate) {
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
      // announcementPinned is a primitive, so it needs no null check and is boxed to Boolean when
      // it is stored.
      this.arguments.put("announcementPinned", announcementPinned);
      if (announcementDate == null) {
        throw new IllegalArgumentException("Argument \"announcementDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementDate", announcementDate);
    }

    /**
     * Each setter below overwrites one key and returns this. The string setters reject null in the
     * same way as the constructor, so the rule that no stored string is null holds after any chain
     * of calls.
     */
    @NonNull
    public ActionAnnouncementsFragmentToAnnouncementDetailFragment setAnnouncementUID(
        @NonNull String announcementUID) {
      if (announcementUID == null) {
        throw new IllegalArgumentException("Argument \"announcementUID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementUID", announcementUID);
      return this;
    }

    @NonNull
    public ActionAnnouncementsFragmentToAnnouncementDetailFragment setAnnouncementTitle(
        @NonNull String announcementTitle) {
      if (announcementTitle == null) {
        throw new IllegalArgumentException("Argument \"announcementTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementTitle", announcementTitle);
      return this;
    }

    @NonNull
    public ActionAnnouncementsFragmentToAnnouncementDetailFragment setAnnouncementCategory(
        @NonNull String announcementCategory) {
      if (announcementCategory == null) {
        throw new IllegalArgumentException("Argument \"announcementCategory\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementCategory", announcementCategory);
      return this;
    }

    @NonNull
    public ActionAnnouncementsFragmentToAnnouncementDetailFragment setAnnouncementDomain(
        @NonNull String announcementDomain) {
      if (announcementDomain == null) {
        throw new IllegalArgumentException("Argument \"announcementDomain\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementDomain", announcementDomain);
      return this;
    }

    @NonNull
    public ActionAnnouncementsFragmentToAnnouncementDetailFragment setLink(@NonNull String link) {
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("link", link);
      return this;
    }

    /**
     * Only this setter and the constructor write "announcementPinned", and both store a boxed
     * boolean, so the unboxing in getAnnouncementPinned always finds a value.
     */
    @NonNull
    public ActionAnnouncementsFragmentToAnnouncementDetailFragment setAnnouncementPinned(
        boolean announcementPinned) {
      this.arguments.put("announcementPinned", announcementPinned);
      return this;
    }

    @NonNull
    public ActionAnnouncementsFragmentToAnnouncementDetailFragment setAnnouncementDate(
        @NonNull String announcementDate) {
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
      // The seven values are copied under the same keys they use in the map: six with putString
      // and the pinned flag with putBoolean. Renaming a key here without also renaming it on the
      // receiving side would leave the detail screen with a missing argument.
      Bundle __result = new Bundle();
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
        __result.putBoolean("announcementPinned", announcementPinned);
      }
      if (arguments.containsKey("announcementDate")) {
        String announcementDate = (String) arguments.get("announcementDate");
        __result.putString("announcementDate", announcementDate);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The detail action id is fixed for this class and is compared in equals after all the
      // argument fields.
      return R.id.action_announcementsFragment_to_announcementDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAnnouncementUID() {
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
      // Unboxes the stored Boolean. The constructor always sets this key, so the cast never sees
      // null.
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
      ActionAnnouncementsFragmentToAnnouncementDetailFragment that = (ActionAnnouncementsFragmentToAnnouncementDetailFragment) object;
      // The same check is repeated for each of the seven keys in declaration order: first whether
      // the key is present, then whether the values match, returning false at the first
      // difference.
      if (arguments.containsKey("announcementUID") != that.arguments.containsKey("announcementUID")) {
        return false;
      }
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
      // Primitive booleans are compared with != after unboxing, while the string fields around
      // this one use equals.
      if (getAnnouncementPinned() != that.getAnnouncementPinned()) {
        return false;
      }
      if (arguments.containsKey("announcementDate") != that.arguments.containsKey("announcementDate")) {
        return false;
      }
      if (getAnnouncementDate() != null ? !getAnnouncementDate().equals(that.getAnnouncementDate()) : that.getAnnouncementDate() != null) {
        return false;
      }
      // The action id is compared last, once every argument has matched.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // The fields are mixed in the same order used by equals. Reordering these lines would change
      // the hash values but keep them consistent with equals, since every field is still included.
      int result = 1;
      result = 31 * result + (getAnnouncementUID() != null ? getAnnouncementUID().hashCode() : 0);
      result = 31 * result + (getAnnouncementTitle() != null ? getAnnouncementTitle().hashCode() : 0);
      result = 31 * result + (getAnnouncementCategory() != null ? getAnnouncementCategory().hashCode() : 0);
      result = 31 * result + (getAnnouncementDomain() != null ? getAnnouncementDomain().hashCode() : 0);
      result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
      // The pinned flag adds 1 or 0, the same encoding the bottom-sheet class uses for unseen.
      result = 31 * result + (getAnnouncementPinned() ? 1 : 0);
      result = 31 * result + (getAnnouncementDate() != null ? getAnnouncementDate().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints every argument in the same order as the constructor parameters, which makes it easy
      // to compare two instances that equals has rejected.
      return "ActionAnnouncementsFragmentToAnnouncementDetailFragment(actionId=" + getActionId() + "){"
          + "announcementUID=" + getAnnouncementUID()
          + ", announcementTitle=" + getAnnouncementTitle()
          + ", announcementCategory=" + getAnnouncementCategory()
          + ", announcementDomain=" + getAnnouncementDomain()
          + ", link=" + getLink()
          + ", announcementPinned=" + getAnnouncementPinned()
          + ", announcementDate=" + getAnnouncementDate()
          + "}";
    }
  }
}
