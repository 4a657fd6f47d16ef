/*
 * Room DAO for secretary requests: a newest-first LiveData list, and a refresh that replaces every
 * stored row in one transaction.
 */
package com.zenvetor.uthme.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.zenvetor.uthme.vo.SecretaryRequest
import java.util.Date

@Dao
abstract class SecretaryRequestsDao {
    /**
     * Inserts an object [SecretaryRequest]
     */
    @Insert
    abstract suspend fun insert(secretaryRequest: SecretaryRequest)

    @Insert
    abstract suspend fun insertAll(secretaryRequests: List<SecretaryRequest>)

    @Query("DELETE FROM ${SecretaryRequest.TABLE_NAME}")
    abstract suspend fun deleteAll()

    /**
     * Newest requests come first.
     */
    @Query("SELECT * FROM ${SecretaryRequest.TABLE_NAME} ORDER BY date DESC")
    abstract fun getSecretaryRequests(): LiveData<List<SecretaryRequest>>

    /**
     * Deletes all secretary requests older than a given date.
     * @param date The date representing the deletion threshold.
     */
    @Transaction
    @Query("DELETE FROM ${SecretaryRequest.TABLE_NAME} WHERE date < :date")
    abstract suspend fun deleteOldSecretaryRequests(date: Date)

    /**
     * The delete runs before the insert inside one transaction; if the insert throws, the delete
     * is rolled back and the old rows remain.
     */
    @Transaction
    open suspend fun updateSecretaryRequests(secretaryRequests: List<SecretaryRequest>) {
        deleteAll()
        insertAll(secretaryRequests)
    }
}
