/*
 * Robolectric tests for the eclass file browser reached from the More tab. browser() signs in,
 * opens the browser, fills in the eclass login and waits for the course list. Folders open by
 * tapping, ".." goes up, and back walks out to More. Downloads go through the shadowed
 * DownloadManager, and each one also starts the downloads view, which the download helper waits
 * for before reading the request.
 */
package com.zenvetor.uthme.ui.eclass_file_system

import android.app.Activity
import android.app.DownloadManager
import android.view.View
import android.widget.EditText
import com.zenvetor.uthme.R
import com.zenvetor.uthme.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@Config(qualifiers = "w411dp-h1500dp")
class EclassFileSystemFragmentTest : AppTest() {
    /** alice's eClass files from More: not connected yet, the app asks for the eClass login and then shows the courses. */
    private fun browser(): Activity {
        signIn()
        val home = launch()
        home.findViewById<View>(R.id.more).performClick()
        waitUntil { texts(home).contains("Eclass files") }
        tap(home, "Eclass files")
        // The username and password fields are taken by their order among the shown EditTexts:
        // username first.
        val fields = shown(home).filterIsInstance<EditText>()
        fields[0].setText("alice.e")
        fields[1].setText("alice-eclass")
        tap(home, "Log in")
        waitUntil { texts(home).contains("Operating Systems") }
        return home
    }

    private fun open(home: Activity, folder: String, shows: String) {
        tap(home, folder)
        waitUntil { texts(home).contains(shows) }
    }

    @Test
    fun browsingGoesIntoFoldersAndBackUp() {
        val home = browser()
        // The root screen holds exactly the title, two course folders with their "Folder" labels,
        // and "More".
        assertEquals(listOf("Eclass files", "Introduction to Programming", "Folder", "Operating Systems", "Folder", "More"), texts(home))
        open(home, "Introduction to Programming", "syllabus.txt")
        // Inside a course, "Download all" and ".." come before the entries; a file shows its size,
        // here "File - 196 B".
        assertEquals(listOf("Download all", "..", "Folder", "Labs", "Folder", "Lectures", "Folder", "syllabus.txt", "File - 196 B"), texts(home).subList(1, 10))
        open(home, "Labs", "Lab 1")
        open(home, "..", "syllabus.txt")
        // Back inside the browser goes up from the course to the root list; a second back leaves
        // the browser for More.
        back(home)
        waitUntil { texts(home).contains("Operating Systems") }
        pull(home)
        assertTrue(texts(home).contains("Introduction to Programming"))
        back(home)
        waitUntil { texts(home).contains("Rate us") }
    }

    @Test
    fun browserClosesOnceEclassIsDisconnected() {
        val home = browser()
        home.findViewById<View>(R.id.announcements_nav_graph).performClick()
        waitUntil { texts(home).contains("Disable eclass") }
        tap(home, "Disable eclass")
        // "Disable eclass" opens the eclass screen, and "Log out" there ends the connection.
        tap(home, "Log out")
        waitUntil { texts(home).contains("Log in") }
        home.findViewById<View>(R.id.more).performClick()
        waitUntil { texts(home).contains("Rate us") }
        // Going back to More finds the browser closed, with a toast asking for the eclass login.
        assertEquals("Log in to eclass first", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadsAFileAndAFolderAgainAndAgain() {
        val home = browser()
        open(home, "Introduction to Programming", "syllabus.txt")
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        fun download(item: String, id: Long): DownloadManager.Request {
            tap(home, item)
            // Each download also starts the downloads view; waiting for that start means the
            // request has been enqueued.
            waitUntil { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).nextStartedActivity.action)
            // requestCount equal to id + 1 proves each tap enqueued exactly one new request, so
            // ids count 0, 1, 2.
            assertEquals(id + 1, downloads.requestCount.toLong())
            return downloads.getRequest(id)
        }
        val file = shadowOf(download("syllabus.txt", 0))
        assertTrue(file.uri.toString().startsWith("https://api.student-portal.example/client_v5/eclass/download.php?id="))
        // The request carries the eclass session as a Cookie header so the download is authorised.
        assertTrue(file.requestHeaders.single { it.first == "Cookie" }.second.startsWith("eclass_session="))
        assertEquals("syllabus.txt", file.title)
        assertTrue(file.destination.toString().endsWith("/Download/syllabus.txt"))
        open(home, "Labs", "Lab 1")
        // "Download all" on a folder names the archive after the folder; repeating it enqueues a
        // second request rather than being blocked, and no toast appears.
        assertEquals("Labs.zip", shadowOf(download("Download all", 1)).title)
        assertEquals("Labs.zip", shadowOf(download("Download all", 2)).title)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
