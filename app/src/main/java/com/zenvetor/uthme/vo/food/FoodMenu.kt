/*
 * Room entity and Gson model for one menu, holding its date, time, type, dishes, display index and
 * seen flag. The uid identifies a menu. Hashing uses only the uid, and equality also compares the
 * unseen flag, including against FoodMenuLess.
 */
package com.zenvetor.uthme.vo.food

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

@Entity(tableName = "food_menu_table", indices = [Index(value = ["uid"], unique = true)])
class FoodMenu(
    @PrimaryKey(autoGenerate = true)
    var id: Int,

    @SerializedName("date")
    var date: Date = Date(),

    @SerializedName("time")
    var time: String = "",

    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("dishes")
    var dishes: List<FoodDish> = ArrayList(),

    @SerializedName("uid")
    var uid: String = "",

    @SerializedName("unseen")
    var unseen: Boolean = false,

    @SerializedName("index")
    var index: Int
) {
    @Ignore
    constructor():this(0, Date(), "", 0, ArrayList(), "", false, 0)

    override fun hashCode(): Int {
        return uid.hashCode()
    }

    /**
     * Equal objects always share a uid and therefore a hash code. Two copies that differ only in
     * unseen compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if(other is FoodMenuLess)
            return (other.uid == this.uid) && (other.unseen == this.unseen)
         else if(other is FoodMenu)
            return (other.uid == this.uid) && (other.unseen == this.unseen)

        return false
    }
}
