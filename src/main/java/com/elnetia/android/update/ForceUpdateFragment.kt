/*
 * Shows a mandatory-update screen and drives the download and install of a new version.
 * onViewCreated reads the VersionData argument and closes the activity if it is missing or does
 * not require a new version. Otherwise it fills the views and starts observing the view model's
 * download state. Tapping the update button calls startUpdate, and the observed states carry the
 * flow on from there. Ready starts the download, first asking for permissions when
 * needsPermission() is true. Progress updates the bar and label, Completed hands off to
 * InstallHelper, and Failed shows a toast and finishes the activity.
 */
package com.elnetia.android.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dorrimex.android.permission.PermissionActivity
import com.dorrimex.android.permission.PermissionList
import com.elnetia.android.data.VersionData
import com.elnetia.android.fileprovider.MyFileProvider
import com.elnetia.android.gp.R
import databinding.ForceUpdateBinding
import download.DownloadState
import forceupdate.ForceUpdateViewModel
import install.InstallHelper
import logging.AppLogger
import permission.PermissionCallback
import utils.Navigator
import utils.ToastHelper

class ForceUpdateFragment : Fragment(), View.OnClickListener {

    /**
     * Set only in onViewCreated after the argument check passes. bindViews and onClick read it, so
     * they must not run before that.
     */
    private lateinit var versionData: VersionData
    private val viewModel by viewModels<ForceUpdateViewModel>()

    private lateinit var binding: ForceUpdateBinding

    private fun bindViews() {
        binding.description.text = versionData.desc
        binding.updateButton.setOnClickListener(this)
        Navigator.imageLoader().loadImageInto("https://static.example/ke/main/res/987c08fc64c1bf7601fada25895ff176.png", binding.logo)
        binding.versionText.text = getString(R.string.common_helps__version, versionData.version)
    }

    private fun observeState() {
        val fragment = this
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. The context
        // check also skips states that arrive while the fragment is detached.
        viewModel.state().observe(viewLifecycleOwner) { state ->
            val context = fragment.context ?: return@observe
            AppLogger.tagged("SB_VERSION_CHECK").info("Force receive: $state")
            when(state) {
                is DownloadState.Completed -> InstallHelper.install(context)
                is DownloadState.Progress -> {
                    binding.progressBar.setProgress(state.progress)
                    // Shows the raw progress value followed by a percent sign, for example 42
                    // becomes 42%.
                    binding.progressText.text = "${state.progress}%"
                }
                is DownloadState.Ready -> {
                    if (MyFileProvider.needsPermission()) {
                        PermissionActivity.request(context,  PermissionList.defaults(), object : PermissionCallback {
                            override fun onGranted() {
                                // The download starts only after permission is granted. On denial,
                                // nothing is downloaded and the screen stays open.
                                fragment.viewModel.download(fragment.context, state.url)
                            }
                            override fun onDenied() {
                                ToastHelper.show(R.string.common_functions__permission_denied)
                            }
                        })
                    } else {
                        fragment.viewModel.download(fragment.context, state.url)
                    }
                }
                DownloadState.Failed -> {
                    ToastHelper.show(R.string.app_common__toast_download_failed)
                    fragment.activity?.finish()
                }
                else -> {}
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == binding.updateButton) {
            viewModel.startUpdate(versionData)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater instead of the inflater parameter, and
        // does not attach to container.
        binding = ForceUpdateBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = requireArguments().getParcelable<VersionData>(ARG_VERSION_DATA)
        // A missing argument and one without a required new version both close the host activity.
        // In either case versionData stays unset and no observer is registered.
        if (data == null || !data.hasNewVersionRequired()) {
            activity?.finish()
        } else {
            versionData = data
            bindViews()
            observeState()
        }
    }

    companion object {
        private const val ARG_VERSION_DATA = "arg_version_data"
    }
}
