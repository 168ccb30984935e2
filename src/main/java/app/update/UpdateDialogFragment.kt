/*
 * Shows a mandatory update screen and drives the update download. The screen reads VersionData
 * from its arguments and continues only when that data reports a required new version; otherwise
 * it finishes the host activity. The update button forwards the click to the view model. The
 * screen then reacts to each emitted download state: it requests storage permission when needed
 * before starting the download, shows progress, opens the store, or reports failure and closes.
 */
package app.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentForceUpdateBinding
import app.permission.PermissionCallback
import app.util.ServiceLocator
import app.favorites.ToastUtils2
import apk.update.state.ApkDownloadState
import logging.Logger
import com.dorrimex.android.permission.PermissionActivity
import com.elnetia.android.data.VersionData
import com.elnetia.android.fileprovider.MyFileProvider
import com.elnetia.android.gp.R
import com.elnetia.android.widget.ImagePrefetch
import ui.VersionCheckHelper
import ui.update.AppUpdateViewModel

class UpdateDialogFragment: Fragment(), View.OnClickListener {

    companion object

    /**
     * Assigned in onCreateView, so it may only be read after that.
     */
    private lateinit var binding: FragmentForceUpdateBinding
    private val viewModel: AppUpdateViewModel by viewModels()

    /**
     * Assigned only in onViewCreated when an update is required. The click listener is registered
     * after this assignment, so onClick never reads it uninitialized.
     */
    private lateinit var versionData: VersionData

    private fun bindVersionData() {
        binding.message.text = versionData.desc
        binding.forceUpdateBtn.setOnClickListener(this)
        ServiceLocator.getImageService().loadImageInto(ImagePrefetch.IMAGE_FORCE_UPDATE_BG, binding.forceUpdateBg)

        binding.tvVersion.text = getString(
            R.string.common_helps__version,
            versionData?.version
        )
    }

    private fun observeForceUpdate() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed. A null context
        // after detach skips the state.
        viewModel.downloadState().observe(viewLifecycleOwner) {
            val context = context ?: return@observe
            Logger.tag("SB_VERSION_CHECK")
                .debug("Force receive: $it")
            when (it) {
                // Idle is handled as a failed download: a toast is shown and the host activity is
                // closed.
                ApkDownloadState.Idle -> {
                    ToastUtils2.showLong(R.string.app_common__toast_download_failed)
                    activity?.finish()
                }
                is ApkDownloadState.Downloading -> {
                    binding.downloadProgressBar.progress = it.percentage
                    // A percentage of 42 fills the bar to 42 and shows "42%".
                    binding.progressText.text = "${it.percentage}%"
                }
                is ApkDownloadState.OpenPlayStore -> {
                    VersionCheckHelper.openStoreForUpdate(context)
                }
                is ApkDownloadState.PermissionCheck -> {
                    // Storage permission is requested only when needsStoragePermission() is true; otherwise
                    // the download starts at once.
                    if (MyFileProvider.needsStoragePermission()) {
                        PermissionActivity.request(
                            context,
                            com.dorrimex.android.permission.PermissionHelper.getStoragePermissions(),
                            object : PermissionCallback {
                                override fun onDenied() {
                                    ToastUtils2.showLong(R.string.common_functions__permission_denied)
                                }

                                override fun onGranted() {
                                    // Starts the download with the version data carried by the
                                    // emitted state, not with the fragment's field.
                                    viewModel.startDownload(this@UpdateDialogFragment.context, it.versionData)
                                }
                            }
                        )
                    } else {
                        viewModel.startDownload(this@UpdateDialogFragment.context, it.versionData)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The update button is the only view given this listener.
        if (v == binding.forceUpdateBtn) {
            viewModel.onUpdateClicked(versionData)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForceUpdateBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Yields null when the key is absent, which leads to the finish branch below.
        val data = requireArguments().getParcelable(
            "arg_version_data"
        ) as VersionData?
        if (data != null && data.hasNewVersionRequired()) {
            versionData = data
            bindVersionData()
            observeForceUpdate()
        } else {
            activity?.finish()
        }
    }
}
