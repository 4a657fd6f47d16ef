/*
 * Reads and writes the two required string arguments of the food details screen, fragment_title
 * and foodMenuUID. fromBundle takes an incoming Bundle and throws if either key is missing or
 * holds null, so an object made that way always holds both values. toBundle writes the same keys
 * back out. The nested Builder starts either from an existing object or from two values, lets them
 * be changed, and hands its map to a private constructor in build. equals and hashCode look only
 * at the two stored strings.
 */
package com.zenvetor.uthme.ui.food_details;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FoodDetailsFragmentArgs implements NavArgs {
    /**
     * The raw map is keyed by the bundle key names and is the only state. The getters cast its
     * values back to String.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the map itself.
     */
    private FoodDetailsFragmentArgs() {
    }

    /**
     * Copies the builder's entries, so later setter calls on that builder do not reach an object
     * that has already been built.
     */
    private FoodDetailsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static FoodDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FoodDetailsFragmentArgs __result = new FoodDetailsFragmentArgs();
        // Sets the loader that the Bundle uses to unpack values, before any key is read.
        bundle.setClassLoader(FoodDetailsFragmentArgs.class.getClassLoader());
        // Each key gets two checks: an absent key throws, and a key present with a null value also
        // throws. For example, a Bundle holding only fragment_title="Lunch" passes the first block
        // and fails on foodMenuUID.
        if (bundle.containsKey("fragment_title")) {
            String fragmentTitle;
            fragmentTitle = bundle.getString("fragment_title");
            if (fragmentTitle == null) {
                throw new IllegalArgumentException("Argument \"fragment_title\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("fragment_title", fragmentTitle);
        } else {
            throw new IllegalArgumentException("Required argument \"fragment_title\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("foodMenuUID")) {
            String foodMenuUID;
            foodMenuUID = bundle.getString("foodMenuUID");
            if (foodMenuUID == null) {
                throw new IllegalArgumentException("Argument \"foodMenuUID\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("foodMenuUID", foodMenuUID);
        } else {
            throw new IllegalArgumentException("Required argument \"foodMenuUID\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFragmentTitle() {
        // Returns null only if the key is absent. That cannot happen for an object from fromBundle
        // or from the Builder's two-string constructor.
        return (String) arguments.get("fragment_title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFoodMenuUID() {
        return (String) arguments.get("foodMenuUID");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("fragment_title")) {
            String fragmentTitle = (String) arguments.get("fragment_title");
            __result.putString("fragment_title", fragmentTitle);
        }
        if (arguments.containsKey("foodMenuUID")) {
            String foodMenuUID = (String) arguments.get("foodMenuUID");
            __result.putString("foodMenuUID", foodMenuUID);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FoodDetailsFragmentArgs that = (FoodDetailsFragmentArgs) object;
        // Compares presence and then value for each key in turn. Unlike the navigation action
        // classes, there is no action id to compare.
        if (arguments.containsKey("fragment_title") != that.arguments.containsKey("fragment_title")) {
            return false;
        }
        if (getFragmentTitle() != null ? !getFragmentTitle().equals(that.getFragmentTitle()) : that.getFragmentTitle() != null) {
            return false;
        }
        if (arguments.containsKey("foodMenuUID") != that.arguments.containsKey("foodMenuUID")) {
            return false;
        }
        if (getFoodMenuUID() != null ? !getFoodMenuUID().equals(that.getFoodMenuUID()) : that.getFoodMenuUID() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With title hash a and UID hash b, the result is 31*(31+a)+b, wrapping on int overflow.
        result = 31 * result + (getFragmentTitle() != null ? getFragmentTitle().hashCode() : 0);
        result = 31 * result + (getFoodMenuUID() != null ? getFoodMenuUID().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FoodDetailsFragmentArgs{"
                + "fragmentTitle=" + getFragmentTitle()
                + ", foodMenuUID=" + getFoodMenuUID()
                + "}";
    }

    /**
     * Keeps its own mutable map, separate from any args object, until build is called.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(FoodDetailsFragmentArgs original) {
            // Copies the original's entries, so later edits through this builder leave the
            // original unchanged.
            this.arguments.putAll(original.arguments);
        }

        /**
         * Both values are checked for null in order, title first, before either is usable.
         */
        public Builder(@NonNull String fragmentTitle, @NonNull String foodMenuUID) {
            if (fragmentTitle == null) {
                throw new IllegalArgumentException("Argument \"fragment_title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("fragment_title", fragmentTitle);
            if (foodMenuUID == null) {
                throw new IllegalArgumentException("Argument \"foodMenuUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("foodMenuUID", foodMenuUID);
        }

        @NonNull
        public FoodDetailsFragmentArgs build() {
            // The private constructor copies the current map, so one builder can produce several
            // independent objects, each reflecting the values at the time of its build call.
            FoodDetailsFragmentArgs result = new FoodDetailsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setFragmentTitle(@NonNull String fragmentTitle) {
            if (fragmentTitle == null) {
                throw new IllegalArgumentException("Argument \"fragment_title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("fragment_title", fragmentTitle);
            return this;
        }

        @NonNull
        public Builder setFoodMenuUID(@NonNull String foodMenuUID) {
            if (foodMenuUID == null) {
                throw new IllegalArgumentException("Argument \"foodMenuUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("foodMenuUID", foodMenuUID);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getFragmentTitle() {
            // Reads the builder's current value, which includes any setter call made before this
            // one.
            return (String) arguments.get("fragment_title");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getFoodMenuUID() {
            return (String) arguments.get("foodMenuUID");
        }
    }
}
