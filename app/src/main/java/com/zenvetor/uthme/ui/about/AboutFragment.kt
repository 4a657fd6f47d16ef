/*
 * Shows the about screen. It inflates its view binding and logs a screen-view analytics event
 * named after the class. When the privacy text is tapped, it opens the privacy-policy page in an
 * outside app.
 */
package com.zenvetor.uthme.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenvetor.uthme.databinding.FragmentAboutBinding

class AboutFragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView, and the binding getter throws
     * outside that span.
     */
    private var _binding: FragmentAboutBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, javaClass.simpleName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // Fires an ACTION_VIEW intent for the fixed policy address, so whichever app handles web
        // links displays it.
        binding.privacyTextView.setOnClickListener {
            Intent(Intent.ACTION_VIEW).also {
                it.data = Uri.parse("https://app-site.example/privacy-policy.html")
                startActivity(it)
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

}
