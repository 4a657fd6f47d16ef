package com.zenvetor.uthme.vo.food

import com.google.gson.annotations.SerializedName

/**
 * class representing a single dish of a food menu;
 * two dishes are equal when their joined name and dish text hash the same
 */
class FoodDish(
    @SerializedName("dish_name")
    var dish_name: String = "",

    @SerializedName("dish")
    var dish: String = ""
) {
    /**
     * The name and dish texts are joined in that order before hashing, so both take part in the
     * hash.
     */
    override fun hashCode(): Int {
        return (dish_name + dish).hashCode()
    }

    /**
     * Equality is decided by comparing hashCode values, so it follows whatever hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FoodDish) return false

        return other.hashCode() == this.hashCode()
    }
}
