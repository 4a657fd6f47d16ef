/*
 * Read-only subset of an announcement's fields that can be compared with full Announcement
 * objects.
 */
package com.zenvetor.uthme.vo.announcements

import java.util.Date

/**
 * A sub-set of the fields of an [Announcement]
 */
data class AnnouncementLess(
    val id: Int,

    val title: String,

    val category: String,

    val pubdate: Date,

    val uid: String,

    val pinned: Boolean,

    val domain: String,

    val link: String,

    val unseen: Boolean
) {
    /**
     * Uses uid alone, the same hash as Announcement, so equal objects of either type hash alike.
     */
    override fun hashCode() = uid.hashCode()

    /**
     * Equal when uid, pinned and unseen agree, whatever the title, date or link.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is AnnouncementLess -> other.uid == uid && other.pinned == pinned && other.unseen == unseen
        is Announcement -> other.uid == uid && other.pinned == pinned && other.unseen == unseen
        else -> false
    }
}
