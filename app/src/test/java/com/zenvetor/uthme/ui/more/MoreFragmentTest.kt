/*
 * Robolectric tests of the More tab's rows. `openMore` signs in and selects the tab. `screen`
 * reads the fragment shown inside the selected tab, and `install` registers a fake app that
 * resolves a given view intent. `opened` returns the data of the next started activity, or null
 * when none started. Together they check which screen or outside page each row opens.
 */
package com.zenvetor.uthme.ui.more

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.setPrefBoolean
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.eclass_file_system.EclassFileSystemFragment
import com.zenvetor.uthme.ui.eclass_login.EclassLoginFragment
import com.zenvetor.uthme.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MoreFragmentTest : AppTest() {
    private fun openMore(): HomeActivity {
        signIn("bob")
        val home = launch() as HomeActivity
        home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.more
        waitUntil { "Rate us" in texts(home) }
        return home
    }

    /** The screen shown in the selected tab. */
    private fun screen(home: HomeActivity) = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment

    /** Installs an app that opens [uri]. */
    private fun install(uri: String) = shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "app.for.$uri"; name = "Viewer" } })

    /**
     * `nextStartedActivity` takes the activity off Robolectric's queue, so each call sees a newer
     * start.
     */
    private fun opened() = shadowOf(app).nextStartedActivity?.dataString

    @Test
    fun eclassRowOpensTheLoginUntilConnectedThenTheFileBrowser() {
        val home = openMore()
        tap(home, "Eclass files")
        assertTrue(screen(home) is EclassLoginFragment)
        home.onBackPressedDispatcher.onBackPressed()
        waitUntil { "Rate us" in texts(home) }
        // With the `eclass` preference set, the same row opens the file browser instead of the
        // login.
        app.setPrefBoolean("eclass", true)
        tap(home, "Eclass files")
        assertTrue(screen(home) is EclassFileSystemFragment)
    }

    @Test
    fun rateUsOpensTheStoreOrWarnsWithoutOne() {
        val home = openMore()
        // With activity checking on, starting an intent no app resolves throws, which the row
        // turns into the "No app store found" toast.
        shadowOf(app).checkActivities(true)
        tap(home, "Rate us")
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast())
        install("market://details?id=com.example.app")
        tap(home, "Rate us")
        assertEquals("market://details?id=com.example.app", opened())
    }

    @Test
    fun facebookRowOpensTheAppOrElseTheWebPage() {
        val home = openMore()
        shadowOf(app).checkActivities(true)
        // With only the web page resolvable, the row opens the page.
        install("http://www.facebook.com/000000000000000")
        tap(home, "Facebook page")
        assertEquals("http://www.facebook.com/000000000000000", opened())
        // Once an app handles the page link, the row prefers it over the web address.
        install("fb://page/000000000000000")
        tap(home, "Facebook page")
        assertEquals("fb://page/000000000000000", opened())
    }

    @Test
    fun aboutShowsThePrivacyPolicyLink() {
        val home = openMore()
        tap(home, "About")
        tap(home, "Privacy policy")
        assertEquals("https://app-site.example/privacy-policy.html", opened())
    }
}
