package com.zenvetor.uthme.testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.api.UthMeService
import com.zenvetor.uthme.common.Singleton
import com.zenvetor.uthme.db.UthMeDb
import com.zenvetor.uthme.repo.AnnouncementsRepository
import com.zenvetor.uthme.repo.BackgroundNotificationsRepository
import com.zenvetor.uthme.repo.ConnectionRepository
import com.zenvetor.uthme.repo.EclassRepository
import com.zenvetor.uthme.repo.FoodMenuRepository
import com.zenvetor.uthme.repo.GradesRepository
import com.zenvetor.uthme.repo.InstitutesRepository
import com.zenvetor.uthme.repo.ScheduleCourseRepository
import com.zenvetor.uthme.repo.UthMeRepository
import com.zenvetor.uthme.ui.splash.SplashActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.keystore.FakeAndroidKeyStore
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * Base of the app's Robolectric tests; its helpers do the host's and the user's part. Before each test the
 * in-memory AndroidKeyStore (stubs/) is installed, the stand-in server answers, and the app's singletons are
 * dropped: Robolectric keeps one class loader, and so their statics, for the whole run, while each test gets
 * a new application with empty preferences and database.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUpHost() {
        FakeAndroidKeyStore.install()
        LocalServer.ensure()
        val instance = Singleton::class.java.getDeclaredField("instance").apply { isAccessible = true }
        listOf(
            UthMeRepository, GradesRepository, AnnouncementsRepository, ScheduleCourseRepository, FoodMenuRepository,
            EclassRepository, InstitutesRepository, BackgroundNotificationsRepository, ConnectionRepository
        ).forEach { instance.set(it, null) }
        UthMeDb::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        service(null)
        // AndroidViewModelFactory keeps the first application it was given: without this, view models get an earlier test's.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // AppCompat keeps every activity it has seen in a static set and recreates them when the night mode changes:
        // earlier tests' activities would come back and set the mode from their own (empty) preferences.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
    }

    /** Runs the main looper until [done] holds: the app's network and database work ends on other threads. */
    fun waitUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /**
     * Signs in through the app's own repository, as the login screen does, so a test can start signed in. It runs
     * on the main dispatcher while the main looper idles: the push token's Task reports there.
     */
    fun signIn(user: String = "alice", password: String = "$user-pass", institute: String = "aegean-tech") {
        val login = MainScope().async { UthMeRepository.getInstance(app).loginUser(user, password, institute) }
        waitUntil { login.isCompleted }
        runBlocking { login.await() }
    }

    /** Starts [intent]'s activity as the system would, and then each activity it starts in turn. */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity::class.java)): Activity {
        var activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity ?: return activity
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        }
    }

    /** Waits until [activity] starts another activity (the app's work ends on other threads), and launches it as [launch] does. */
    fun follow(activity: Activity): Activity {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return launch(shadowOf(activity).nextStartedActivity)
    }

    /** Turns the device's network on or off and tells the app's registered network callbacks, as the system would. */
    fun online(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.allNetworks.first()
        shadowOf(cm).setDefaultNetworkActive(on)
        shadowOf(cm).networkCallbacks.forEach { if (on) it.onAvailable(network) else it.onLost(network) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts the user sees on [activity]'s screen, top to bottom. */
    fun texts(activity: Activity): List<String> = views(activity.window.decorView)
        .filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

    /** Taps the visible text [text] on [activity]: the click goes to the nearest clickable view holding it. */
    fun tap(activity: Activity, text: String, long: Boolean = false) {
        var view: View = views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        while (!(if (long) view.isLongClickable else view.isClickable)) view = view.parent as View
        if (long) view.performLongClick() else view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Taps [text] on [activity] again while [leaving] still shows there, until [arrived] holds: a tap on a row that a
     * refresh is just replacing is lost.
     */
    fun tapUntil(activity: Activity, text: String, leaving: String, arrived: () -> Boolean) =
        waitUntil { if (leaving in texts(activity)) tap(activity, text); arrived() }

    /**
     * From now on the app's client hands each call to [answer] instead of sending it to the server; null gives it a
     * new real service again, as each test starts with.
     */
    fun service(answer: InvocationHandler?) = UthMeClient::class.java.getDeclaredField("instance").apply { isAccessible = true }
        .set(null, answer?.let { Proxy.newProxyInstance(UthMeService::class.java.classLoader, arrayOf(UthMeService::class.java), it) })

    /** Types [text] into [activity]'s open search box, as the user's keys would. */
    fun type(activity: Activity, text: String) {
        activity.findViewById<EditText>(R.id.search_src_text).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Pulls [activity]'s list down as the user's swipe would (spinner shown, listener told), and waits until the spinner stops. */
    fun pull(activity: Activity) {
        val swipe = views(activity.window.decorView).first { it is SwipeRefreshLayout && it.isShown && it.isEnabled } as SwipeRefreshLayout
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { !swipe.isRefreshing }
    }

    /** Presses the device's Back key on [activity]'s window, as the system delivers it: an open search closes first. */
    fun back(activity: Activity) {
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.window.decorView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The views shown on [activity]'s screen, top to bottom. */
    fun shown(activity: Activity): List<View> = views(activity.window.decorView).filter { it.isShown }

    /** [view] and every view inside it. */
    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
