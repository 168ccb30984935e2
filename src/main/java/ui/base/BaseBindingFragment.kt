/*
 * Base fragment that inflates its view binding through the supplied lambda and clears it when the
 * view is destroyed. It also offers a toast helper and a route to the app settings screen.
 * openAppSettings launches the settings intent through a launcher created at construction. When
 * the user returns, onSettingsResult checks whether notifications are enabled and calls the
 * subclass's onPermissionGranted or onPermissionDenied.
 */
package ui.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.util3.Collectable

abstract class BaseBindingFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment(),Collectable {

    private var _binding: VB? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    val binding: VB get() = _binding!!

    private var toast: Toast? = null


    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * activity result API requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSettingsResult(it)
    }

    // Re-checks the notification permission after returning from the app settings screen
    private fun onSettingsResult(result: ActivityResult) {
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            onPermissionGranted()
        } else {
            onPermissionDenied()
        }
    }

    abstract fun onPermissionGranted()

    abstract fun onPermissionDenied()


    protected fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", context?.packageName, null)
        permissionLauncher.launch(intent)
    }


    protected fun showToast(content: String) {
        // Cancelling the previous toast stops rapid calls from queueing several messages.
        toast?.cancel()
        toast = Toast.makeText(context, content, Toast.LENGTH_SHORT)
        toast?.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
