/*
 * Decides how to act on one runtime permission and builds the launcher that asks for it.
 * requestPermission reads the current permission state and calls exactly one of its three
 * callbacks. registerPermissionLauncher returns a launcher whose result goes to onGranted or
 * onDenied.
 */
package app.permission

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts

class PermissionHelper {
    fun requestPermission(
        activity: ComponentActivity,
        permission: String,
        onGranted: () -> Unit,
        onShowRationale: () -> Unit,
        onRequestPermission: () -> Unit,
    ) {
        // Branches are tested top to bottom, so a permission that is already granted never reaches
        // the rationale check.
        when {
            ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED -> {
                onGranted.invoke()
            }

            // shouldShowRequestPermissionRationale exists only from API 23. Below that, an
            // ungranted permission goes straight to onRequestPermission.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    activity.shouldShowRequestPermissionRationale(permission) -> {
                onShowRationale.invoke()
            }

            else -> {
                onRequestPermission.invoke()
            }
        }
    }

    fun registerPermissionLauncher(
        activity: ComponentActivity,
        onGranted: () -> Unit,
        onDenied: () -> Unit,
    ): ActivityResultLauncher<String> {
        // AndroidX requires this registration before the activity reaches STARTED, so call this
        // method early, for example during onCreate.
        return activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                onGranted.invoke()
            } else {
                onDenied.invoke()
            }
        }
    }
}
