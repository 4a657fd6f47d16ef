/*
 * Robolectric tests of how the home activity handles view links and tab badges. The first test
 * opens links one after another and checks the selected tab and that each tab's first-update
 * preference clears. The second starts offline on the More tab, restores the network, and fires
 * the registered network callbacks. It then compares each badge with a row count read through
 * `count`.
 */
package com.zenvetor.uthme.ui.home

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.exts.getPrefBoolean
import com.zenvetor.uthme.exts.setPrefBoolean
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.grades.GradesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeActivityDeepLinkTest : AppTest() {
    /**
     * `count` reads the first column of the first row, as a `count(*)` query returns exactly one
     * row.
     */
    private fun count(sql: String) = UthMeDb(app).openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun linksOpenTheirTabAndRefreshItAndUnknownOnesAreIgnored() {
        signIn("bob")
        val link = { uri: String -> Intent(Intent.ACTION_VIEW, Uri.parse(uri)) }
        // `setup` drives the activity to resumed with the food link as its starting intent.
        val home = Robolectric.buildActivity(HomeActivity::class.java, link("uthme://food")).setup()
        val tab = { home.get().findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId }
        waitUntil { count("SELECT count(*) FROM food_menu_table") > 0 }
        assertEquals(R.id.food, tab())
        // A link with an unknown host leaves the selected tab unchanged.
        home.newIntent(link("uthme://nowhere"))
        assertEquals(R.id.food, tab())
        // A load that ends well clears the data's first-update flag.
        for ((uri, id, data) in listOf(Triple("uthme://schedule", R.id.schedule, "schedule"),
            Triple("uthme://announcements", R.id.announcements_nav_graph, "announcements"), Triple("uthme://grades", R.id.euniversity, "grades"))) {
            home.newIntent(link(uri))
            waitUntil { !app.getPrefBoolean("first_${data}_update", true) }
            // The uri is the assertion message, so a failure names the link.
            assertEquals(uri, id, tab())
        }
    }

    @Test
    fun badgesCountUnseenRowsAndGoWhenRead() {
        signIn("alice")
        // The three first-update flags are set false before launch.
        listOf("first_grades_update", "first_schedule_update", "first_announcements_update").forEach { app.setPrefBoolean(it, false) }
        // Opened offline and moved to More, so the sync runs when the network comes and no grade row is drawn.
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // The current network info is saved so that it can be restored after the offline start.
        val network = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        val home = launch() as HomeActivity
        val nav = home.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = R.id.more
        waitUntil { "Settings" in texts(home) }
        shadowOf(manager).setActiveNetworkInfo(network)
        // The callbacks are fired by hand, since restoring the network info alone does not notify
        // listeners.
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        // Schedule unseen rows are counted by distinct course name, and a zero count maps to null
        // because a tab with nothing unseen has no badge.
        val unseen = listOf("SELECT count(*) FROM grade_table", "SELECT count(DISTINCT name) FROM schedule_course_table", "SELECT count(*) FROM announcement_table")
        val tabs = listOf(R.id.euniversity, R.id.schedule, R.id.announcements_nav_graph)
        waitUntil { tabs.map { nav.getBadge(it)?.number } == unseen.map { count(it).takeIf { n -> n > 0 } } }
        assertNull(nav.getBadge(R.id.food))
        // The view model is taken from the activity's scope, so marking all read here must also
        // clear the grades badge.
        ViewModelProvider(home)[GradesViewModel::class.java].markAllAsRead()
        waitUntil { nav.getBadge(R.id.euniversity) == null }
    }
}
