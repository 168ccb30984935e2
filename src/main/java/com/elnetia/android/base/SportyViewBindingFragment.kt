/*
 * Base fragment that inflates its view binding with the supplied factory and keeps it only between
 * onCreateView and onDestroyView. It also adds notification-settings and toast helpers. Subclasses
 * call openAppSettings to open the system app details screen. When the user returns, the
 * registered launcher checks whether notifications are enabled and calls onNotificationsEnabled or
 * onNotificationsDisabled. showToast cancels the previous toast, so this fragment shows at most
 * one at a time.
 */
package com.elnetia.android.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import result.ResultHandler

@Suppress("TooManyFunctions")
abstract class SportyViewBindingFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment(), ResultHandler {

    private var _binding: VB? = null
    private var toast: Toast? = null
    /**
     * Registered when the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is created.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSettingsResult() }

    // Called on return from the app details settings screen.
    private fun onSettingsResult() {
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            onNotificationsEnabled()
        } else {
            onNotificationsDisabled()
        }
    }

    protected fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context?.packageName, null)
        }
        settingsLauncher.launch(intent)
    }

    protected fun showToast(content: String) {
        toast?.cancel()
        toast = Toast.makeText(context, content, Toast.LENGTH_SHORT)
        toast?.show()
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    val binding: VB
        get() = _binding!!

    abstract fun onNotificationsEnabled()

    abstract fun onNotificationsDisabled()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep holding the destroyed view hierarchy.
        _binding = null
    }
}
