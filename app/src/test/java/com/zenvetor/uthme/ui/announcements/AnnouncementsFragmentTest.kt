/*
 * Robolectric tests that drive the announcements tab as a signed-in user and check row order and
 * marks, the domain icons, pull-to-refresh, search, the detail screen, long-press read marks and
 * the guards on the eclass button. Each test starts through announcements(), which returns only
 * after a known title is on screen, so every later assertion runs on a loaded list. Rows are found
 * by their visible title text and then climbed to the RecyclerView child. shows, unseen and badge
 * read state from that row or from the bottom navigation badge. Database changes reach the list
 * and the badge asynchronously, so the tests wait on them with waitUntil.
 */
package com.zenvetor.uthme.ui.announcements

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.repo.AnnouncementsRepository
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.rv_items.AnnouncementRVItem
import com.zenvetor.uthme.vo.announcements.AnnouncementLess
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A tall screen makes the RecyclerView lay out more rows at once, so titles further down the list
 * exist as views for the lookups below.
 */
@Config(qualifiers = "w411dp-h1500dp")
class AnnouncementsFragmentTest : AppTest() {
    private val exam = "Exam timetable for the winter period"
    private val library = "Library opening hours"

    /** alice at home on the announcements tab, once the list is in; [synced]: the device synced before, so rows come unseen. */
    private fun announcements(synced: Boolean = false): Activity {
        // commit() writes the preference synchronously, so the flag is already stored when signIn
        // and launch start the app.
        if (synced) app.getSharedPreferences("uthme_preferences", Context.MODE_PRIVATE).edit().putBoolean("first_announcements_update", false).commit()
        signIn()
        val home = launch()
        home.findViewById<View>(R.id.announcements_nav_graph).performClick()
        waitUntil { texts(home).contains("Blood donation day") }
        return home
    }

    /**
     * Takes the first shown TextView whose text equals title exactly, then climbs parents until
     * the next parent is the RecyclerView, which gives the row's root view; an unknown title makes
     * first throw.
     */
    private fun row(home: Activity, title: String): View {
        var view = shown(home).first { it is TextView && it.text.toString() == title }
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    private fun shows(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * A row counts as unseen only when the unseen letter is visible and the title is also bold;
     * either one alone reads as seen.
     */
    private fun unseen(home: Activity, title: String) = shows(row(home, title), R.id.unseenMaterialLetter) &&
        row(home, title).findViewById<TextView>(R.id.announcementTitleTextView).typeface.style == Typeface.BOLD
    /**
     * Null when the navigation item has no badge at all, which the tests treat as no unseen count.
     */
    private fun badge(home: Activity) = home.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.announcements_nav_graph)?.number

    @Test
    fun listShowsTheServersAnnouncementsWithTheirMarks() {
        val home = announcements()
        val texts = texts(home)
        // Checks the exact run of texts from the first "Pinned" through the library title, so both
        // their order and the absence of anything in between are pinned down.
        assertEquals(listOf("Pinned", "Enable eclass", exam, "Department of Computer Engineering", "10 Jan 2025", library),
            texts.subList(texts.indexOf("Pinned"), texts.indexOf(library) + 1))
        assertTrue(texts.containsAll(listOf("Robotics club meeting", "Robotics club", "New version of the student app", "General")))
        // The pinned exam row and the row holding the "Pinned" label show the applied mark; the
        // library row does not.
        assertTrue(shows(row(home, exam), R.id.appliedImageViewRoundButtonRVItem))
        assertFalse(shows(row(home, library), R.id.appliedImageViewRoundButtonRVItem))
        assertTrue(shows(row(home, "Pinned"), R.id.appliedImageViewRoundButtonRVItem))
        // Without the synced flag, the first load brings rows as seen, so library is not bold and
        // no badge exists.
        assertFalse(unseen(home, library))
        assertNull(badge(home))
    }

    @Test
    fun domainIconFollowsTheDomainAndAnUthMeGroup() {
        // Inflating with the app theme lets the row layout resolve its theme attributes without an
        // activity.
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.rv_item_announcement, FrameLayout(context), false)
        // An empty adapter is enough to build the ViewHolder and call bindViewHolder; the item is
        // bound at position 0 with null payloads.
        val adapter = FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>(null)
        val holder = AnnouncementRVItem.ViewHolder(view, adapter)
        fun icon(domain: String, category: String): Int {
            AnnouncementRVItem(AnnouncementLess(1, "t", category, Date(), "u", false, domain, "", false)).bindViewHolder(adapter, holder, 0, null)
            return shadowOf(holder.categoryImageView.drawable).createdFromResId
        }
        // The domain picks the icon, but inside "group" the category decides too: "The UthMe team"
        // gets ic_domain_uthme, while "Robotics club" gets ic_domain_group.
        assertEquals(
            listOf(R.drawable.ic_eclass, R.drawable.ic_domain_department, R.drawable.ic_domain_uthme, R.drawable.ic_domain_group, R.drawable.ic_domain_unclassified),
            listOf(icon("eclass", "eclass: OS"), icon("department", "Dept"), icon("group", "The UthMe team"), icon("group", "Robotics club"), icon("other", "General"))
        )
    }

