/*
 * Robolectric tests of MyFirebaseMessagingService. The first test counts subscription refresh
 * requests in the server's request log while push tokens arrive before and after signing in. The
 * second test gives a signed-in home screen two push messages. It checks that only the one with
 * the app's click action starts an activity, that its grades link loads grades, and that the
 * selected tab does not change.
 */
package com.zenvetor.uthme.notifications

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.zenvetor.uthme.R
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class MyFirebaseMessagingServiceTest : AppTest() {
    @Test
    fun newTokenIsSentOnlyWhenSignedIn() {
        // The stand-in server logs each request; the app keeps nothing of this call.
        val log = File(System.getProperty("server.dir", "../stubs/server"), "target/server-${System.getProperty("server.ip", "127.0.0.1")}.log")
        fun sent() = log.readLines().filter { "/subscriptions/refresh.php" in it }
        // The log grows over the whole run, so only lines after this count are compared.
        val before = sent().size
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("token-before-sign-in")
        signIn("bob")
        service.onNewToken("token-after-sign-in")
        // The request is sent from another thread. Exactly one new refresh line must appear, so
        // neither the token given before signing in nor the sign-in itself adds one.
        waitUntil { sent().size > before }
        assertEquals(listOf("[server] POST /client_v5/subscriptions/refresh.php 200"), sent().drop(before))
    }

    @Test
    fun foregroundPushRefreshesItsLinkWithoutChangingTheTab() {
        signIn("alice")
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("uthme://food"))).setup()
        // Counts the rows in grade_table, opening the database again on each call.
        val grades = { UthMeDb(app).openHelper.readableDatabase.query("SELECT count(*) FROM grade_table").use { it.moveToFirst(); it.getInt(0) } }
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(bundleOf(RemoteMessage.CLICK_ACTION to "other.action", "deepLink" to "uthme://grades")))
        // A message with a different click action starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
        service.onMessageReceived(RemoteMessage(bundleOf(RemoteMessage.CLICK_ACTION to "com.zenvetor.uthme.fcm.message", "deepLink" to "uthme://grades")))
        // The started intent is handed to the running home screen as a new intent.
        home.newIntent(shadowOf(app).nextStartedActivity)
        // Grades appearing shows that the grades link was acted on.
        waitUntil { grades() > 0 }
        // The food tab is still selected after the link is handled.
        assertEquals(R.id.food, home.get().findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }
}
