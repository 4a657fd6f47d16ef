/*
 * Builds the navigation action from the food screen to the food details screen, which takes two
 * required string arguments. The static factory creates the action object, and the object's
 * constructor rejects null values and stores each value in a map under its bundle key. When the
 * navigation library calls getArguments, both values are copied into a Bundle. Setters can replace
 * either value after creation, and equals and hashCode compare the stored values together with the
 * action id.
 */
package com.zenvetor.uthme.ui.food;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zenvetor.uthme.R;

import java.util.HashMap;

public class FoodFragmentDirections {
    /**
     * Never instantiated; callers go through the static factory below.
     */
    private FoodFragmentDirections() {
    }

    @NonNull
    public static ActionFoodFragmentToFoodDetailsFragment actionFoodFragmentToFoodDetailsFragment(
            @NonNull String fragmentTitle, @NonNull String foodMenuUID) {
        return new ActionFoodFragmentToFoodDetailsFragment(fragmentTitle, foodMenuUID);
    }

    /**
     * The raw arguments map is the only state. Its keys "fragment_title" and "foodMenuUID" are the
     * same names that FoodDetailsFragmentArgs.fromBundle reads on the receiving side.
     */
    public static class ActionFoodFragmentToFoodDetailsFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionFoodFragmentToFoodDetailsFragment(@NonNull String fragmentTitle,
                @NonNull String foodMenuUID) {
            // The NonNull annotation enforces nothing at runtime, so this explicit check is what
            // rejects null. The title is checked and stored before the UID is looked at, so a call
            // with both values null reports the title.
            if (fragmentTitle == null) {
                throw new IllegalArgumentException("Argument \"fragment_title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("fragment_title", fragmentTitle);
            if (foodMenuUID == null) {
                throw new IllegalArgumentException("Argument \"foodMenuUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("foodMenuUID", foodMenuUID);
        }

        /**
         * Returns this so calls can be chained, as in actionFoodFragmentToFoodDetailsFragment(t,
         * u).setFragmentTitle(t2). The same null check guards the replacement value.
         */
        @NonNull
        public ActionFoodFragmentToFoodDetailsFragment setFragmentTitle(
                @NonNull String fragmentTitle) {
            if (fragmentTitle == null) {
                throw new IllegalArgumentException("Argument \"fragment_title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("fragment_title", fragmentTitle);
            return this;
        }

        @NonNull
        public ActionFoodFragmentToFoodDetailsFragment setFoodMenuUID(
                @NonNull String foodMenuUID) {
            if (foodMenuUID == null) {
                throw new IllegalArgumentException("Argument \"foodMenuUID\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("foodMenuUID", foodMenuUID);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so a setter used after an earlier call still
            // shows in the next Bundle. The constructor stores both keys, so in practice both
            // guards pass.
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("fragment_title")) {
                String fragmentTitle = (String)this.arguments.get("fragment_title");
                __outBundle.putString("fragment_title", fragmentTitle);
            }
            if (this.arguments.containsKey("foodMenuUID")) {
                String foodMenuUID = (String)this.arguments.get("foodMenuUID");
                __outBundle.putString("foodMenuUID", foodMenuUID);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getFragmentTitle() {
            // The cast is needed because the map is raw. The value cannot be null, because every
            // path that writes this key rejects null.
            return (String) this.arguments.get("fragment_title");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getFoodMenuUID() {
            return (String) this.arguments.get("foodMenuUID");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFoodFragmentToFoodDetailsFragment that = (ActionFoodFragmentToFoodDetailsFragment) object;
            // Key presence is compared before the value. This matters because a getter returns
            // null both for a missing key and for a stored null, and checking presence first keeps
            // those two cases from counting as equal.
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
            // getClass has already matched, so both sides return the same constant id here.
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Uses the usual 31-multiplier fold. Starting from 1 with title hash a, UID hash b and
            // action id i, the result is 31*(31*(31+a)+b)+i, and any int overflow wraps silently.
            result = 31 * result + (getFragmentTitle() != null ? getFragmentTitle().hashCode() : 0);
            result = 31 * result + (getFoodMenuUID() != null ? getFoodMenuUID().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFoodFragmentToFoodDetailsFragment(actionId=" + getActionId() + "){"
                    + "fragmentTitle=" + getFragmentTitle()
                    + ", foodMenuUID=" + getFoodMenuUID()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_foodFragment_to_foodDetailsFragment;
        }
    }
}
