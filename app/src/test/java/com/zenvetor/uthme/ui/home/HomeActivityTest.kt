/*
 * Robolectric tests of the home activity: tab switching and the back and up buttons, the first
 * sync into four tables, the offline banner, and logging out on an expired or missing token. `tab`
 * clicks a bottom navigation item and idles the main looper so the switch finishes before the
 * title is read.
 */
package com.zenvetor.uthme.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.exts.setEncryptedPrefString
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeActivityTest : AppTest() {
    private fun home() = launch() as HomeActivity
    private fun HomeActivity.title() = supportActionBar!!.title.toString()
    private fun HomeActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottom_nav).findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tabsSwitchReselectAndBackReturnsToTheFirst() {
        signIn()
        val home = home()
        // Grades is the tab selected at start.
        assertEquals("Grades", home.title())
        home.tab(R.id.schedule)
        assertEquals("Schedule", home.title())
        home.tab(R.id.more)
        tap(home, "About")
        assertEquals("About", home.title())
        // Reselecting More while About is shown returns to More's first screen.
        home.tab(R.id.more)
        assertEquals("More", home.title())
        // Back from another tab returns to the first tab, Grades.
        home.onBackPressed()
        waitUntil { home.title() == "Grades" }
        assertEquals(R.id.euniversity, home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun upFollowsTheCurrentTab() {
        signIn()
        val home = home()
        home.tab(R.id.more)
        tap(home, "About")
        // The up arrow is the toolbar's ImageButton child.
        home.findViewById<Toolbar>(R.id.toolBar).children.first { it is ImageButton }.performClick()
        waitUntil { home.title() == "More" }
        assertTrue("Log out" in texts(home))
    }

    @Test
    fun firstSyncFillsGradesAnnouncementsFoodAndSchedule() {
        signIn()
        home()
        val db = UthMeDb(app).openHelper.readableDatabase
        // `rows` reads the single count value the query returns.
        fun rows(table: String) = db.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }
        // The wait holds until all four tables have rows from the first sync.
        waitUntil { listOf("grade_table", "announcement_table", "food_menu_table", "schedule_course_table").all { rows(it) > 0 } }
    }

    @Test
    fun offlineBannerFollowsConnectivity() {
        signIn()
        val home = home()
        assertFalse("No internet connection" in texts(home))
        online(false)
        assertTrue("No internet connection" in texts(home))
        online(true)
        assertFalse("No internet connection" in texts(home))
    }

    @Test
    fun expiredSessionLogsOutWithTheServersMessage() {
        app.setEncryptedPrefString("jwt", "expired-token")
        // The app may open the login screen at once or only after the home screen sees the
        // rejected token, so `follow` covers the second case.
        val login = launch().let { if (it is LoginActivity) it else follow(it) }
        assertTrue(login is LoginActivity)
        assertEquals("Your session has expired, please log in again", ShadowToast.getTextOfLatestToast())
        // The stored token is cleared back to the empty default.
        assertEquals("", app.getEncryptedPrefString("jwt", ""))
    }

    @Test
    fun homeWithoutTokenLogsOut() {
        // Starting home directly with no stored token ends on the login screen.
        assertTrue(launch(Intent(Intent.ACTION_MAIN).setClass(app, HomeActivity::class.java)) is LoginActivity)
    }
}
