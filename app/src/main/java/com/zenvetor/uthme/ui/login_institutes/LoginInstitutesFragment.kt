/*
 * Shows a list of institutes and, when one is tapped, passes it to the activity-scoped login view
 * model and goes back to the previous screen. The fragment's own view model fetches the list
 * during view model setup. Each list it emits replaces the adapter data. A load error is reported
 * through the activity and also pops the back stack, so a failed fetch closes this screen.
 */
package com.zenvetor.uthme.ui.login_institutes

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.common.CustomFragment
import com.zenvetor.uthme.ui.login.LoginViewModel
import com.zenvetor.uthme.ui.rv_items.InstituteRVItem

class LoginInstitutesFragment : CustomFragment(), CustomFlexibleAdapter.ViewHolderClickListener {
    /**
     * Scoped to the activity, so the institute posted here is still held after this fragment
     * leaves the back stack.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the loaded list lives only as
     * long as this screen.
     */
    private val loginInstitutesViewModel: LoginInstitutesViewModel by lazy {
        ViewModelProvider(this).get(LoginInstitutesViewModel::class.java)
    }

    override val decorations: Decorations
        get() = Decorations.DETAILS
    override val swipeRefreshLayoutEnabled: Boolean
        get() = false
    override val stickyHeaders: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides a keyboard left open by the previous screen; if nothing has focus, a null token is
        // passed.
        activity?.apply {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                currentFocus?.windowToken, 0
            )
        }
    }

    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()
        loginInstitutesViewModel.apply {
            institutes.observe(viewLifecycleOwner) {
                // In search mode with rows already shown, scroll to the top so new results start
                // at the first row.
                if (mainFlexibleAdapter.itemCount > 0 && searchMode)
                    mainFlexibleAdapter.smoothScrollToPosition(0)
                mainFlexibleAdapter.updateDataSet(it)
                setupViews()
            }

            error.observe(viewLifecycleOwner) {
                it.contentIfNotHandled?.let { error ->
                    (requireActivity() as AppCompatActivity).handleApiError(error)
                    findNavController().popBackStack()
                }
            }

            // Called on each setup; when offline nothing is posted and the list stays empty.
            fetchInstitutes()
        }
    }

    override fun onViewHolderClick(
        view: View,
        position: Int,
        clickedItem: Any?
    ): Boolean {
        // Consumes the click only for institute rows; any other item reports it as not handled.
        return if (clickedItem is InstituteRVItem) {
            loginViewModel.institute.postValue(clickedItem.model)
            findNavController().popBackStack()
            true
        } else false
    }

    override val graphId: Int
        get() = R.navigation.more_nav_graph
}
