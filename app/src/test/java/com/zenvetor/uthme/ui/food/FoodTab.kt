package com.zenvetor.uthme.ui.food

import android.app.Activity
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenvetor.uthme.R
import com.zenvetor.uthme.repo.FoodMenuRepository
import com.zenvetor.uthme.testing.AppTest
import org.robolectric.annotation.Config
import java.util.Calendar

/** The food tab as a signed-in user reaches it, on a screen tall enough for the whole week. bob's grades are empty. */
@Config(qualifiers = "w411dp-h3000dp")
abstract class FoodTab : AppTest() {
    val dao get() = FoodMenuRepository.getInstance(app).dao

    /** Signs bob in, starts the app from the launcher and taps the Food tab once the start-up sync has filled it. */
    fun openFood(): Activity {
        signIn("bob")
        val home = launch()
        home.findViewById<View>(R.id.food).performClick()
        waitUntil { "Lunch" in texts(home) && !swipe(home).isRefreshing }
        return home
    }

    fun swipe(home: Activity) = views(home.window.decorView).single { it is SwipeRefreshLayout && it.isShown } as SwipeRefreshLayout


    /** Midnight [days] from today, as the server dates its menus. */
    fun day(days: Int): Calendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, days)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
}
