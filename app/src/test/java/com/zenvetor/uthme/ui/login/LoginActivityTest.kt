/*
 * Robolectric tests of the login screen. They cover the institute picker, its toolbar title and up
 * button, a successful sign-in that stores the token encrypted, and the order in which missing or
 * wrong input is refused. They also check that a signed-in user skips to home and which pages the
 * two links open. `type` fills both credential fields, `pickInstitute` opens the list and taps a
 * name, and `logInError` returns the toast that one tap brings.
 */
package com.zenvetor.uthme.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : AppTest() {
    private fun type(login: Activity, user: String, password: String) {
        login.findViewById<TextView>(R.id.usernameEditText).text = user
        login.findViewById<TextView>(R.id.passwordEditText).text = password
    }

    private fun pickInstitute(login: Activity, name: String) {
        login.findViewById<TextView>(R.id.instituteEditText).performClick()
        waitUntil { name in texts(login) }
        tap(login, name)
    }

    /** Taps Log in and waits for the error toast it brings. */
    private fun logInError(login: Activity): String? {
        // The reset makes the count start at zero, so the wait ends only on a toast from this tap.
        ShadowToast.reset()
        tap(login, "Log in")
        waitUntil { ShadowToast.shownToastCount() > 0 }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun pickingAnInstituteShowsItsNameAndUpLeavesTheList() {
        val login = launch()
        val toolbar = login.findViewById<Toolbar>(R.id.toolBar)
        login.findViewById<TextView>(R.id.instituteEditText).performClick()
        waitUntil { "Πανεπιστήμιο Πίνδου" in texts(login) }
        // While the institute list is open the toolbar shows "Institute", and after up it shows
        // the app name again.
        assertEquals("Institute", toolbar.title.toString())
        views(toolbar).first { it is ImageButton }.performClick()
        waitUntil { login.findViewById<TextView>(R.id.usernameEditText).isShown }
        assertEquals(app.getString(R.string.app_name), toolbar.title.toString())
        // The picked name fills the institute field, and the credential fields are shown again.
        pickInstitute(login, "Πανεπιστήμιο Πίνδου")
        assertEquals("Πανεπιστήμιο Πίνδου", login.findViewById<TextView>(R.id.instituteEditText).text.toString())
        assertTrue(login.findViewById<TextView>(R.id.usernameEditText).isShown)
    }

    @Test
    fun signingInOpensHomeWithTheTokenStoredEncrypted() {
        val login = launch()
        type(login, "alice", "alice-pass")
        pickInstitute(login, "Aegean Institute of Technology")
        tap(login, "Log in")
        assertTrue(follow(login) is HomeActivity)
        val jwt = app.getEncryptedPrefString("jwt", "")
        assertTrue(jwt.isNotEmpty())
        // The raw encrypted preferences file must hold neither a plain "jwt" key nor the token
        // text in any value.
        val stored = app.getSharedPreferences("uthme_preferences_encrypted", Context.MODE_PRIVATE).all
        assertFalse("jwt" in stored || stored.values.any { jwt in it.toString() })
    }

    @Test
    fun signInRefusesMissingFieldsAndAWrongPassword() {
        val login = launch()
        type(login, "", "alice-pass")
        // The credentials are checked before the institute, so an empty username or password is
        // refused even with no institute picked.
        assertEquals(app.getString(R.string.error_fill_credentials), logInError(login))
        type(login, "alice", "")
        assertEquals(app.getString(R.string.error_fill_credentials), logInError(login))
        type(login, "alice", "alice-pass")
        assertEquals(app.getString(R.string.error_select_institute), logInError(login))
        pickInstitute(login, "Aegean Institute of Technology")
        type(login, "alice", "wrong")
        // A wrong password is refused with the server's message, no token is stored, and the form
        // stays open.
        assertEquals("Wrong username or password", logInError(login))
        assertEquals("", app.getEncryptedPrefString("jwt", ""))
        assertTrue(login.findViewById<TextView>(R.id.usernameEditText).isShown)
    }

    @Test
    fun signedInUserGoesStraightToHome() {
        signIn()
        // With a stored sign-in, launching the login screen lands on home.
        assertTrue(launch(Intent(app, LoginActivity::class.java)) is HomeActivity)
    }

    @Test
    fun policyAndContactLinksOpenTheirPages() {
        val login = launch()
        tap(login, "Privacy policy")
        // Each link starts an activity whose data is the page address; these are read in the order
        // they were started.
        assertEquals("https://privacy.example/privacy-policy.html", shadowOf(login).nextStartedActivity.dataString)
        tap(login, "Contact us")
        assertEquals("fb://page/000000000000000", shadowOf(login).nextStartedActivity.dataString)
    }
}
