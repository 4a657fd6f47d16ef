package com.zenvetor.uthme.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zenvetor.uthme.vo.announcements.Announcement
import com.zenvetor.uthme.vo.announcements.AnnouncementLess
import java.util.Date

@Dao
abstract class AnnouncementDao {
    @Query("SELECT * FROM announcement_table ORDER BY pubdate DESC")
    abstract fun getAnnouncementsLiveData(): LiveData<List<Announcement>>

    @Query("SELECT id, title, category, pubdate, uid, pinned, domain, link, unseen FROM announcement_table ORDER BY pubdate DESC")
    abstract fun getLessAllLiveData(): LiveData<List<AnnouncementLess>>

    @Query("SELECT id, title, category, pubdate, uid, pinned, domain, link, unseen FROM announcement_table WHERE pinned = 1 ORDER BY pubdate DESC")
    abstract fun getLessPinnedLiveData(): LiveData<List<AnnouncementLess>>

    /**
     * The caller must add any % wildcards, since without them LIKE matches the whole text only.
     */
    @Query("SELECT id, title, category, pubdate, uid, pinned, domain, link, unseen FROM announcement_table WHERE title LIKE :query ORDER BY pubdate DESC")
    abstract fun searchTextLessLiveData(query: String): LiveData<List<AnnouncementLess>>

    @Query("SELECT id, title, category, pubdate, uid, pinned, domain, link, unseen FROM announcement_table WHERE pinned = 1 AND title LIKE :query ORDER BY pubdate DESC")
    abstract fun searchTextPinnedLessLiveData(query: String): LiveData<List<AnnouncementLess>>

    @Query("SELECT id, title, category, pubdate, uid, pinned, domain, link, unseen FROM announcement_table WHERE pinned = 1 ORDER BY pubdate DESC")
    abstract fun getPinnedAnnouncementsLiveData(): LiveData<List<AnnouncementLess>>

    @Query("SELECT * FROM announcement_table WHERE uid = :announcementUID")
    abstract suspend fun selectAnnouncementByUID(announcementUID: String): Announcement?

    @Query("SELECT * FROM announcement_table")
    abstract suspend fun readAnnouncements(): List<Announcement>

    @Query("SELECT count(*) FROM announcement_table WHERE unseen = 1")
    abstract fun getNewCount(): LiveData<Int>

    @Query("SELECT count(*) FROM announcement_table WHERE unseen = 0")
    abstract fun getSavedCount(): LiveData<Int>

    /**
     * Conflicting rows are overwritten. A row id is returned for each input, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(announcements: List<Announcement>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(announcement: Announcement)

    @Delete
    abstract fun deleteAnnouncements(announcements: List<Announcement>)

    @Query("DELETE FROM announcement_table WHERE pubdate < :date")
    abstract suspend fun deleteOldAnnouncements(date: Date)

    /**
     * Matches "eclass" anywhere in the category. SQLite LIKE ignores case for ASCII letters.
     */
    @Query("DELETE FROM announcement_table WHERE category LIKE '%eclass%'")
    abstract suspend fun deleteEclassAnnouncements()

    @Query("DELETE FROM announcement_table")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM announcement_table WHERE pinned = 0")
    abstract suspend fun deleteAllUnpinned()

    @Update
    abstract suspend fun updateAnnouncement(announcement: Announcement)

    @Query("UPDATE announcement_table SET unseen = 0 WHERE unseen = 1")
    abstract suspend fun markAllAsRead()

    @Query("UPDATE announcement_table SET unseen = 0 WHERE uid = :uid")
    abstract suspend fun markAsRead(uid: String)

    /**
     * Brings the table in line with the latest list. Rows already saved keep their stored state,
     * because only unknown uids are inserted, and pinned rows are kept even when they drop out of
     * the latest list.
     */
    @Transaction
    open suspend fun updateAnnouncements(
        latestAnnouncements: List<Announcement>,
        firstUpdate: Boolean,
        firstEclass: Boolean
    ) {
        val savedAnnouncements = readAnnouncements()
        val savedUIDs = savedAnnouncements.map { it.uid }
        val newUIDs = latestAnnouncements.map { it.uid }

        // Only unpinned rows that are missing from the latest list are removed.
        val deleteAnnouncements = savedAnnouncements
            .filter { !it.pinned }
            .filter { !newUIDs.contains(it.uid) }
        // Saved uids are never re-inserted, so their changed content in the latest list is not
        // written back here.
        val insertAnnouncements = latestAnnouncements
            .filter { !savedUIDs.contains(it.uid) }

        // On the first update nothing is flagged unseen. When firstEclass is set, items whose
        // category contains "eclass" are also left unflagged.
        if (!firstUpdate) {
            insertAnnouncements.forEach {
                if (!(firstEclass && it.category.contains("eclass")))
                    it.unseen = true
            }
        }

        if (deleteAnnouncements.isNotEmpty())
            deleteAnnouncements(deleteAnnouncements)
        if (insertAnnouncements.isNotEmpty())
            insertAll(insertAnnouncements)
    }
}
