/*
 * Routes every entry into the app. When the activity is created, it applies the saved dark-mode
 * preference and warms up Toasty and a web view. In onCreate it registers a notification channel
 * on API 26+ and then branches on the intent action. For each action, a non-empty encrypted "jwt"
 * preference decides whether LoginActivity or HomeActivity is started. Every matched branch starts
 * at most one activity and then calls finish, while an action matching no branch starts nothing.
 */
package com.zenvetor.uthme.ui.splash

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_TASK_ON_HOME
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.exts.getPrefBoolean
import com.zenvetor.uthme.exts.removeEncryptedPrefString
import com.zenvetor.uthme.exts.removePrefString
import com.zenvetor.uthme.ui.common.MyCustomWebView
import com.zenvetor.uthme.ui.home.HomeActivity
import com.zenvetor.uthme.ui.login.LoginActivity
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {
    // CONSTRUCTORS
    init {
        // The launch is set up in init, before onCreate, and whenCreated suspends the body until
        // the lifecycle reaches CREATED, so preferences and applicationContext are usable when it
        // runs.
        lifecycleScope.launch {
            whenCreated {
                (if (getPrefBoolean("dark_mode", false))
                    AppCompatDelegate.MODE_NIGHT_YES
                else
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    .also {
                        // Changing the default night mode recreates running AppCompat activities,
                        // so it is only set when it differs: for example, dark_mode false while
                        // the current mode is MODE_NIGHT_FOLLOW_SYSTEM changes nothing.
                        if (it != AppCompatDelegate.getDefaultNightMode())
                            AppCompatDelegate.setDefaultNightMode(it)
                    }

                // pre-initialize Toasty and the WebView
                try {
                    // Any exception from warming up is caught and dropped, so it cannot stop the
                    // routing done in onCreate.
                    Toasty.Config.getInstance().tintIcon(true)
                    MyCustomWebView(applicationContext)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * These literals are matched against the incoming intent action in onCreate, and
     * actionUserLogIn is also forwarded as the action of the HomeActivity intent.
     */
    val actionUserLogOut = "com.uth.uthme.uthme.ACTION_USER_LOG_OUT"
    val actionUserLogIn = "com.uth.uthme.uthme.ACTION_USER_LOG_IN"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "UthMe"
            val importance = NotificationManager.IMPORTANCE_HIGH

            // The channel is built with IMPORTANCE_HIGH but lowered to IMPORTANCE_DEFAULT inside
            // apply before registration, so it is registered at default importance.
            val channel = NotificationChannel("UthMeChannel", name, importance).apply {
                setShowBadge(true)
                enableVibration(true)
                this.importance = NotificationManager.IMPORTANCE_DEFAULT
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            // Register the channel with the system
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Registering an id that already exists does not add a second channel, so this can run
            // on every launch.
            notificationManager.createNotificationChannel(channel)

        }
        setContentView(R.layout.activity_splash)


        // Go to Appropriate Activity as directed
        val action: String? = intent.action

        when (action) {
            Intent.ACTION_MAIN -> {
                // A missing token reads as the default "", so empty means logged out.
                if (getEncryptedPrefString("jwt", "").isEmpty()) {
                    // user is NOT logged in, show main page
                    Intent(this, LoginActivity::class.java).apply {
                        // NEW_TASK with CLEAR_TOP and TASK_ON_HOME start the target as a fresh
                        // task placed over the home screen, which the same flags repeat in every
                        // branch.
                        flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_TASK_ON_HOME
                    }.also {
                        startActivity(it)
                    }
                    this.finish()
                } else {
                    // user is logged in, show explicitly the home page
                    Intent(this, HomeActivity::class.java).apply {
                        flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_TASK_ON_HOME
                        // HomeActivity is reached with ACTION_MAIN here, ACTION_VIEW plus a data
                        // URI for notification deep links, or actionUserLogIn after login, so it
                        // can branch on the action.
                        this.action = Intent.ACTION_MAIN
                    }.also {
                        startActivity(it)
                    }
                    this.finish()
                }
            }
            "com.zenvetor.uthme.fcm.message" -> {
                // A notification tap while logged out only closes the splash, and nothing is
                // opened.
                if (getEncryptedPrefString("jwt", "").isEmpty()) {
                    // user is NOT logged in, just exit
                    this.finish()
                    return
                } else {
                    // user is logged in
                    // try to find deep link
                    val link = this.intent.extras?.getString("deepLink")
                    // Without a "deepLink" extra, no activity is started and the splash simply
                    // finishes.
                    if (link != null) {
                        // if deep link found, launch
                        Intent(this, HomeActivity::class.java).apply {
                            flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_TASK_ON_HOME
                            this.action = Intent.ACTION_VIEW
                            // Uri.parse does not validate, so the raw extra string becomes the
                            // intent data as is.
                            data = Uri.parse(link)
                        }.also {
                            startActivity(it)
                        }
                    }
                    this.finish()
                }
            }
            actionUserLogOut -> {
                // user logged out
                removeEncryptedPrefString("jwt")
                // Removing dark_mode along with the token means the next launch falls back to
                // MODE_NIGHT_FOLLOW_SYSTEM in init.
                removePrefString(
                    "eclass", "scheduleyear",
                    "dark_mode",
                    "first_run_eclass", "first_announcements_update", "first_schedule_update",
                    "first_grades_update", "seenchannels"
                )

                // show login page
                Intent(this, LoginActivity::class.java).apply {
                    // This reads the splash's own incoming intent, not the one being built, and
                    // copies an optional logout reason for LoginActivity; when it is absent, no
                    // extra is added.
                    this@SplashActivity.intent.getStringExtra("reasonlogout")?.let {
                        putExtra("reasonlogout", it)
                    }
                    flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_TASK_ON_HOME
                }.also {
                    startActivity(it)
                }
                this.finish()
            }
            actionUserLogIn -> {
                // user logged in OR re-logged in
                // after last user explicitly logout, then initialize home-page
                Intent(this, HomeActivity::class.java).apply {
                    flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_TASK_ON_HOME
                    // Forwarding the login action lets HomeActivity tell a fresh login apart from
                    // a normal launch.
                    this.action = actionUserLogIn
                }.also {
                    startActivity(it)
                    this.finish()
                }
            }
        }
    }
}
