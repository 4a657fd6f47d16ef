/*
 * Tests how AnnouncementsRepository's stored rows change across a refresh and an eClass
 * disconnect. The tests read and edit rows directly through the repository's dao, and each test
 * signs in first.
 */
package com.zenvetor.uthme.repo

import com.zenvetor.uthme.common.CachePath
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.vo.announcements.Announcement
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AnnouncementsRepositoryTest : AppTest() {
    /**
     * The announcement uids that the server returns.
     */
    private val server = listOf("at-dep-101", "at-dep-102", "at-grp-201", "at-grp-202", "at-misc-301")
    /**
     * A getter, so each use asks getInstance again and gets the instance built for this test's
     * application.
     */
    private val repo get() = AnnouncementsRepository.getInstance(app)

    private fun rows() = runBlocking { repo.dao.readAnnouncements() }.associateBy { it.uid }
    private fun pin(uid: String, pinned: Boolean) = runBlocking { repo.dao.updateAnnouncement(repo.dao.selectAnnouncementByUID(uid)!!.apply { this.pinned = pinned }) }

    @Test
    fun refreshKeepsPinnedRowsAndTheirLocalPins() {
        signIn()
        runBlocking { repo.loadAnnouncements(CachePath.ShortCache) }
        pin("at-dep-102", true)
        pin("at-dep-101", false)
        // Two rows the server does not return: one pinned and one not.
        runBlocking { repo.dao.insertAll(listOf(Announcement(0, title = "Kept", uid = "old-1", pinned = true), Announcement(0, title = "Dropped", uid = "old-2"))) }
        runBlocking { repo.loadAnnouncements(CachePath.ShortCache) }
        val rows = rows()
        // The refresh keeps the server's rows plus the pinned old row, and drops the unpinned one.
        assertEquals((server + "old-1").toSet(), rows.keys)
        // Pins set locally on server rows survive the refresh in both directions.
        assertEquals(listOf(true, false), listOf(rows["at-dep-102"]!!.pinned, rows["at-dep-101"]!!.pinned))
    }

    @Test
    fun disconnectingEclassRemovesItsRowsAndKeepsTheRest() {
        signIn()
        // Runs on the main dispatcher, so it only completes while waitUntil idles the main looper.
        val connect = MainScope().async { repo.connectEclass("alice.e", "alice-eclass") }
        waitUntil { connect.isCompleted }
        runBlocking { connect.await() }
        // The 5 server rows, plus 3 eClass rows, since only the server's remain after the
        // disconnect below.
        assertEquals(8, rows().size)
        // No row is left unseen after connecting.
        assertEquals(emptyList<String>(), rows().values.filter { it.unseen }.map { it.uid })
        pin("at-dep-102", true)
        pin("eclass-CS101-1", true) // kept by a refresh, but not by a disconnect
        runBlocking { repo.disconnectEclass() }
        // Every eClass row is gone, including the pinned one, and every server row stays.
        assertEquals(server.toSet(), rows().keys)
        assertEquals(true, rows()["at-dep-102"]!!.pinned)
    }
}
