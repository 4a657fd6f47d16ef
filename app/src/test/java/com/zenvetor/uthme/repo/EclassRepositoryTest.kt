/*
 * Tests EclassRepository.handleFile against Robolectric's DownloadManager shadow. Every call must
 * open the system Downloads screen. Whether a call enqueues a new request depends on the stored
 * request's status and on whether the downloaded file is still on disk. Folders download as zip
 * files. After eClass is disconnected, the call is refused with a UserMessage error.
 */
package com.zenvetor.uthme.repo

import android.app.DownloadManager
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.vo.EclassFile
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

class EclassRepositoryTest : AppTest() {
    @Test
    fun handleFileFollowsTheDownloadStatus() {
        // as on a device, the public Download folder lies in the external storage that the app's FileProvider shares
        val storage = RuntimeEnvironment.getTempDirectory().create("storage")
        // External storage and the public directory both point at one temporary folder, so
        // download destinations fall inside what the FileProvider shares.
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        signIn()
        // handleFile needs a connected eClass account.
        val connect = MainScope().async { AnnouncementsRepository.getInstance(app).connectEclass("alice.e", "alice-eclass") }
        waitUntil { connect.isCompleted }
        val repo = EclassRepository.getInstance(app)
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Runs handleFile once, then checks that the Downloads screen opened and that the total
        // number of requests so far equals requests.
        fun handle(item: EclassFile, requests: Int) {
            runBlocking { repo.handleFile(item) }
            assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).nextStartedActivity.action)
            assertEquals(requests, downloads.requestCount)
        }
        // The last argument is true here and false for the folder below.
        val file = EclassFile("196 B", "", "syllabus", "CS101", "/syllabus.txt", true)
        handle(file, 1)
        // The file's request, at index 0.
        val first = shadowOf(downloads.getRequest(0))
        assertEquals("syllabus.txt", first.title)
        // A successful status plus a real file at its destination mean the download is still
        // present.
        first.status = DownloadManager.STATUS_SUCCESSFUL
        val saved = File(first.destination.path!!).apply { parentFile!!.mkdirs(); writeText("notes") }
        handle(file, 1) // downloaded and there: only the Downloads app opens
        saved.delete()
        handle(file, 2) // downloaded but gone: downloaded again

        val folder = EclassFile("", "", "Labs", "CS101", "/Labs", false)
        // The folder gets a new request at index 2, making 3 in total.
        handle(folder, 3)
        shadowOf(downloads.getRequest(2)).status = DownloadManager.STATUS_RUNNING
        handle(folder, 3) // still downloading
        shadowOf(downloads.getRequest(2)).status = DownloadManager.STATUS_FAILED
        handle(folder, 4) // again, over its stored request
        // The folder's title is its name with .zip added.
        assertEquals("Labs.zip", shadowOf(downloads.getRequest(3)).title)

        runBlocking { AnnouncementsRepository.getInstance(app).disconnectEclass() }
        // Once disconnected, the file is refused with an error message instead of being
        // downloaded.
        val refused = assertThrows(UserMessage::class.java) { runBlocking { repo.handleFile(file) } }
        assertEquals("Log in to eClass first" to UserMessage.MessageType.ERROR, refused.message to refused.messageType)
    }
}
