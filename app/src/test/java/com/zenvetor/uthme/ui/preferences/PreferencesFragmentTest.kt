/*
 * Tests the Settings page of the More tab. The dark mode switch sets the app-wide night mode and
 * brings it back after a restart. Notifications warns when offline and otherwise opens the channel
 * list.
 */
package com.zenvetor.uthme.ui.preferences

import android.net.ConnectivityManager
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PreferencesFragmentTest : AppTest() {
    /**
     * Each call launches a new home screen and goes through the More tab to Settings, so calling
     * it twice acts as a second start of the app.
     */
    private fun openSettings(): HomeActivity {
        val home = launch() as HomeActivity
        home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.more
        waitUntil { "Settings" in texts(home) }
        tap(home, "Settings")
        return home
    }

    @Test
    fun darkModeSetsTheNightModeAndKeepsItForTheNextStart() {
        signIn("bob")
        try {
            tap(openSettings(), "Dark mode")
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) // as the next start finds it
            // The reopened page must set YES again from the saved choice and show its switch on.
            val switch = openSettings().findViewById<CompoundButton>(R.id.darkModeSwitch)
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertTrue(switch.isChecked)
            // Turning it off goes back to following the system, not to forcing light mode.
            switch.performClick()
            assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        } finally {
            // The night mode is process-wide, so it is put back to the default even if an
            // assertion failed, keeping later tests unaffected.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun notificationsWarnOfflineElseShowTheChannels() {
        signIn("bob")
        val home = openSettings()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        // The current network is kept so it can be restored after the offline tap.
        val network = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        tap(home, "Notifications")
        assertEquals("This action needs an internet connection", ShadowToast.getTextOfLatestToast())
        connectivity.setActiveNetworkInfo(network)
        tap(home, "Notifications")
        // A channel subtitle on screen shows that the channel list opened.
        waitUntil { "A new grade is posted" in texts(home) }
    }
}
