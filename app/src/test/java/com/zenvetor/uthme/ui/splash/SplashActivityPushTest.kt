/*
 * Tests the splash screen opened from a tapped push message. It goes to home, on the tab of the
 * message's deep link, only when a user is signed in and the message carries a link; otherwise it
 * ends itself.
 */
package com.zenvetor.uthme.ui.splash

import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SplashActivityPushTest : AppTest() {
    @Test
    fun tappedPushOpensHomeOnItsTabOnlyWhenSignedInWithALink() {
        val push = Intent("com.zenvetor.uthme.fcm.message").setClass(app, SplashActivity::class.java)
        // Copy of the push intent that also carries the announcements deep link.
        val linked = Intent(push).putExtra("deepLink", "uthme://announcements")
        // Signed out, even a linked message ends the splash without opening home.
        assertTrue(launch(linked).let { it is SplashActivity && it.isFinishing })
        signIn("bob")
        // Signed in, a message without a link ends the splash too.
        assertTrue(launch(push).let { it is SplashActivity && it.isFinishing })
        val home = launch(linked) as HomeActivity
        // The deep link picks the announcements tab.
        assertEquals(R.id.announcements_nav_graph, home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }
}
