/*
 * Hosts the login screen: a navigation host fragment drives the toolbar and up button, and the
 * activity only watches LoginViewModel. An error event is shown to the user. A true login state
 * opens SplashActivity and closes this screen.
 */
package com.zenvetor.uthme.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.databinding.ActivityLoginBinding
import com.zenvetor.uthme.exts.tryWarning
import com.zenvetor.uthme.ui.splash.SplashActivity

class LoginActivity : AppCompatActivity() {
    private val loginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }
    private lateinit var binding: ActivityLoginBinding

    init {
        // This runs only once the lifecycle is at least CREATED, so the lazy view model is first
        // built after onCreate. Because userLoggedIn starts true when a "jwt" string is stored, an
        // already signed-in user is forwarded at once.
        lifecycleScope.launchWhenCreated {
            loginViewModel.apply {
                error.observe(this@LoginActivity) { event ->
                    event.getContentIfNotHandled()?.showUserMessage(this@LoginActivity)
                }
                userLoggedIn.observe(this@LoginActivity) { isLoggedIn ->
                    if (isLoggedIn)
                        goToSplash()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-empty logout reason is shown once, then removed from the intent so a later read of
        // it finds nothing.
        intent.getStringExtra("reasonlogout")?.let { reason ->
            if (reason.isNotEmpty()) {
                tryWarning(this, reason, Toast.LENGTH_LONG)
                intent.removeExtra("reasonlogout")
            }
        }
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolBar)
        (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
            .navController.apply { setupActionBarWithNavController(this) }
    }

    override fun onSupportNavigateUp(): Boolean =
        findNavController(R.id.nav_host_container).navigateUp()

    private fun goToSplash() {
        val intent = Intent(this, SplashActivity::class.java).apply {
            // If SplashActivity is already running, the activities above it are cleared. finish()
            // below drops this screen, so Back cannot return to login.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_TASK_ON_HOME
            action = SplashActivity().actionUserLogIn
        }
        startActivity(intent)
        finish()
    }
}
