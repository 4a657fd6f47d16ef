/*
 * Fetches an eclass file listing and downloads entries through Android's DownloadManager, using a
 * jwt read from encrypted preferences. handleFile looks up the stored download record by the
 * entry's hashCode and asks it for a status. From that status it decides whether to enqueue a new
 * download, then opens the system downloads screen. newDownloadManagerRequest asks the server for
 * a link and cookie, enqueues the download and saves a record holding the download ID. Failures
 * reach callers as UserMessage.
 */
package com.zenvetor.uthme.repo

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.zenvetor.uthme.api.ErrorMessage
import com.zenvetor.uthme.api.SuccessBody
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.api.toUserMessage
import com.zenvetor.uthme.common.Singleton
import com.zenvetor.uthme.db.DownloadManagerRequestsDao
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.vo.DownloadManagerRequest
import com.zenvetor.uthme.vo.EclassFile
import com.zenvetor.uthme.vo.EclassLink

class EclassRepository private constructor(val ctx: Context) {
    private val dao: DownloadManagerRequestsDao = UthMeDb(ctx).downloadRequestDao()

    fun getStringResource(resourceID: Int): String = ctx.getString(resourceID)

    suspend fun refreshFileSystem(eclassFile: EclassFile): SuccessBody<List<EclassFile>> {
        // A missing token is read as the empty default and still sent.
        val jwt = ctx.getEncryptedPrefString("jwt", "")
        return UthMeClient.getEclassFileSystem(ctx, jwt, eclassFile)
    }

    private suspend fun newDownloadManagerRequest(eclassFile: EclassFile, downloadManagerService: DownloadManager) {
        // For a file, the extension is the text after the last dot of directory, appended unless
        // the title already contains it: title "Notes", directory "a/notes.pdf" gives "Notes.pdf".
        // Folders are named title plus ".zip". Slashes become "_" so the name stays a single entry
        // in Downloads.
        val fileName = (if (eclassFile.file) {
            eclassFile.title.let { title ->
                val ext = ".".plus(eclassFile.directory.substringAfterLast(".", ""))
                if (!title.contains(ext, ignoreCase = true)) {
                    title.plus(ext)
                } else title
            }
        } else eclassFile.title.plus(".zip")).replace("/", "_")

        val jwt = ctx.getEncryptedPrefString("jwt", "")
        val linkResponse: SuccessBody<EclassLink> = UthMeClient.getEclassFileLink(ctx, jwt, eclassFile.directory, eclassFile.course)
        // throwError returns Nothing, so linkResponse.data is only read when the server reported no
        // error.
        linkResponse.error?.let { throwError(it) }

        val downloadManagerRequest = DownloadManagerRequest.fromEclassFile(eclassFile)

        // The cookie returned with the link is sent as a header on the download.
        val request = DownloadManager.Request(Uri.parse(Uri.decode(linkResponse.data.link)))
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI).setTitle(fileName)
                .setDescription("UthMe Eclass").addRequestHeader("Cookie", linkResponse.data.cookie)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // Media scanning is only requested below Android Q, where the call is not deprecated.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            @Suppress("DEPRECATION")
            request.allowScanningByMediaScanner()
        }

        // The ID from enqueue is stored on the record before insert, so later status checks can
        // query DownloadManager.
        downloadManagerRequest.downloadID = downloadManagerService.enqueue(request)

        dao.insert(downloadManagerRequest)
    }

    suspend fun handleFile(eclassFile: EclassFile) {
        try {
            val downloadManagerService = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            val downloadManagerRequest = dao.selectRequestByID(eclassFile.hashCode())

            // Having no stored record counts as NOT_STARTED.
            val status = (downloadManagerRequest?.getStatus(ctx, downloadManagerService)
                    ?: DownloadManagerRequest.Status.NOT_STARTED)

            // A folder is enqueued again unless it is downloading right now, even after it has
            // finished. A file is enqueued unless it already EXISTS.
            if (!eclassFile.file) {

                if (status != DownloadManagerRequest.Status.DOWNLOADING) {
                    newDownloadManagerRequest(eclassFile, downloadManagerService)
                }
            } else {
                if (status != DownloadManagerRequest.Status.EXISTS) {
                    if (status == DownloadManagerRequest.Status.EXISTS_BUT_NO_FILE) {
                        // The stale record is removed before a new one is inserted for the same
                        // entry.
                        dao.deleteRequest(eclassFile.hashCode())
                    }
                    newDownloadManagerRequest(eclassFile, downloadManagerService)
                }
            }

            // Opened on every path that reaches it, including when nothing was enqueued. NEW_TASK
            // is set because ctx need not be an Activity.
            val intent = Intent().setAction(DownloadManager.ACTION_VIEW_DOWNLOADS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            ctx.startActivity(intent)
        } catch (ex: Throwable) {
            // UserMessage passes through unchanged; other exceptions with a message are rethrown
            // as an error UserMessage, and those without one as the unknown error.
            if (ex is UserMessage)
                throw ex
            else {
                ex.message?.let { msg ->
                    throw UserMessage.Fixed.string(msg, UserMessage.MessageType.ERROR)
                }
                throw UserMessage.Fixed.unknown(ctx)
            }
        }
    }

    /**
     * Converts a server error into a UserMessage.
     */
    fun throwError(error: ErrorMessage): Nothing {
        throw error.toUserMessage(ctx)
    }

    /**
     * A single shared instance is built from a Context through the private constructor.
     */
    companion object : Singleton<EclassRepository, Context>(::EclassRepository)
}
