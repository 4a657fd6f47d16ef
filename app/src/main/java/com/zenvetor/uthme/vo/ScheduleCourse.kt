package com.zenvetor.uthme.vo

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = ScheduleCourse.TABLE_NAME, indices = [Index(value = ["uid"], unique = true)])
open class ScheduleCourse(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @SerializedName("time")
    var time: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("type")
    var type: String = "",
    @SerializedName("place")
    var place: String = "",
    @SerializedName("teacher")
    var teacher: String = "",
    @SerializedName("year")
    var year: Int = 0,
    @SerializedName("day")
    var day: Int = 0,
    @SerializedName("visible")
    var visible: Boolean = true,
    @SerializedName("uid")
    var uid: String = "",
    @SerializedName("edit_time")
    var edit_time: Long = -1L,
    @SerializedName("unseen")
    var unseen: Boolean = false,
    @SerializedName("index")
    var index: Int
) {

    /**
     * Gson uses a no-arg constructor when one exists, so fields missing from the JSON keep these
     * defaults.
     */
    @Ignore
    constructor() : this(0, "", "", "", "", "", 0, 0, true, "", -1L, false, 0)

    companion object {
        const val TABLE_NAME = "schedule_course_table"
    }

    override fun hashCode(): Int {
        // Identity is uid. Equals also compares visible and unseen, so toggling either changes
        // equality but not the hash.
        return uid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return (other is ScheduleCourse)
            && other.uid == this.uid
            && other.visible == this.visible
            && other.unseen == this.unseen
    }

}
