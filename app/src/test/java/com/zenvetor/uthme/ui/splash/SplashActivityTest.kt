/*
 * Tests what the splash screen does on each start. The launcher goes to login or home depending on
 * a stored token, the saved dark mode is applied and the notification channel is created. The
 * log-out and log-in actions each land where they should, and the log-out landing also wipes the
 * stored token and every plain preference.
 */
package com.zenvetor.uthme.ui.splash

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.home.HomeActivity
import com.zenvetor.uthme.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SplashActivityTest : AppTest() {
    /**
     * Read afresh on each use, so the app's commits and clears are seen.
     */
    private val prefs get() = app.getSharedPreferences("uthme_preferences", Context.MODE_PRIVATE)
    /**
     * An explicit splash intent carrying the given action.
     */
    private fun splash(action: String) = Intent(action).setClass(app, SplashActivity::class.java)

    @Test
    fun launcherOpensLoginWithoutTokenAndHomeWithOne() {
        assertTrue(launch() is LoginActivity)
        signIn()
        assertTrue(launch() is HomeActivity)
    }

    @Test
    fun savedDarkModeAppliesAtStart() {
        prefs.edit().putBoolean("dark_mode", true).commit()
        launch()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // False returns to following the system rather than forcing light mode, and ending on it
        // leaves the process-wide mode at its default for later tests.
        prefs.edit().putBoolean("dark_mode", false).commit()
        launch()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun startCreatesTheNotificationChannel() {
        launch()
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("UthMeChannel")
        // getNotificationChannel gives null for an unknown id, so this line also fails if the
        // channel was never created.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.importance)
    }

    @Test
    fun logoutLandingRemovesTheSessionAndShowsTheReason() {
        signIn()
        // Several unrelated preferences are stored so the landing can be shown to clear them all,
        // not just the token.
        prefs.edit().putBoolean("eclass", true).putInt("scheduleyear", 2).putBoolean("first_grades_update", true).commit()
        val login = launch(splash("com.uth.uthme.uthme.ACTION_USER_LOG_OUT").putExtra("reasonlogout", "Signed out elsewhere"))
        assertTrue(login is LoginActivity)
        assertEquals("Signed out elsewhere", ShadowToast.getTextOfLatestToast())
        assertEquals("", app.getEncryptedPrefString("jwt", ""))
        // Every plain preference is gone, not only those written above.
        assertTrue(prefs.all.isEmpty())
    }

    @Test
    fun loginLandingOpensHomeAndRunsTheFirstSync() {
        signIn()
        val home = launch(splash("com.uth.uthme.uthme.ACTION_USER_LOG_IN"))
        assertTrue(home is HomeActivity)
        // A course name on screen shows that the sync run on landing filled the schedule.
        waitUntil { "Digital Logic" in texts(home) }
    }
}
