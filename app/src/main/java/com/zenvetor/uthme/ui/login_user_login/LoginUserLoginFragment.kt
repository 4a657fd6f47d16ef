/*
 * Login screen fragment that inflates a data-bound layout and binds it to the activity-scoped
 * LoginViewModel, so the entered state outlives this view. The institute field opens the institute
 * picker dialog through the navigation graph on focus or tap. The login button hides the keyboard
 * and then hands control to loginUser. Two text links leave the app through VIEW intents. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.zenvetor.uthme.ui.login_user_login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.zenvetor.uthme.R
import com.zenvetor.uthme.databinding.FragmentLoginUserBinding
import com.zenvetor.uthme.ui.login.LoginViewModel

class LoginUserLoginFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so it outlives this fragment's view and is the same instance
     * any other fragment of that activity gets.
     */
    private val loginViewModel by activityViewModels<LoginViewModel>()
    private var _binding: FragmentLoginUserBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_user, container, false)
        // Lets LiveData expressions in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.loginViewModel = loginViewModel


        // One tap can fire both focus and click; the destination check skips the second navigate
        // once the dialog is current, because navigating this action from another destination
        // would fail.
        binding.instituteEditText.setOnFocusChangeListener { view, hasFocus ->
            val navController = findNavController()
            if (hasFocus &&
                view.visibility == View.VISIBLE &&
                view.isEnabled &&
                navController.currentDestination?.id == R.id.loginUserLoginFragment
            ) {
                navController.navigate(
                    LoginUserLoginFragmentDirections.actionLoginUserLoginFragmentToInstitutesBottomDialogFragment()
                )
            }
        }
        // Catches taps when the field already has focus, where no focus change fires.
        binding.instituteEditText.setOnClickListener { view ->
            val navController = findNavController()
            if (view.visibility == View.VISIBLE &&
                view.isEnabled &&
                navController.currentDestination?.id == R.id.loginUserLoginFragment
            ) {
                findNavController().navigate(
                    LoginUserLoginFragmentDirections.actionLoginUserLoginFragmentToInstitutesBottomDialogFragment()
                )
            }
        }

        binding.loginButton.setOnClickListener {
            // The activity can be null if the fragment is detached, and then the keyboard step is
            // skipped but login still runs.
            activity?.let { it ->
                val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hide the keyboard using the window token of the currently focused view, if any.
                imm.hideSoftInputFromWindow(it.currentFocus?.windowToken, 0)
            }
            loginViewModel.loginUser()
        }

        binding.policyTextView.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy.html"))
            startActivity(browserIntent)
        }
        binding.contactUsTextView.setOnClickListener {
            // Tries the native app URI first; startActivity throws when no app handles it, and the
            // catch falls back to the web address.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")))
            } catch (e: Exception) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/000000000000000")))
            }
        }

        // Nullable because the activity layout may not contain this view; it is collapsed without
        // animation.
        val appBarLayout :AppBarLayout? = requireActivity().findViewById(R.id.appBarLayour)
        appBarLayout?.let { it.setExpanded(false,false) }

        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the lifecycle owner before dropping the reference, so the binding stops
        // observing once the view is gone.
        binding.lifecycleOwner = null
        _binding = null
        super.onDestroyView()
    }
}
