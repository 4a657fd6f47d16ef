/*
 * Tests the eclass login screen opened by the "Enable eclass" button. They check form validation,
 * a wrong password, a successful connection that merges the eclass announcements into the list
 * without raising the badge, and logging out, which removes those rows again.
 */
package com.zenvetor.uthme.ui.eclass_login

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.uthme.R
import com.zenvetor.uthme.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@Config(qualifiers = "w411dp-h1500dp")
class EclassLoginFragmentTest : AppTest() {
    /**
     * Titles that come only from eclass; their presence or absence shows whether the connection is
     * active.
     */
    private val eclassRows = listOf("Project groups", "Lab 1 is online", "Lecture moved")

    /** alice's eClass login screen, reached with the eClass button of the announcements tab. */
    private fun eclassLogin(): Activity {
        signIn()
        val home = launch()
        home.findViewById<View>(R.id.announcements_nav_graph).performClick()
        waitUntil { texts(home).contains("Blood donation day") }
        tap(home, "Enable eclass")
        return home
    }

    private fun logIn(home: Activity, user: String, password: String) {
        val fields = shown(home).filterIsInstance<EditText>()
        fields[0].setText(user)
        fields[1].setText(password)
        tap(home, "Log in")
    }

    @Test
    fun connectingChecksTheFormThenBringsTheEclassAnnouncements() {
        val home = eclassLogin()
        logIn(home, "alice.e", "")
        // An empty password is rejected at once by the form, so no wait is needed before reading
        // the toast.
        assertEquals("Please fill in username and password", ShadowToast.getTextOfLatestToast())
        logIn(home, "alice.e", "wrong")
        // A wrong password shows the toast and leaves the form in place, with "Log in" still
        // visible.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Wrong eClass username or password" && texts(home).contains("Log in") }
        logIn(home, "alice.e", "alice-eclass")
        waitUntil { texts(home).contains("Log out") }
        assertTrue(texts(home).contains("You are connected to eclass. Its announcements are shown with the others."))
        back(home)
        waitUntil { texts(home).containsAll(eclassRows + "Disable eclass") }
        assertTrue(texts(home).contains("eclass: Operating Systems"))
        // The eclass rows arrive without raising the unseen badge.
        assertNull(home.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.announcements_nav_graph))
    }

    @Test
    fun disconnectingRemovesTheEclassAnnouncements() {
        val home = eclassLogin()
        logIn(home, "alice.e", "alice-eclass")
        waitUntil { texts(home).contains("Log out") }
        back(home)
        waitUntil { texts(home).containsAll(eclassRows) }
        // With eclass connected, the button reads "Disable eclass" and leads back to the same
        // screen, now offering "Log out".
        tap(home, "Disable eclass")
        tap(home, "Log out")
        waitUntil { texts(home).contains("Log in") }
        back(home)
        // After logging out, the button flips back and every eclass row is gone, while the other
        // announcements stay.
        waitUntil { texts(home).contains("Enable eclass") && eclassRows.none { it in texts(home) } }
        assertTrue(texts(home).containsAll(listOf("Exam timetable for the winter period", "Blood donation day")))
    }
}
