/*
 * A Robolectric test showing that the secretary requests list is fetched and not kept on the
 * device. While offline the list is empty; after a pull it shows the server's requests newest
 * first, each with its date. `day` formats the expected dates, and `done` checks whether a
 * request's "applied" icon is shown.
 */
package com.zenvetor.uthme.ui.grades_secretary_requests

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Date
import java.util.Locale

class SecretaryRequestsFragmentTest : AppTest() {
    @Test
    fun requestsListComesFromTheServer() {
        signIn()
        val home = launch()
        waitUntil { "Requests" in texts(home) }
        online(false)
        // The tab is opened offline, so the empty message shows that no stored list is drawn.
        tapUntil(home, "Requests", leaving = "Statistics") { "No recent requests" in texts(home) }

        online(true)
        pull(home)
        waitUntil { "Βεβαίωση σπουδών" in texts(home) }
        // The slice is the "New request" entry plus two requests, each a title followed by its
        // date.
        val shown = texts(home).let { it.subList(it.indexOf("New request"), it.indexOf("New request") + 5) }
        assertEquals(listOf("New request", "Πιστοποιητικό αναλυτικής βαθμολογίας", day("2024-12-12T12:40:00+02:00"), "Βεβαίωση σπουδών", day("2024-11-02T10:15:00+02:00")), shown)
        // Only the older request shows its applied icon.
        assertEquals(listOf(false, true), listOf("Πιστοποιητικό αναλυτικής βαθμολογίας", "Βεβαίωση σπουδών").map { done(home.window.decorView, it) })
    }

    /**
     * Formatting uses the JVM's default zone with US month names, so 2024-12-12T12:40:00+02:00
     * becomes "12 Dec 2024" in UTC.
     */
    private fun day(date: String) = SimpleDateFormat("dd MMM yyyy", Locale.US).format(Date.from(OffsetDateTime.parse(date).toInstant()))

    private fun done(view: View, title: String): Boolean = when {
        // The icon is looked up under the title's grandparent view, which holds the whole row.
        view is TextView && view.text.toString() == title -> (view.parent.parent as View).findViewById<View>(R.id.appliedImageViewRoundButtonRVItem).isShown
        // The search is depth-first and gives false when no TextView carries the title.
        view is ViewGroup -> (0 until view.childCount).any { done(view.getChildAt(it), title) }
        else -> false
    }
}
