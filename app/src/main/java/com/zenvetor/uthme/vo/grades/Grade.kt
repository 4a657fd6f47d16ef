/*
 * Room entity and Gson model for one course grade, keyed by its uid, which is the primary key and
 * also has a unique index. Alongside the text fields as received, it holds parsed numeric grade,
 * ECTS and units values, which may be null. It also holds flags for whether the exam was taken,
 * whether it was passed, and whether the grade counts in stats and GPA. Hashing uses only the uid,
 * while equality also compares the unseen flag and accepts GradeLess too.
 */
package com.zenvetor.uthme.vo.grades

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "grade_table", indices = [Index(value = ["uid"], unique = true)])
class Grade(

    @SerializedName("name")
    var name: String = "",

    @SerializedName("type")
    var type: String = "",

    @SerializedName("grade")
    var grade: String = "",

    @SerializedName("semester")
    var semester: String = "",

    @SerializedName("ects")
    var ects: String = "",

    @SerializedName("units")
    var units: String = "",

    @SerializedName("exam")
    var exam: String = "",

    @SerializedName("unseen")
    var unseen: Boolean = false,

    @PrimaryKey
    @SerializedName("uid")
    var uid: String = "",

    @SerializedName("edit_time")
    var edit_time: Long = -1L,

    @SerializedName("index")
    var index: Int,

    @SerializedName("grade_number")
    var grade_number: Double?,

    @SerializedName("ects_number")
    var ects_number: Double?,

    @SerializedName("units_number")
    var units_number: Double?,

    @SerializedName("taken_exam")
    var taken_exam: Boolean,

    @SerializedName("passed")
    var passed: Boolean,

    @SerializedName("count_in_stats")
    var count_in_stats: Boolean,

    @SerializedName("count_in_gpa")
    var count_in_gpa: Boolean,

    @SerializedName("fcm_channel")
    var fcm_channel: String
) {
    /**
     * Ignored by Room. It fills every field with empty, zero, null or false values, setting
     * edit_time to 0 rather than the primary constructor's default of -1.
     */
    @Ignore
    constructor() : this(
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        false,
        "",
        0L,
        0,
        null,
        null,
        null,
        false,
        false,
        false,
        false,
        ""
    )

    /**
     * Also ignored by Room. It sets only the grade text; for example, Grade("8") leaves every
     * other field empty, zero, null or false.
     */
    @Ignore
    constructor(gradeString: String) : this(
        "",
        "",
        gradeString,
        "",
        "",
        "",
        "",
        false,
        "",
        0L,
        0,
        null,
        null,
        null,
        false,
        false,
        false,
        false,
        ""
    )

    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other is Grade)
            return (other.uid == this.uid) && (other.unseen == this.unseen)
        else if(other is GradeLess)
            return (other.uid == this.uid) && (other.unseen == this.unseen)

        return false
    }
}
