/*
 * Checks that logging out from the More tab does nothing offline except warn, so the stored token
 * and the home screen stay. Online, it opens login, clears the stored token and ends the session
 * on the server too.
 */
package com.zenvetor.uthme.ui.more

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** K6: logging out from the More tab of the home screen. */
class MoreLogoutTest : AppTest() {
    @Test
    fun logoutWarnsOfflineAndEndsTheServerSessionOnline() {
        signIn()
        val home = launch()
        home.findViewById<BottomNavigationView>(R.id.bottom_nav).findViewById<View>(R.id.more).performClick()
        online(false)
        tap(home, "Log out")
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.action_requires_internet) }
        // Offline, no activity may have been started, so the user is still on the home screen.
        assertNull(shadowOf(home).peekNextStartedActivity())
        // The token is kept so that, after the online logout, it can be sent again to show the
        // server no longer accepts it.
        val jwt = app.getEncryptedPrefString("jwt", "")
        assertTrue(jwt.isNotEmpty())

        online(true)
        tap(home, "Log out")
        assertTrue(follow(home) is LoginActivity)
        assertEquals("", app.getEncryptedPrefString("jwt", ""))
        // Logging out with the old token must be refused as an expired session; if no exception
        // came, the cast of null throws and the test fails.
        val refused = runCatching { runBlocking { UthMeClient.userLogout(app, jwt) } }.exceptionOrNull() as UserMessage
        assertEquals(UserMessage.MessageType.SESSION_EXPIRED, refused.messageType)
    }
}
