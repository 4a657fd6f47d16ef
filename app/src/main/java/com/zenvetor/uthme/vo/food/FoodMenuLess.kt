package com.zenvetor.uthme.vo.food

import java.util.Date

data class FoodMenuLess(
    val id: Int,

    var date: Date,

    var time: String,

    var type: Int,

    var unseen: Boolean,

    var index: Int,

    var uid: String
) {
    override fun hashCode(): Int {
        return uid.hashCode()
    }

    /**
     * Mirrors FoodMenu.equals and replaces the data class equality, so comparisons between both
     * types agree either way.
     */
    override fun equals(other: Any?): Boolean {
        if(other is FoodMenuLess)
            return (other.uid == this.uid) && (other.unseen == this.unseen)
        else if(other is FoodMenu)
            return (other.uid == this.uid) && (other.unseen == this.unseen)

        return false
    }
}
