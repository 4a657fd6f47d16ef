/*
 * Shows a settings screen with a dark-mode switch and a row that leads to background-notification
 * settings. When the view is created it logs a screen-view analytics event, loads the stored
 * "dark_mode" flag into the switch, and then attaches the listeners. Changing the switch applies
 * the night mode app-wide and saves the flag. The notifications row navigates only when the
 * internet is on and Google Play services are available; otherwise it shows a warning toast. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.zenvetor.uthme.ui.preferences

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenvetor.uthme.R
import com.zenvetor.uthme.common.Utils
import com.zenvetor.uthme.databinding.FragmentPreferencesBinding
import com.zenvetor.uthme.exts.getPrefBoolean
import com.zenvetor.uthme.exts.setPrefBoolean
import com.zenvetor.uthme.exts.tryWarning

class PreferencesFragment : Fragment() {

    private var _binding: FragmentPreferencesBinding? = null
    /**
     * Unwraps _binding, so reading it before onCreateView or after onDestroyView throws.
     */
    val binding: FragmentPreferencesBinding get() = _binding!!

    override fun onDestroyView() {
        // The binding is cleared here because the fragment can outlive its view, and the binding
        // would otherwise keep the old views alive.
        this._binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        this._binding = FragmentPreferencesBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()
        context.run {
            Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, this@PreferencesFragment::class.java.simpleName)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, this@PreferencesFragment::class.java.simpleName)
            }.also {
                FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, it)
            }
        }

        run darkMode@{
            context.run {
                // The stored value is applied before the change listener is attached below, so
                // restoring it does not re-apply the night mode or save the flag again.
                this@PreferencesFragment.binding.darkModeSwitch.isChecked =
                    this.getPrefBoolean("dark_mode", false)
            }

            // A tap anywhere on the row flips the switch, which then runs the checked-change
            // listener.
            this@PreferencesFragment.binding.darkModeRelativeLayout.setOnClickListener {
                this@PreferencesFragment.binding.darkModeSwitch.isChecked =
                    !this@PreferencesFragment.binding.darkModeSwitch.isChecked
            }
            // Unchecking does not force light mode but falls back to the system setting:
            // checkedState=false gives MODE_NIGHT_FOLLOW_SYSTEM, and true gives MODE_NIGHT_YES.
            this@PreferencesFragment.binding.darkModeSwitch.setOnCheckedChangeListener { button, checkedState ->
                if (!checkedState) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }

                button.context.setPrefBoolean("dark_mode", checkedState)
            }
        }

        this@PreferencesFragment.binding.notificationsLinearLayout.setOnClickListener navigateToPlace@{ clickedView ->
            when {
                // The checks run in order, so a device with no internet gets the internet warning
                // even if Play services are also missing.
                !Utils.isInternetOn(clickedView.context) -> clickedView.context.run {
                    tryWarning(this, getString(R.string.action_requires_internet), Toast.LENGTH_SHORT)
                }

                !checkGooglePlayServices(clickedView.context) -> view.context.run {
                    tryWarning(this, getString(R.string.missing_play_services), Toast.LENGTH_SHORT)
                }

                else -> PreferencesFragmentDirections.actionAppPreferenceFragmentToBackgroundNotificationsFragment()
                    .run {
                        findNavController().let {
                            // Navigates only while this fragment is still the current destination,
                            // so a repeated tap made after navigation has started does not call
                            // the action from another screen.
                            if (it.currentDestination?.id == R.id.appPreferenceFragment)
                                it.navigate(this)
                        }
                    }

            }
        }
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available; any other status, such as an outdated
     * version, returns false.
     */
    private fun checkGooglePlayServices(ctx: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx) ==
                ConnectionResult.SUCCESS
}
