/*
 * Displays one announcement. The header comes from the navigation arguments, while the body, share
 * link and pin handler come from the item the view model publishes after setSelectedAnnouncement
 * receives the UID. Each published item rebinds the click handlers and renders its HTML
 * description in a WebView, wrapped in a stylesheet built from app colours. After loading, the
 * WebView is resized to its content height. View model errors either pop the back stack or go to
 * the activity's API error handler.
 */
package com.zenvetor.uthme.ui.announcement_details

import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.webkit.WebViewClientCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenvetor.uthme.R
import com.zenvetor.uthme.api.UserMessage
import com.zenvetor.uthme.common.Units
import com.zenvetor.uthme.databinding.FragmentAnnouncementDetailBinding
import com.zenvetor.uthme.exts.expand
import com.zenvetor.uthme.exts.handleApiError
import java.util.Locale

class AnnouncementDetailFragment : Fragment() {

    private val announcementDetailsViewModel: AnnouncementDetailsViewModel by lazy {
        ViewModelProvider(this).get(AnnouncementDetailsViewModel::class.java)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Late callbacks must read _binding
     * directly, because the getter throws outside that span.
     */
    private var _binding: FragmentAnnouncementDetailBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentAnnouncementDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Must run before the binding is cleared, since afterwards the binding getter would throw.
        binding.announcementWebView.stopLoading()
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, javaClass.simpleName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // Without arguments the header stays empty and setSelectedAnnouncement is never called.
        arguments?.let { bundle ->
            val args = AnnouncementDetailFragmentArgs.fromBundle(bundle)

            binding.announcementCategoryTextViewDetailsFragment.text = args.announcementCategory
            binding.announcementTitleTextViewDetailsFragment.text = args.announcementTitle
            with(binding.categoryImageView) {

                // Picks the badge drawables from the domain string. For example, "department"
                // gives the department pair, and any value outside the three known ones gets the
                // unclassified pair.
                when (args.announcementDomain) {

                    "eclass" -> {

                        this.setBackgroundResource(R.drawable.roundcorner_eclass)
                        this.setImageResource(R.drawable.ic_eclass)

                    }

                    "department" -> {

                        this.setBackgroundResource(R.drawable.roundcorner_department)
                        this.setImageResource(R.drawable.ic_domain_department)

                    }

                    "group" -> {

                        // The category is lowercased with the root locale so the match does not
                        // depend on device language. For example, "UTHMe News" matches and gets
                        // its own badge.
                        if (args.announcementCategory.lowercase(Locale.ROOT).contains("uthme")) {

                            this.setBackgroundResource(R.drawable.roundcorner_uthme)
                            this.setImageResource(R.drawable.ic_domain_uthme)

                        } else {

                            this.setBackgroundResource(R.drawable.roundcorner_group)
                            this.setImageResource(R.drawable.ic_domain_group)

                        }

                    }
                    else -> {

                        this.setBackgroundResource(R.drawable.roundcorner_unclassified)
                        this.setImageResource(R.drawable.ic_domain_unclassified)

                    }

                }

                this.setPadding(Units.dpToPx(10f).toInt(), Units.dpToPx(10f).toInt(),
                    Units.dpToPx(10f).toInt(), Units.dpToPx(10f).toInt());

            }

            // Shows the pin state from the arguments. Later taps flip the view model item's own
            // pinned flag instead.
            if (args.announcementPinned) {

                binding.saveAnnouncementTextView.text = getString(R.string.fragment_announcement_pinned)
                binding.savedAnnouncementImageViewState.visibility = View.VISIBLE

            } else {

                binding.saveAnnouncementTextView.text = getString(R.string.fragment_announcement_pin)
                binding.savedAnnouncementImageViewState.visibility = View.GONE

            }

            binding.announcementDateTextViewDetailsFragment.text = args.announcementDate

            announcementDetailsViewModel.setSelectedAnnouncement(args.announcementUID)

            binding.openInBrowserApp.setOnClickListener {

                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.link)))

            }
        }

        with(announcementDetailsViewModel) {

            error.observe(viewLifecycleOwner) {
                // Only a non-null contentIfNotHandled value is handled. A POP_BACKSTACK message
                // leaves this screen, and any other type goes to handleApiError.
                it.contentIfNotHandled?.let { error ->
                    if (error.messageType == UserMessage.MessageType.POP_BACKSTACK) {
                        findNavController().popBackStack()
                    } else {
                        (requireActivity() as AppCompatActivity).handleApiError(error)
                    }
                }
            }

            // Runs on every emission, replacing both click listeners and the WebView client and
            // reloading the HTML, so the handlers act on the latest item.
            selectedAnnouncement.observe(viewLifecycleOwner) { announcementItem ->

                binding.saveLinearLayout.setOnClickListener {

                    // Mutates the observed item in place, syncs the label and icon, then passes
                    // the item to updateAnnouncement. Two taps restore the first value but call
                    // updateAnnouncement twice.
                    announcementItem.pinned = !announcementItem.pinned

                    if (announcementItem.pinned) {

                        binding.saveAnnouncementTextView.text = activity.getString(R.string.fragment_announcement_pinned)
                        binding.savedAnnouncementImageViewState.visibility = View.VISIBLE

                    } else {

                        binding.saveAnnouncementTextView.text = activity.getString(R.string.fragment_announcement_pin)
                        binding.savedAnnouncementImageViewState.visibility = View.GONE

                    }

                    updateAnnouncement(announcementItem)

                }

                binding.shareLinearLayout.setOnClickListener {

                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, announcementItem.link)
                    }

                    startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.announcement_share_link)))

                }

                with(binding.announcementWebView) {

                    webViewClient = object : WebViewClientCompat() {
                        // override shouldOverrideUrlLoading for SDKs < 24
                        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                            // Both branches return true, so the WebView never navigates itself. A
                            // null URL is dropped, and any other URL opens in an outside app.
                            if (url == null) {
                                return true
                            } else {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                return true
                            }
                        }

                        // override shouldOverrideUrlLoading for SDKs >= 24
                        @TargetApi(Build.VERSION_CODES.N)
                        override fun shouldOverrideUrlLoading(
                            view: WebView,
                            request: WebResourceRequest
                        ): Boolean {
                            // Loads without a user gesture, such as redirects, return false so the
                            // WebView follows them. Tapped links open in an outside app instead.
                            if (!request.hasGesture()) {
                                return false
                            } else {
                                val url = request.url.toString()
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                return true
                            }
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            // Measures the body height in CSS pixels, and the result arrives as a
                            // string. For example, "850" becomes 850f, and the height becomes
                            // Units.dpToPx(851f) truncated to an int. A non-numeric result such as
                            // "null" skips the resize and leaves the progress bar visible.
                            evaluateJavascript(
                                "(function () {return document.body.scrollHeight; })();"
                            ) { height ->
                                height.toFloatOrNull()?.let { webViewHeight ->
                                    view?.let { v ->
                                        v.layoutParams = v.layoutParams.apply {
                                            this.height = Units.dpToPx(webViewHeight + 1f).toInt()
                                        }
                                        // Reads _binding rather than binding, because this
                                        // callback can arrive after onDestroyView, when the getter
                                        // would throw.
                                        _binding?.progressBar?.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }

                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                    settings.javaScriptCanOpenWindowsAutomatically = false
                    // JavaScript must be on so that evaluateJavascript can measure the page
                    // height.
                    settings.javaScriptEnabled = true

                    // Only categories containing "(e-ce)" get a fixed base address, so relative
                    // links and images resolve against that site. Other items load with a null
                    // base.
                    val baseURL = when {
                        announcementItem.category.contains("(e-ce)") -> {
                            "https://www.e-ce.uth.gr/"
                        }
                        else -> null
                    }

                    // Masks off the alpha byte and prints six hex digits for CSS. For example,
                    // 0xFF212121 becomes "#212121".
                    val textColor = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(
                        activity, R.color.mainTextColor))

                    val linksColor = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(
                        activity, R.color.webviewlinkscolor))

                    // script-src 'none' blocks scripts inside the description, while inline styles
                    // stay allowed for the injected stylesheet. Its px are CSS pixels, which the
                    // device-width viewport makes dp, so the 16 sp font size goes in as dp.
                    val data = "<head>" +
                            "<meta http-equiv=\"Content-Security-Policy\" content=\"default-src * gap:; script-src 'none'; connect-src *; img-src " +
                            "* data: blob: android-webview-video-poster:; style-src * 'unsafe-inline';\">" +
                            "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0, maximum-scale=1.0\"/>" +
                            "<style type=\"text/css\"> * {font-family: \"sans-serif\"; padding:0; " +
                            "font-size: ${Units.pxToDp(Units.spToPx(16f))}px; color:$textColor} " +
                            "img{max-width:100%;} " +
                            "a {color:$linksColor;}" +
                            "</style>" +
                            "</head>" +
                            "<body>" +
                            announcementItem.description +
                            "</body>" +
                            "</html>"

                    loadDataWithBaseURL(baseURL, data, "text/html", "utf-8", null)

                }

            }

        }

        // Expands the activity's app bar with animation. The ?. call skips this when the host
        // layout has no such view.
        activity.findViewById<AppBarLayout>(R.id.appBarLayour)?.setExpanded(true, true)

        // Bottom navigation view
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)?.let {
            // Calls the expand extension on the bottom navigation only when the activity layout
            // contains it.
            it.expand()
        }

    }

}
