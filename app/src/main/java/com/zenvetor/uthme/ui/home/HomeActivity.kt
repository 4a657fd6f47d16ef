/*
 * Hosts the main screen: a bottom navigation bar over five navigation graphs, plus activity-scoped
 * view models for grades, announcements, food, schedule and shared app state. onCreate sends the
 * user to the splash screen when no stored token is found, inflates the layout, and builds the
 * toolbar and bottom bar only on a fresh start. It then hands the launch intent to processIntent,
 * which also handles later intents from onNewIntent. Depending on the intent, processIntent opens
 * a deep-linked tab, refreshes the data behind a notification, or waits for the shared init event
 * and then refreshes everything. Observers set up with the bottom bar drive tab badges, the
 * offline banner, error toasts and logout on session expiry.
 */
package com.zenvetor.uthme.ui.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.setupActionBarWithNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage.MessageType
import com.zenvetor.uthme.common.CachePath
import com.zenvetor.uthme.databinding.ActivityMainBinding
import com.zenvetor.uthme.exts.SelectedGraph
import com.zenvetor.uthme.exts.getEncryptedPrefString
import com.zenvetor.uthme.exts.handleDeepLink
import com.zenvetor.uthme.exts.setPrefBoolean
import com.zenvetor.uthme.exts.setupWithNavController
import com.zenvetor.uthme.exts.tryError
import com.zenvetor.uthme.exts.trySuccess
import com.zenvetor.uthme.exts.tryWarning
import com.zenvetor.uthme.ui.announcements.AnnouncementsViewModel
import com.zenvetor.uthme.ui.food.FoodViewModel
import com.zenvetor.uthme.ui.grades.GradesViewModel
import com.zenvetor.uthme.ui.schedule_courses.ScheduleViewModel
import com.zenvetor.uthme.ui.splash.SplashActivity
import com.zenvetor.uthme.viewmodel.UthMeViewModel

class HomeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * ViewModelProvider(this) scopes each view model to this activity, and lazy creates it on
     * first use, so every branch of processIntent and each observer share one instance.
     */
    private val uthMeViewModel: UthMeViewModel by lazy {
        ViewModelProvider(this).get(
            UthMeViewModel::class.java
        )
    }
    private val gradesViewModel: GradesViewModel by lazy {
        ViewModelProvider(this).get(
            GradesViewModel::class.java
        )
    }
    private val announcementsViewModel: AnnouncementsViewModel by lazy {
        ViewModelProvider(this).get(
            AnnouncementsViewModel::class.java
        )
    }
    private val foodViewModel: FoodViewModel by lazy {
        ViewModelProvider(this).get(
            FoodViewModel::class.java
        )
    }
    private val scheduleViewModel: ScheduleViewModel by lazy {
        ViewModelProvider(this).get(
            ScheduleViewModel::class.java
        )
    }
    /**
     * Set by setupBottomNavigationBar. While it is still null, onSupportNavigateUp returns false.
     */
    private var currentNavController: LiveData<SelectedGraph>? = null

    /**
     * Chooses its work by intent action. Any action not listed here, or a deep link with no data,
     * does nothing.
     */
    private fun processIntent(intent: Intent) {
        when (intent.action) {
            Intent.ACTION_VIEW -> {
                intent.data?.let {
                    // graph id and bottom navigation index of the deep link target
                    val selectedBottomNavItem: Pair<Int, Int>
                    when (it.toString()) {
                        "uthme://food" -> {
                            selectedBottomNavItem =
                                Pair(R.navigation.food_nav_graph, 3)
                        }
                        "uthme://schedule" -> {
                            selectedBottomNavItem =
                                Pair(R.navigation.schedule_nav_graph, 1)
                        }
                        "uthme://announcements" -> {
                            selectedBottomNavItem = Pair(
                                R.navigation.announcements_nav_graph,
                                2
                            )
                        }
                        "uthme://grades" -> {
                            selectedBottomNavItem =
                                Pair(R.navigation.euniversity_nav_graph, 0)
                        }
                        else -> return
                    }
                    // Refreshes only the data behind the linked tab. Announcements and grades use
                    // the short cache here, while a login or main launch uses the long cache.
                    when (it.toString()) {
                        "uthme://food" -> foodViewModel.refreshFoodMenus()
                        "uthme://schedule" -> scheduleViewModel.refreshScheduleCourses()
                        "uthme://announcements" -> announcementsViewModel.refreshAnnouncements(
                            CachePath.ShortCache
                        )
                        "uthme://grades" -> gradesViewModel.refreshGrades(CachePath.ShortCache)
                        else -> {

                        }
                    }

                    // Switches the bottom bar to the chosen graph and index and passes along the
                    // original link.
                    binding.bottomNav.handleDeepLink(
                        selectedBottomNavItem.first,
                        selectedBottomNavItem.second,
                        supportFragmentManager,
                        R.id.nav_host_container,
                        it
                    )
                }
            }
            "com.uth.uthme.uthme.FCM_TO_HOME" -> {
                // A notification tap refreshes the matching data but does not change the tab.
                intent.data?.let {
                    when (it.toString()) {
                        "uthme://food" -> foodViewModel.refreshFoodMenus()
                        "uthme://schedule" -> scheduleViewModel.refreshScheduleCourses()
                        "uthme://announcements" -> announcementsViewModel.refreshAnnouncements(
                            CachePath.ShortCache
                        )
                        "uthme://grades" -> gradesViewModel.refreshGrades(CachePath.ShortCache)
                        else -> {

                        }
                    }
                }
            }
            "com.uth.uthme.uthme.ACTION_USER_LOG_IN", Intent.ACTION_MAIN -> {
                // Dropping earlier observers keeps at most one init observer from this activity,
                // even if this branch runs again through onNewIntent.
                uthMeViewModel.init.removeObservers(this)
                // The init event is consumed once, so the full refresh below runs a single time
                // per event.
                uthMeViewModel.init.observe(this, { initEvent ->
                    initEvent.contentIfNotHandled?.let {
                        gradesViewModel.refreshGrades(CachePath.LongCache)
                        announcementsViewModel.refreshAnnouncements(CachePath.LongCache)
                        foodViewModel.refreshFoodMenus()
                        scheduleViewModel.refreshScheduleCourses()
                    }
                })
            }
        }
    }

    /**
     * Intents that reach the running activity go through the same processing as the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { processIntent(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The token is read with a default of "", so a missing token leads to logout with an empty
        // reason.
        if (this.getEncryptedPrefString("jwt", "").isEmpty())
            userLogout("")

        binding = ActivityMainBinding.inflate(layoutInflater).apply { setContentView(root) }
        // After a restore, onRestoreInstanceState builds these instead, once the saved view state,
        // including the bottom bar, has been restored.
        if (savedInstanceState == null) {
            setupToolBar()
            setupBottomNavigationBar()
        }
        processIntent(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupToolBar()
        setupBottomNavigationBar()
    }

    /**
     * Clears stored data and starts the splash screen in a new task with the log-out action,
     * passing the reason as an extra. It then finishes this activity.
     */
    private fun userLogout(reasonLogout: String) {
        uthMeViewModel.deleteAll()
        startActivity(Intent(this, SplashActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_TASK_ON_HOME or Intent.FLAG_ACTIVITY_NEW_TASK
            action = SplashActivity().actionUserLogOut
            putExtra("reasonlogout", reasonLogout)
        })
        finish()
    }

    private fun setupToolBar() {
        setSupportActionBar(binding.toolBar)
    }

    private fun setupBottomNavigationBar() {
        // The order of this list fixes the tab indexes that processIntent uses for deep links.
        val bottomNavItemsGraphs = listOf(
            R.navigation.euniversity_nav_graph,
            R.navigation.schedule_nav_graph,
            R.navigation.announcements_nav_graph,
            R.navigation.food_nav_graph,
            R.navigation.more_nav_graph
        )

        // Returns LiveData of the selected graph. Each change re-binds the action bar to that
        // graph's controller.
        val liveData = binding.bottomNav.setupWithNavController(
            bottomNavItemsGraphs,
            supportFragmentManager,
            R.id.nav_host_container
        )
        // Whenever the selected controller changes, setup the action bar.
        liveData.observe(this, { selectedNavGraph ->
            setupActionBarWithNavController(selectedNavGraph.controller)
        })
        currentNavController = liveData

        // A count of 0 removes the badge. Any other count shows it as the badge number, tinted
        // red. The schedule and grades badges below follow the same rule.
        announcementsViewModel.newAnnouncementsCount.observe(this, {
            if (it == 0)
                binding.bottomNav.removeBadge(R.id.announcements_nav_graph)
            else {
                binding.bottomNav.getOrCreateBadge(R.id.announcements_nav_graph).apply {
                    number = it
                    setTint(getColor(R.color.red))
                }
            }
        })

        scheduleViewModel.newScheduleCoursesCount.observe(this@HomeActivity, {
            if (it == 0)
                binding.bottomNav.removeBadge(R.id.schedule)
            else {
                binding.bottomNav.getOrCreateBadge(R.id.schedule).apply {
                    number = it
                    setTint(getColor(R.color.red))
                }
            }
        })
        gradesViewModel.newGradesCount.observe(this, {
            if (it == 0)
                binding.bottomNav.removeBadge(R.id.euniversity)
            else {
                binding.bottomNav.getOrCreateBadge(R.id.euniversity).apply {
                    number = it
                    setTint(getColor(R.color.red))
                }
            }
        })

        // Shows the offline banner while there is no connection.
        uthMeViewModel.connectionInternet.observe(this, { connected ->
            if (connected)
                binding.offlineTextView.visibility = View.GONE
            else
                binding.offlineTextView.visibility = View.VISIBLE
        })
        // Each error event is handled once. A null message ends handling at once, even for session
        // expiry. An empty message is shown only when the session has expired, so SESSION_EXPIRED
        // with "" still calls userLogout("").
        uthMeViewModel.error.observe(this, { errorEvent ->
            errorEvent.contentIfNotHandled?.let {
                val errorMessage = it.message ?: return@observe
                if (errorMessage.isNullOrEmpty() && it.messageType != MessageType.SESSION_EXPIRED)
                    return@observe

                when (it.messageType) {
                    MessageType.WARNING -> tryWarning(this, errorMessage, Toast.LENGTH_LONG)
                    MessageType.SUCCESS -> trySuccess(this, errorMessage, Toast.LENGTH_LONG)
                    MessageType.SESSION_EXPIRED -> userLogout(errorMessage)
                    else -> tryError(this, errorMessage, Toast.LENGTH_LONG)
                }
            }
        })

        // Only the "seenchannels" key shows the notifications prompt and then stores the flag as
        // true. Other keys are consumed without any effect.
        uthMeViewModel.showMessageAtStart.observe(this, { event ->
            event.contentIfNotHandled?.let { key ->
                if (key == "seenchannels") {
                    val messageForNotifications = getString(R.string.notifications_prompt)
                    tryWarning(this, messageForNotifications, Toast.LENGTH_LONG)
                    setPrefBoolean("seenchannels", true)
                }
            }
        })
    }

    override fun onBackPressed() {
        // Applies only on Android 10, when this activity is the task root and the fragment
        // manager's back stack is empty.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) && isTaskRoot && supportFragmentManager.backStackEntryCount == 0) {
            // With no current destination, the default back handling runs.
            val currentDestinationId: Int = findNavController(R.id.nav_host_container).currentDestination?.id ?: return super.onBackPressed()
            when (currentDestinationId) {
                // On the grades screen, finishAfterTransition ends the activity instead of the
                // default back action.
                R.id.gradesFragment -> {
                    finishAfterTransition()
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes to the controller of the selected tab's graph. It returns false when
        // no graph has been selected yet.
        return currentNavController?.value?.controller?.navigateUp() ?: false
    }
}
