/*
 * Shows a form for filing a new secretary request, logs a screen-view analytics event, expands the
 * app bar and bottom navigation, and shows an extra title field only when the fourth request type
 * is chosen. On send, it requires notes for request type 0 and a title for type 3, calling
 * tryWarning with a string resource and stopping if either is blank. Otherwise it passes the type,
 * copy count and both texts as strings to the activity-scoped GradesViewModel and navigates up.
 * The spinner listener is set in onViewCreated and cleared in onDestroyView before the binding is
 * dropped.
 */
package com.zenvetor.uthme.ui.grades_new_secretary_request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenvetor.uthme.R
import com.zenvetor.uthme.databinding.FragmentNewSecretaryRequestBinding
import com.zenvetor.uthme.exts.expand
import com.zenvetor.uthme.exts.tryWarning
import com.zenvetor.uthme.ui.grades.GradesViewModel

class NewSecretaryRequestFragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; null at any other time.
     */
    private var _binding: FragmentNewSecretaryRequestBinding? = null
    /**
     * Throws NullPointerException if read while _binding is null, so callers must stay within the
     * view lifecycle.
     */
    val binding: FragmentNewSecretaryRequestBinding get() = _binding!!
    /**
     * activityViewModels gives every fragment of the host activity the same GradesViewModel
     * instance.
     */
    private val gradesViewModel: GradesViewModel by activityViewModels()

    override fun onDestroyView() {
        // $ Remember to set the Spinner Listener to null.
        binding.requestTypeSpinner.onItemSelectedListener = null
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewSecretaryRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        requireActivity().let {
            // Both the screen name and the screen class are set to the simple class name.
            val analytics = FirebaseAnalytics.getInstance(it)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, NewSecretaryRequestFragment::class.java.simpleName)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, NewSecretaryRequestFragment::class.java.simpleName)
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }

        // $ Expand AppBarLayour and Bottom Navigation View
        requireActivity().findViewById<AppBarLayout>(R.id.appBarLayour)?.setExpanded(true, true)
        requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)?.expand()

        // $ Setup a listener that dynamically changes the view.
        binding.requestTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 3 is the "other" type, so choosing the fourth entry shows the title
                // field; GONE removes it from the layout for any other entry.
                if (position == 3)
                    binding.requestOtherEdittext.visibility = View.VISIBLE
                else
                    binding.requestOtherEdittext.visibility = View.GONE
            }
        }

        binding.requestSendButton.setOnClickListener {
            // Check if the "EditText"'s filled correctly
            // ? Type "0" is for transcripts and it should have a descripition.
            when {
                // Only one spinner position is selected at a time, so at most one of these two
                // checks can block the send.
                binding.requestTypeSpinner.selectedItemPosition == 0 -> {
                    if (binding.requestNotesEdittext.text.isBlank()) {
                        tryWarning(binding.requestNotesEdittext.context, binding.requestNotesEdittext.context.getString(R.string.secretary_new_request_transcript_certification), Toast.LENGTH_LONG)
                        return@setOnClickListener
                    }
                }
            }
            // ? Type "3" is the "other" and it requires title.
            when {
                binding.requestTypeSpinner.selectedItemPosition == 3 -> {
                    if (binding.requestOtherEdittext.text.isBlank()) {
                        tryWarning(binding.requestOtherEdittext.context, binding.requestOtherEdittext.context.getString(R.string.secretary_new_request_other_title_error), Toast.LENGTH_LONG)
                        return@setOnClickListener
                    }
                }
            }
            // Both texts are sent even when unused, possibly as empty strings.
            gradesViewModel.makeNewSecretaryRequest(
                // ? Type of request.
                    binding.requestTypeSpinner.selectedItemPosition.toString(),
                // $ Requested copies number.
                    (binding.requestCopiesSpinner.selectedItemPosition + 1).toString(),
                // $ Description if any.
                    binding.requestNotesEdittext.text.toString(),
                // $ Title if "Other" is selected
                    binding.requestOtherEdittext.text.toString()
            )
            // Leaves the form as soon as the request has been handed to the ViewModel.
            findNavController().navigateUp()
        }
    }
}
