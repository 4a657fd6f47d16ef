/*
 * Tests the notification channel list reached through More, Settings and Notifications. It covers
 * the rows shown with their switch states, and an extra first row that appears only for some
 * device makers, along with the page that row opens. It also covers how a toggle is sent, refused
 * offline or during a refresh, and undone when the request fails. openChannels signs a user in and
 * walks the menus to the list, and rows turns each row into its texts plus its switch state so
 * whole screens can be compared as lists.
 */
package com.zenvetor.uthme.ui.more_background_notifications

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.io.IOException

class BackgroundNotificationsFragmentTest : AppTest() {
    /**
     * Title of the row that comes first in the list, only on devices whose maker has a background
     * guide.
     */
    private val extra = "Extra settings so that notifications arrive"

    /**
     * Starts home from a view intent instead of the launcher, picks the More tab by setting the
     * selected item, and waits until Settings is on screen before tapping it.
     */
    private fun openChannels(user: String, institute: String = "aegean-tech"): HomeActivity {
        signIn(user, institute = institute)
        val home = launch(Intent(Intent.ACTION_VIEW, Uri.parse("uthme://food")).setClass(app, HomeActivity::class.java)) as HomeActivity
        home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.more
        waitUntil { "Settings" in texts(home) }
        tap(home, "Settings")
        tap(home, "Notifications")
        return home
    }

    /** The rows shown, each as its texts and its switch's state. */
    private fun rows(home: HomeActivity): List<List<String>> {
        val list = home.findViewById<ViewGroup>(R.id.recyclerView)
        // Only rows currently laid out as children of the list are read, so rows off screen would
        // be missing; a switch becomes "true" or "false" and other views give their non-blank
        // text, so a channel row reads like [Grades, A new grade is posted, true].
        return (0 until list.childCount).map { i ->
            views(list.getChildAt(i)).mapNotNull { if (it is CompoundButton) "${it.isChecked}" else (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) }
        }
    }

    /**
     * The taller screen gives the list room to lay out all five rows at once.
     */
    @Test
    @Config(qualifiers = "h800dp")
    fun channelsShowWithTheExtraSettingsRowWhereTheMakerHasOne() {
        ShadowBuild.setManufacturer("Xiaomi")
        val home = openChannels("alice")
        waitUntil { rows(home).size == 5 }
        assertEquals(listOf(
            listOf(extra),
            listOf("Grades", "A new grade is posted", "true"),
            listOf("Department announcements", "News from the department", "true"),
            listOf("Robotics club", "Posts of the robotics club", "false"),
            listOf("Food menu", "The menu of the day", "false")), rows(home))
        // Going back and reopening Notifications reads the maker again: with a maker that has no
        // guide, the extra row is gone and the list starts with the first channel.
        home.onBackPressedDispatcher.onBackPressed()
        waitUntil { "Dark mode" in texts(home) }
        ShadowBuild.setManufacturer("Google")
        tap(home, "Notifications")
        waitUntil { rows(home).size == 4 }
        assertEquals(listOf("Grades", "A new grade is posted", "true"), rows(home)[0])
    }

    @Test
    fun extraSettingsOpenTheMakersBackgroundGuide() {
        ShadowBuild.setManufacturer("Xiaomi")
        val home = openChannels("bob")
        waitUntil { extra in texts(home) }
        tap(home, extra)
        // The tap must start an activity that views the guide page for that maker.
        assertEquals("https://dontkillmyapp.com/xiaomi?app=UthMe", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun toggleSendsTheChannelsWithItFlippedAndShowsTheAnswer() {
        // For this user the list has two rows, the second being the one toggled below.
        val home = openChannels("chloe", "pindos-uni")
        waitUntil { rows(home).size == 2 }
        val (grades, news) = rows(home)
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        // The current network is kept so it can be restored after the offline tap.
        val network = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        // Tapping the row's title toggles it; offline this only shows the warning toast.
        tap(home, news[0])
        assertEquals("This action needs an internet connection", ShadowToast.getTextOfLatestToast())
        connectivity.setActiveNetworkInfo(network)
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // During a refresh a tap must be ignored: had it been sent, the two taps would flip the
        // switch twice and the final wait, which expects a single flip, would never be met.
        refresh.isRefreshing = true
        tap(home, news[0])
        refresh.isRefreshing = false
        tap(home, news[0])
        // Only the switch state changes: if news is [title, text, true], flipped is [title, text,
        // false].
        val flipped = news.take(2) + (news[2] != "true").toString()
        waitUntil { !refresh.isRefreshing && rows(home) == listOf(grades, flipped) }
    }

    @Test
    fun aToggleTheServerNeverGotLeavesTheChannelAsStored() {
        val home = openChannels("chloe", "pindos-uni")
        waitUntil { rows(home).size == 2 }
        val (grades, news) = rows(home)
        // the connection drops: every request of the app's client fails on its way
        service { _, _, _ -> throw IOException("connection reset") }
        // The switch itself is clicked, so it flips on screen at once; since every request fails,
        // the wait below needs it back at its stored state together with an error toast.
        views(home.findViewById<ViewGroup>(R.id.recyclerView).getChildAt(1)).filterIsInstance<CompoundButton>().single().performClick()
        waitUntil { ShadowToast.shownToastCount() > 0 && rows(home) == listOf(grades, news) }
        // With the failing handler cleared, a tap on the title must flip the switch, so the failed
        // attempt left the row working.
        service(null)
        tap(home, news[0])
        waitUntil { rows(home) == listOf(grades, news.take(2) + (news[2] != "true").toString()) }
    }
}
