package com.zenvetor.uthme.ui.schedule_courses

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenvetor.circleaura.CircleAura
import com.zenvetor.uthme.R
import com.zenvetor.uthme.repo.ScheduleCourseRepository
import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.home.HomeActivity
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The schedule tab as a signed-in user reaches it, on a screen tall enough to show a whole week. */
@Config(qualifiers = "w411dp-h2000dp")
abstract class ScheduleTab : AppTest() {
    val dao get() = ScheduleCourseRepository.getInstance(app).dao

    /**
     * Signs [user] in, starts the app from the launcher and taps the Schedule tab once the start-up sync has
     * filled it. With [newCourses], the last sync found no timetable, so every course of this one comes in as new.
     */
    fun openSchedule(user: String = "alice", newCourses: Boolean = false): HomeActivity {
        signIn(user)
        if (newCourses) app.getSharedPreferences("uthme_preferences", 0).edit().putBoolean("first_schedule_update", false).commit()
        val home = launch() as HomeActivity
        home.findViewById<View>(R.id.schedule).performClick()
        waitUntil { titles(home).isNotEmpty() }
        return home
    }


    fun shown(root: View, id: Int) = views(root).filter { it.id == id && it.isShown }

    /** The course titles on the schedule (or the filter list), top to bottom. */
    fun titles(home: HomeActivity) = shown(home.window.decorView, R.id.scheduleCourseTitleTextView).map { (it as TextView).text.toString() }

    /** The view [id] nearest around the visible text [text]. */
    private fun near(home: HomeActivity, text: String, id: Int): View {
        var view = views(home.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        while (view.findViewById<View>(id) == null) view = view.parent as View
        return view.findViewById(id)
    }

    /** The row of the course [text] (its title or its place) shows the unseen mark. */
    fun unseen(home: HomeActivity, text: String) = near(home, text, R.id.unseenMaterialLetter).isShown

    fun circle(home: HomeActivity, text: String) = (near(home, text, R.id.scheduleCourseCircleAura) as CircleAura).shapeType

    /** The round button labelled [text] shows its applied mark. */
    fun applied(home: HomeActivity, text: String) = near(home, text, R.id.appliedImageViewRoundButtonRVItem).isShown

    /** The number on the Schedule tab's badge, 0 without one. */
    fun badge(home: HomeActivity) = home.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.schedule)?.number ?: 0

    /** The bottom sheet on top, while it is shown. */
    fun sheet(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    fun sheetTexts() = sheet()?.let { root -> views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } } ?: emptyList()

    fun tapSheet(text: String) {
        var view = views(sheet()!!).first { it is TextView && it.isShown && it.text.toString() == text }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        ShadowLooper.idleMainLooper()
    }
}