    @Test
    fun pullBringsTheServersRowsAndFlagsTheNewOnes() {
        val home = announcements()
        // Deletes straight in the database; the list follows the database, so library disappears
        // without any refresh.
        runBlocking { AnnouncementsRepository.getInstance(app).dao.deleteAllUnpinned() }
        waitUntil { !texts(home).contains(library) }
        pull(home)
        waitUntil { texts(home).contains(library) }
        // After the first load, rows that come back from a pull count as unseen. The pinned exam
        // was not deleted and stays seen, so the badge counts the 4 rows that came back.
        assertTrue(unseen(home, library))
        assertFalse(unseen(home, exam))
        assertEquals(4, badge(home))
    }

    @Test
    fun searchShowsMatchingTitlesOnly() {
        val home = announcements()
        tap(home, "Search")
        assertTrue(texts(home).contains("Type to search"))
        val search = shown(home).filterIsInstance<SearchView>().single()
        // An upper-case query still matches the exam title, and the "Pinned" label is hidden along
        // with the non-matching rows.
        search.setQuery("EXAM", false)
        waitUntil { !texts(home).contains(library) }
        assertEquals(listOf(exam), texts(home).filter { it == exam || it == library || it == "Pinned" })
        search.setQuery("zzz", false)
        waitUntil { texts(home).contains("Nothing to show") }
        // Closing the search brings back the full list, including the pinned section.
        back(home)
        waitUntil { texts(home).contains(library) && texts(home).contains("Pinned") }
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    fun readingOneShowsItMarksItSeenAndOpensSharesAndUnpins() {
        val home = announcements(synced = true)
        // With the synced flag, all 5 rows start unseen; opening the exam must drop the count to
        // 4.
        assertEquals(5, badge(home))
        tap(home, exam)
        // Reads the HTML last loaded into the single WebView of the detail screen, or null before
        // the screen or its page exists.
        val page = { shown(home).filterIsInstance<WebView>().singleOrNull()?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } }
        waitUntil { page() != null && badge(home) == 4 }
        // Index 0 is skipped; the next four texts are the detail header.
        assertEquals(listOf("Department of Computer Engineering", "10 Jan 2025", exam, "Pinned"), texts(home).subList(1, 5))
        assertTrue(page()!!.contains("<body><p>The <b>winter exam timetable</b> is out.</p>"))
        // CSS pixels are dp under the page's device-width viewport: 16 sp stays 16px at density 2
        assertTrue(page()!!.contains("font-size: 16.0px;"))
        tap(home, "Open in browser")
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.example.edu/department/news/101", browser.action to browser.dataString)
        tap(home, "Share link")
        // Share starts a chooser; the link travels in the inner intent carried as EXTRA_INTENT.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://www.example.edu/department/news/101", share.getStringExtra(Intent.EXTRA_TEXT))
        // Tapping "Pinned" unpins the announcement, and the button then reads "Pin".
        tap(home, "Pinned")
        waitUntil { texts(home).contains("Pin") }
        back(home)
        // Back on the list, the exam row loses its applied mark once the unpin has reached the
        // database.
        waitUntil { texts(home).contains(library) && !shows(row(home, exam), R.id.appliedImageViewRoundButtonRVItem) }
        assertFalse(unseen(home, exam))
        assertFalse(shows(row(home, "Pinned"), R.id.appliedImageViewRoundButtonRVItem))

        // one gone while its row still shows: its screen closes
        val dao = AnnouncementsRepository.getInstance(app).dao
        // The deleted uid belongs to the row tapped next, as the wait for library to vanish shows.
        // Its row is still on screen when it is tapped.
        runBlocking(Dispatchers.IO) { dao.deleteAnnouncements(listOf(dao.selectAnnouncementByUID("at-dep-102")!!)) }
        tap(home, library)
        // The detail screen opened from a row that is already gone closes itself, so "Share link"
        // never remains, and the list drops that row.
        waitUntil { !texts(home).contains("Share link") && !texts(home).contains(library) }
        assertTrue(texts(home).contains(exam))
    }

    @Test
    fun longPressMarksOneOrAllRead() {
        val home = announcements(synced = true)
        tap(home, "Robotics club meeting", long = true)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mark_as_read).performClick()
        // the badge and the list follow the database separately
        waitUntil { badge(home) == 4 && !unseen(home, "Robotics club meeting") }
        assertTrue(unseen(home, library))
        tap(home, library, long = true)
        val sheet = ShadowDialog.getLatestDialog()
        // The sheet's "mark all" button gets its listener some time after the sheet shows; a click
        // made before then would do nothing.
        waitUntil { sheet.findViewById<View>(R.id.mark_all_as_read).hasOnClickListeners() }
        sheet.findViewById<View>(R.id.mark_all_as_read).performClick()
        // With no unseen rows left, the badge is removed rather than showing zero.
        waitUntil { badge(home) == null && !unseen(home, library) }
    }

    @Test
    fun eclassButtonWaitsForARefreshAndTheNetworkThenOpensTheLogin() {
        val home = announcements()
        val swipe = shown(home).filterIsInstance<SwipeRefreshLayout>().single()
        // Setting isRefreshing by hand is enough for the button to refuse with the wait toast.
        swipe.isRefreshing = true
        tap(home, "Enable eclass")
        assertEquals("Please wait until the refresh finishes", ShadowToast.getTextOfLatestToast())
        swipe.isRefreshing = false
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // With the default network inactive, the button refuses with the connection toast before
        // opening anything.
        network.setDefaultNetworkActive(false)
        tap(home, "Enable eclass")
        assertEquals("This action needs an internet connection", ShadowToast.getTextOfLatestToast())
        network.setDefaultNetworkActive(true)
        tap(home, "Enable eclass")
        assertTrue(texts(home).contains("Log in to eclass to see its announcements and files."))
    }
}
