/*
 * Robolectric tests of the form that sends a new request to the secretary. `requests` signs in to
 * a second institute and opens the requests list. The tests then fill the form through its
 * spinners and text fields, using `choose` to wait for the form to react to a type change. They
 * check both a successful send and the toasts shown when the form refuses to send.
 */
package com.zenvetor.uthme.ui.grades_new_secretary_request

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.zenvetor.uthme.R
import com.zenvetor.uthme.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** chloe files the requests: no other test files any. */
class NewSecretaryRequestFragmentTest : AppTest() {
    @Test
    fun aSentRequestAppearsInTheList() {
        // `System.nanoTime` makes the title differ on every run, so a request left from an earlier
        // run cannot satisfy the check.
        val home = requests()
        tap(home, "New request")
        val title = "Lab key card ${System.nanoTime()}"
        // Position 3 is the type that shows the free-text title field, as `choose` checks.
        choose(home, R.id.request_type_spinner, 3)
        home.findViewById<EditText>(R.id.request_other_edittext).setText(title)
        choose(home, R.id.request_copies_spinner, 1)
        tap(home, "Send")
        waitUntil { title in texts(home) && ShadowToast.getTextOfLatestToast() == "Your request was sent" }
        // The new request must be the first row, directly under the "New request" entry.
        assertEquals(texts(home).indexOf("New request") + 1, texts(home).indexOf(title))
    }

    @Test
    fun formRefusesATranscriptWithoutNotesAnOtherWithoutTitleAndOffline() {
        val home = requests()
        tap(home, "New request")
        // With the spinners at their defaults, the first refusal asks for notes about the
        // transcript.
        tap(home, "Send")
        assertEquals("Please write in the notes what the transcript is for", ShadowToast.getTextOfLatestToast())
        choose(home, R.id.request_type_spinner, 3)
        home.findViewById<EditText>(R.id.request_notes_edittext).setText("for the lab")
        // With type 3 and notes filled in but no title, the refusal now asks for a title.
        tap(home, "Send")
        assertEquals("Please enter a title for the request", ShadowToast.getTextOfLatestToast())
        assertTrue("Send" in texts(home))

        home.onBackPressed()
        // Idling the main looper lets the back navigation finish before the network is cut.
        shadowOf(Looper.getMainLooper()).idle()
        online(false)
        tap(home, "New request")
        assertEquals("This action needs an internet connection", ShadowToast.getTextOfLatestToast())
        // While offline the form never opens, so no Send button is shown.
        assertFalse("Send" in texts(home))
    }

    private fun requests(): Activity {
        signIn("chloe", institute = "pindos-uni")
        val home = launch()
        // The wait ends once a request type from this institute's list is shown, which proves the
        // list has loaded.
        tapUntil(home, "Requests", leaving = "Statistics") { "Βεβαίωση για εκπτωτικό εισιτήριο" in texts(home) }
        return home
    }

    private fun choose(home: Activity, spinner: Int, position: Int) {
        home.findViewById<Spinner>(spinner).setSelection(position)
        // The type spinner shows the title field only at position 3, so the wait holds until the
        // field's visibility matches the chosen position.
        if (spinner == R.id.request_type_spinner) waitUntil { home.findViewById<View>(R.id.request_other_edittext).isShown == (position == 3) }
    }
}
