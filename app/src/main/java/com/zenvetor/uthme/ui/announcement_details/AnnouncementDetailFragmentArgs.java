/*
 * Holds the seven values passed when opening the announcement detail screen and moves them between
 * an Android Bundle and typed getters, as the Navigation component's NavArgs contract expects.
 * fromBundle checks that every key is present and every string is non-null, then copies the values
 * into a private map. toBundle writes that map back under the same keys, so a round trip gives an
 * equal object. The nested Builder keeps its own map, filled either from an existing instance or
 * from all seven values at once, and build() copies that map into a new instance. Getters on both
 * classes read the map by key and cast the stored value back to String or boolean.
 */
package com.zenvetor.uthme.ui.announcement_details;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Instances do not change after creation: the map is written only inside fromBundle and the
 * private copying constructor, and no public method modifies it afterwards.
 */
public class AnnouncementDetailFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name, with each string argument stored as a String and the pinned flag as a
   * boxed Boolean. Every instance from fromBundle or Builder.build holds all seven keys, and the
   * getters and the unboxing in getAnnouncementPinned depend on that.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map key by key before returning the instance.
   */
  private AnnouncementDetailFragmentArgs() {
  }

  /**
   * Copies the entries instead of keeping the given map, so later setter calls on the Builder that
   * supplied it cannot alter an instance that is already built.
   */
  private AnnouncementDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Validates in a fixed order: UID, title, category, domain, link, pinned, date. The first
   * missing key or null string stops parsing with IllegalArgumentException, so a Bundle lacking
   * both title and date reports only the title. No argument has a fallback value.
   */
  @NonNull
  public static AnnouncementDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AnnouncementDetailFragmentArgs __result = new AnnouncementDetailFragmentArgs();
    // Sets the loader the Bundle uses if it has to unparcel its contents, before the first
    // containsKey call reads them.
    bundle.setClassLoader(AnnouncementDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("announcementUID")) {
      String announcementUID;
      // Bundle.getString returns null both for an explicit null and for a value of another type
      // stored under this key, so either case ends in the exception below. The same holds for the
      // other string keys.
      announcementUID = bundle.getString("announcementUID");
      if (announcementUID == null) {
        throw new IllegalArgumentException("Argument \"announcementUID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("announcementUID", announcementUID);
    } else {
      throw new IllegalArgumentException("Required argument \"announcementUID\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("announcementTitle")) {
      String announcementTitle;
      announcementTitle = bundle.getString("announcementTitle");
      if (announcementTitle == null) {
        throw new IllegalArgumentException("Argument \"announcementTitle\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("announcementTitle", announcementTitle);
    } else {
      throw new IllegalArgumentException("Required argument \"announcementTitle\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("announcementCategory")) {
      String announcementCategory;
      announcementCategory = bundle.getString("announcementCategory");
      if (announcementCategory == null) {
        throw new IllegalArgumentException("Argument \"announcementCategory\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("announcementCategory", announcementCategory);
    } else {
      throw new IllegalArgumentException("Required argument \"announcementCategory\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("announcementDomain")) {
      String announcementDomain;
      announcementDomain = bundle.getString("announcementDomain");
      if (announcementDomain == null) {
        throw new IllegalArgumentException("Argument \"announcementDomain\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("announcementDomain", announcementDomain);
    } else {
      throw new IllegalArgumentException("Required argument \"announcementDomain\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("link")) {
      String link;
      link = bundle.getString("link");
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("link", link);
    } else {
      throw new IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("announcementPinned")) {
      boolean announcementPinned;
      // Only presence is checked for the flag. getBoolean yields false when the stored value is
      // not a boolean, so a wrongly typed value raises no exception here.
      announcementPinned = bundle.getBoolean("announcementPinned");
      // Autoboxed to Boolean for the raw map, and getAnnouncementPinned unboxes it again.
      __result.arguments.put("announcementPinned", announcementPinned);
    } else {
      throw new IllegalArgumentException("Required argument \"announcementPinned\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("announcementDate")) {
      String announcementDate;
      announcementDate = bundle.getString("announcementDate");
      if (announcementDate == null) {
        throw new IllegalArgumentException("Argument \"announcementDate\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("announcementDate", announcementDate);
    } else {
      throw new IllegalArgumentException("Required argument \"announcementDate\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Each getter casts the stored Object back to its type. The cast cannot fail for maps filled by
   * this class, because each key is only ever given one type.
   */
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

  /**
   * Unboxing would throw NullPointerException if the key were absent, but none of the construction
   * paths here create an instance without it.
   */
  @SuppressWarnings("unchecked")
  public boolean getAnnouncementPinned() {
    return (boolean) arguments.get("announcementPinned");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAnnouncementDate() {
    return (String) arguments.get("announcementDate");
  }

  /**
   * Writes back only keys present in the map, under the names fromBundle expects, so
   * fromBundle(args.toBundle()) equals args. Because all seven keys are present in every instance,
   * each containsKey test here is true in practice.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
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
      // The cast to boolean unboxes the stored Boolean before putBoolean.
      boolean announcementPinned = (boolean) arguments.get("announcementPinned");
      __result.putBoolean("announcementPinned", announcementPinned);
    }
    if (arguments.containsKey("announcementDate")) {
      String announcementDate = (String) arguments.get("announcementDate");
      __result.putString("announcementDate", announcementDate);
    }
    return __result;
  }

  /**
   * Compares the seven arguments one at a time: first whether the key is present on both sides,
   * then its value. It returns false at the first difference, comparing strings with equals and
   * the pinned flag with ==.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AnnouncementDetailFragmentArgs that = (AnnouncementDetailFragmentArgs) object;
    if (arguments.containsKey("announcementUID") != that.arguments.containsKey("announcementUID")) {
      return false;
    }
    // The null branch treats two absent values as equal. Since every key is present, it reduces to
    // a plain equals call.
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
    return true;
  }

  /**
   * Folds the seven values in declaration order with multiplier 31, starting from 1, so objects
   * that are equal under equals give the same hash. For example, after the UID step the result is
   * 31 plus the UID's hash. The pinned step later adds 1 for true or 0 for false to 31 times the
   * running value. Overflow wraps as ordinary int arithmetic.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getAnnouncementUID() != null ? getAnnouncementUID().hashCode() : 0);
    result = 31 * result + (getAnnouncementTitle() != null ? getAnnouncementTitle().hashCode() : 0);
    result = 31 * result + (getAnnouncementCategory() != null ? getAnnouncementCategory().hashCode() : 0);
    result = 31 * result + (getAnnouncementDomain() != null ? getAnnouncementDomain().hashCode() : 0);
    result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
    result = 31 * result + (getAnnouncementPinned() ? 1 : 0);
    result = 31 * result + (getAnnouncementDate() != null ? getAnnouncementDate().hashCode() : 0);
    return result;
  }

  /**
   * Lists every argument by name for logging or debugging, with string values shown unquoted.
   */
  @Override
  public String toString() {
    return "AnnouncementDetailFragmentArgs{"
        + "announcementUID=" + getAnnouncementUID()
        + ", announcementTitle=" + getAnnouncementTitle()
        + ", announcementCategory=" + getAnnouncementCategory()
        + ", announcementDomain=" + getAnnouncementDomain()
        + ", link=" + getLink()
        + ", announcementPinned=" + getAnnouncementPinned()
        + ", announcementDate=" + getAnnouncementDate()
        + "}";
  }

  /**
   * Lets a caller assemble or change a set of arguments before producing an instance. Its map is
   * separate from any instance it was copied from or builds.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies every entry of an existing instance, so setters called afterwards change only this
     * builder and leave the original untouched.
     */
    public Builder(AnnouncementDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Requires every argument up front, so a builder made this way holds all seven keys. Nulls are
     * checked in parameter order, and a null string throws before any later value is stored.
     */
    public Builder(@NonNull String announcementUID, @NonNull String announcementTitle,
        @NonNull String announcementCategory, @NonNull String announcementDomain,
        @NonNull String link, boolean announcementPinned, @NonNull String announcementDate) {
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
      // The flag is a primitive and cannot be null, so it is stored without a check.
      this.arguments.put("announcementPinned", announcementPinned);
      if (announcementDate == null) {
        throw new IllegalArgumentException("Argument \"announcementDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementDate", announcementDate);
    }

    /**
     * May be called repeatedly. Each call returns a new instance holding a snapshot of the
     * builder's map at that moment.
     */
    @NonNull
    public AnnouncementDetailFragmentArgs build() {
      AnnouncementDetailFragmentArgs result = new AnnouncementDetailFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter rejects null the same way the constructor does and returns this builder, so
     * calls chain, for example setLink(...).setAnnouncementPinned(true).build().
     */
    @NonNull
    public Builder setAnnouncementUID(@NonNull String announcementUID) {
      if (announcementUID == null) {
        throw new IllegalArgumentException("Argument \"announcementUID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementUID", announcementUID);
      return this;
    }

    @NonNull
    public Builder setAnnouncementTitle(@NonNull String announcementTitle) {
      if (announcementTitle == null) {
        throw new IllegalArgumentException("Argument \"announcementTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementTitle", announcementTitle);
      return this;
    }

    @NonNull
    public Builder setAnnouncementCategory(@NonNull String announcementCategory) {
      if (announcementCategory == null) {
        throw new IllegalArgumentException("Argument \"announcementCategory\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementCategory", announcementCategory);
      return this;
    }

    @NonNull
    public Builder setAnnouncementDomain(@NonNull String announcementDomain) {
      if (announcementDomain == null) {
        throw new IllegalArgumentException("Argument \"announcementDomain\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementDomain", announcementDomain);
      return this;
    }

    @NonNull
    public Builder setLink(@NonNull String link) {
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("link", link);
      return this;
    }

    @NonNull
    public Builder setAnnouncementPinned(boolean announcementPinned) {
      this.arguments.put("announcementPinned", announcementPinned);
      return this;
    }

    @NonNull
    public Builder setAnnouncementDate(@NonNull String announcementDate) {
      if (announcementDate == null) {
        throw new IllegalArgumentException("Argument \"announcementDate\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("announcementDate", announcementDate);
      return this;
    }

    /**
     * These getters read the builder's current map, so they reflect every setter called since
     * construction.
     */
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

    /**
     * Unboxes like the outer getter. Both builder constructors store this key, so it is present
     * and the unboxing succeeds.
     */
    @SuppressWarnings("unchecked")
    public boolean getAnnouncementPinned() {
      return (boolean) arguments.get("announcementPinned");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAnnouncementDate() {
      return (String) arguments.get("announcementDate");
    }
  }
}
