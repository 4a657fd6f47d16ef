/*
 * Room data access for stored download requests, where each request is saved, looked up or removed
 * by its integer id, and the whole table can be cleared.
 */
package com.zenvetor.uthme.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenvetor.uthme.vo.DownloadManagerRequest

@Dao
abstract class DownloadManagerRequestsDao {
    /**
     * A request for an id already stored replaces the old row, so downloading again works.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(downRequest: DownloadManagerRequest)

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM download_requests_table WHERE id = :requestId")
    abstract suspend fun selectRequestByID(requestId: Int): DownloadManagerRequest?

    @Query("DELETE FROM download_requests_table")
    abstract suspend fun deleteAll()

    /**
     * Deleting an id that is not stored changes no rows.
     */
    @Query("DELETE FROM download_requests_table WHERE id = :requestId")
    abstract suspend fun deleteRequest(requestId: Int)
}
