/*
 * Room entity and Gson model for one announcement, holding its text, link, category, publish date,
 * and pin and unseen flags. Identity follows uid, so it compares equal to an AnnouncementLess with
 * the same uid, pinned and unseen values.
 */
package com.zenvetor.uthme.vo.announcements

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The unique uid index keeps at most one stored row per uid, while Room generates id.
 */
@Entity(tableName = "announcement_table", indices = [Index(value = ["uid"], unique = true)])
data class Announcement(
    @PrimaryKey(autoGenerate = true) var id: Int,
    @SerializedName("title") var title: String = "",
    @SerializedName("description") var description: String = "",
    @SerializedName("link") var link: String = "",
    @SerializedName("category") var category: String = "",
    @SerializedName("pubdate") @ColumnInfo(name = "pubdate") var pubDate: Date = Date(),
    @SerializedName("pinned") var pinned: Boolean = false,
    @SerializedName("edit_time") var edit_time: Long = -1L,
    @SerializedName("uid") var uid: String = "",
    @SerializedName("domain") var domain: String = "",
    @SerializedName("unseen") var unseen: Boolean = false,
    @SerializedName("index") var index: Int = -1
) {
    override fun hashCode() = uid.hashCode()

    /**
     * Title, description and the other fields are not compared, so a changed title alone leaves
     * two copies equal.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is AnnouncementLess -> other.uid == uid && other.pinned == pinned && other.unseen == unseen
        is Announcement -> other.uid == uid && other.pinned == pinned && other.unseen == unseen
        else -> false
    }
}
