/*
 * Room entity and Gson model for a titled, dated request with a boolean status.
 */
package com.zenvetor.uthme.vo

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The unique index allows only one row for each title and date pair.
 */
@Entity(tableName = SecretaryRequest.TABLE_NAME, indices = [Index(value = ["title", "date"], unique = true)])
class SecretaryRequest(
    @PrimaryKey(autoGenerate = true) var id: Int,
    @SerializedName("title") var title: String = "",
    @SerializedName("date") var date: Date = Date(),
    @SerializedName("status") var status: Boolean = false
) {
    @Ignore
    constructor() : this(0, "", Date(), false)

    companion object {
        const val TABLE_NAME = "secretary_requests_table"
    }

    /**
     * Hashes the title joined to the date's milliseconds, so "Exam" and 1000 give "Exam1000".
     */
    override fun hashCode() = (title + date.time).hashCode()

    /**
     * Two requests match when these hashes agree and their status is the same.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is SecretaryRequest -> other.hashCode() == hashCode() && other.status == status
        else -> false
    }
}
