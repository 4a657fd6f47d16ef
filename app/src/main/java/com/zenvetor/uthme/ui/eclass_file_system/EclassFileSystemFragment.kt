/*
 * Browses the eclass file system held by EclassFileSystemViewModel and shows it in the shared
 * flexible adapter. If the "eclass" preference is false, the fragment warns and leaves the screen
 * once its view is created. setupFragmentViewModel wires back presses to directory navigation and
 * requests storage write permission on API 23 to 28. It also observes the view model's error,
 * refreshing, file list and init streams. File rows start a download, folder rows move between
 * directories, and the download button fetches the directory at the top of the stack.
 */
package com.zenvetor.uthme.ui.eclass_file_system

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zenvetor.uthme.R
import com.zenvetor.uthme.exts.getPrefBoolean
import com.zenvetor.uthme.exts.handleApiError
import com.zenvetor.uthme.exts.tryWarning
import com.zenvetor.uthme.ui.common.CustomFlexibleAdapter
import com.zenvetor.uthme.ui.common.CustomFragment
import com.zenvetor.uthme.ui.rv_items.EclassFileRVItem
import com.zenvetor.uthme.ui.rv_items.RoundButtonRVItem

class EclassFileSystemFragment : CustomFragment(), CustomFlexibleAdapter.ViewHolderClickListener {

    /**
     * The view model is created lazily on first access and is scoped to this fragment, so it
     * survives configuration changes.
     */
    private val eclassFileViewModel by lazy {
        ViewModelProvider(this)[EclassFileSystemViewModel::class.java]
    }

    /**
     * The launcher is registered as a property initializer, so registration happens during
     * construction, before the fragment starts. A denial shows a warning and pops this screen off
     * the back stack.
     */
    private val requestWritePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted)
                // isGranted is always true in this branch, so the flag becomes true.
                writePermissionGranted = isGranted
            else {
                tryWarning(
                    requireActivity(),
                    getString(R.string.eclass_write_permissions),
                    Toast.LENGTH_SHORT
                )
                findNavController().popBackStack()
            }
        }

    /**
     * The flag starts false. It is set from checkSelfPermission in setupFragmentViewModel and
     * again by the launcher result.
     */
    private var writePermissionGranted = false

    override val decorations: Decorations
        get() = Decorations.MASTER

    override val graphId: Int
        get() = R.navigation.more_nav_graph

    override val stickyHeaders = true

    override val updateAdapterOnResume = false

    override val swipeRefreshLayoutEnabled = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or false "eclass" preference means the user must log in first, so the fragment
        // warns and removes itself.
        if (
            requireActivity().getPrefBoolean("eclass", false)
                .not()
        ) {
            tryWarning(
                requireActivity(),
                getString(R.string.eclass_need_to_login),
                Toast.LENGTH_SHORT
            )
            findNavController().popBackStack()
        }
    }

    override fun setupFragmentViewModel() {
        super.setupFragmentViewModel()
        // This callback is tied to the fragment's lifecycle. While below the top directory, back
        // climbs one level. Only at the top directory does back leave the screen.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!eclassFileViewModel.isTopDir()) {
                        eclassFileViewModel.popDir()
                    } else {
                        findNavController().popBackStack()
                    }
                }
            }
        )

        writePermissionGranted =
            requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED
        // The runtime request is made only on API 23 through 28 (M..P inclusive). Below M the
        // permission is granted at install time, and from Q on no request is made here.
        if (Build.VERSION.SDK_INT in (Build.VERSION_CODES.M..Build.VERSION_CODES.P) &&
            !writePermissionGranted
        )
            requestWritePermissionLauncher.launch(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        // Pull-to-refresh reloads the file system. The refreshing observer below drives the
        // spinner.
        binding.swipeRefresh.setOnRefreshListener {
            eclassFileViewModel.getFilesystem()
        }

        eclassFileViewModel.error.observe(viewLifecycleOwner) {
            // contentIfNotHandled yields the message only while it is unhandled, so an error is
            // not shown again on redelivery.
            it?.contentIfNotHandled?.let { userMessage ->
                (requireActivity() as AppCompatActivity).handleApiError(userMessage)
            }
        }

        eclassFileViewModel.refreshing.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }

        eclassFileViewModel.eclassFileSystemLiveData.observe(viewLifecycleOwner) {
            // Each emitted list replaces the whole adapter data set, and then setupViews runs
            // again.
            mainFlexibleAdapter.updateDataSet(it)
            setupViews()
        }

        // The initial load starts only when the init event still has unhandled content.
        eclassFileViewModel.init.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                eclassFileViewModel.getFilesystem()
            }
        }
    }

    /**
     * Returns true only for file-system rows. Round buttons and every other item return false.
     */
    override fun onViewHolderClick(view: View, position: Int, clickedItem: Any?): Boolean {
        return when (clickedItem) {
            is EclassFileRVItem -> {
                if (clickedItem.eclassFile.file) {
                    eclassFileViewModel.downloadFile(clickedItem.eclassFile)
                } else {
                    // The "up folder" entry is recognised by its title
                    if (clickedItem.eclassFile.title == view.context.getString(R.string.eclass_up_folder)) {
                        if (!eclassFileViewModel.isTopDir()) eclassFileViewModel.popDir()
                    } else
                        eclassFileViewModel.goToDir(clickedItem.eclassFile)
                }
                true
            }
            is RoundButtonRVItem -> {
                // Only the round button with the ic_folder_download icon acts; it downloads the
                // directory at the top of the stack. Other buttons do nothing.
                if (clickedItem.icon == R.drawable.ic_folder_download) {
                    eclassFileViewModel.downloadTopStack()
                }
                false
            }
            else -> false
        }
    }
}
