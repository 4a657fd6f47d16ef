/*
 * Stores, as a Room row, the DownloadManager id of a download for a key derived from an
 * EclassFile. getStatus queries DownloadManager and turns the system status into one of four
 * Status values. On success it also fills the three private @Ignore attachment fields as a side
 * effect, so they hold values only after a successful getStatus call.
 */
package com.zenvetor.uthme.vo

import android.app.DownloadManager
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.IOException

@Entity(tableName = "download_requests_table", indices = [Index(value = ["id"], unique = true)])
data class DownloadManagerRequest(
    @PrimaryKey
    var id: Int = 0,
    @SerializedName("downloadID")
    var downloadID: Long? = null
) {
    companion object {
        /**
         * The key is EclassFile.hashCode(). Two files whose course, directory, size, date, title
         * and file all match map to the same row under the unique index.
         */
        fun fromEclassFile(eclassFile: EclassFile): DownloadManagerRequest {
            return DownloadManagerRequest(id = eclassFile.hashCode())
        }
    }

    /**
     * The hash is the id alone, while equals also checks downloadID, so same-id rows with
     * different downloads share a bucket.
     */
    override fun hashCode(): Int {
        return id
    }

    override fun equals(other: Any?): Boolean {
        return (other is DownloadManagerRequest
            && other.id == this.id
            && other.downloadID == this.downloadID)
    }

    @Ignore
    private var attachmentUri: Uri? = null
    @Ignore
    private var attachmentMimeType: String? = null
    @Ignore
    private var attachmentUriString: String? = null

    enum class Status {
        DOWNLOADING,
        EXISTS,
        NOT_STARTED,
        EXISTS_BUT_NO_FILE,
    }

    /**
     * A null downloadID, a cursor with no row, and any status not listed below (such as
     * STATUS_FAILED) all fall through to NOT_STARTED.
     */
    @Throws(IOException::class)
    fun getStatus(ctx: Context, downloadManager: DownloadManager): Status {
        if (downloadID == null) {
            return Status.NOT_STARTED
        }

        // use closes the cursor even when a branch returns early.
        downloadManager.query(DownloadManager.Query().setFilterById(downloadID!!)).use { c ->
            if (c.moveToFirst()) {
                val status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))

                when (status) {
                    DownloadManager.STATUS_RUNNING, DownloadManager.STATUS_PENDING, DownloadManager.STATUS_PAUSED -> {
                        return Status.DOWNLOADING
                    }
                    DownloadManager.STATUS_SUCCESSFUL -> {

                        attachmentUriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                        attachmentMimeType = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))

                        // This first File comes from the raw local-URI string and is replaced
                        // below when the URI has the file scheme and a path.
                        var attachedFileCompat = File(attachmentUriString!!)

                        attachmentUri = Uri.parse(attachmentUriString)

                        // file:// URIs are exposed through the FileProvider instead
                        if (attachmentUri != null && ContentResolver.SCHEME_FILE == attachmentUri!!.scheme && attachmentUri!!.path != null) {

                            val nonNullPath = attachmentUri!!.path!!

                            attachedFileCompat = File(nonNullPath)
                            // The authority must match a provider declared in the manifest, or
                            // getUriForFile throws IllegalArgumentException. After this call,
                            // attachmentUri is a content URI.
                            attachmentUri = (FileProvider.getUriForFile(ctx, "com.ribben.uth_university.uthuniversity.provider", attachedFileCompat))
                        }

                        // EXISTS_BUT_NO_FILE means DownloadManager reports success but nothing is
                        // on disk at the checked path.
                        return if (attachedFileCompat.exists()) {
                            Status.EXISTS
                        } else {
                            Status.EXISTS_BUT_NO_FILE
                        }
                    }
                }
            }
        }

        return Status.NOT_STARTED
    }
}
