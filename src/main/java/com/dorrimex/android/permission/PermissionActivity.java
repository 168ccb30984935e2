/*
 * Runs a runtime-permission request inside a bare activity and reports the outcome to one
 * callback. Callers use the static request method. It answers at once when everything is already
 * granted; otherwise it stores the callback in a static field and starts this activity with the
 * permission names as an extra. onCreate then either shows a rationale dialog or asks the system
 * directly. The system result, the dialog buttons and the return from the app settings screen all
 * end by calling finish, and most of these paths first report onGranted or onDenied. The static
 * callback is shared by every instance, so a newer request replaces the callback that a running
 * instance will report to.
 */
package com.dorrimex.android.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.permission.PermissionCallback;
import resources.StringIds;

import java.util.List;

public final class PermissionActivity extends AppCompatActivity
{

    /**
     * Written by request and read by every instance. Being static, it outlives the activity, and
     * onDestroy clears it only while it still holds this instance's callback.
     */
    private static PermissionCallback callback;

    /** The callback this activity reports to, so onDestroy leaves a newer request's callback set. */
    private PermissionCallback requestCallback;

    /**
     * Read from the intent extra in onCreate. onActivityResult reads it again to recheck grants
     * after the settings screen.
     */
    private String[] permissions;

    /**
     * Registered while the activity is being constructed, since AndroidX accepts registration only
     * before the activity is started. It is launched from the settings dialog to open the app
     * details screen.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>()
            {
                @Override
                public void onActivityResult(ActivityResult result)
                {
                    // Reports only on API 23 and above. On older levels, or when permissions or
                    // callback is null, the activity just finishes without calling back.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            permissions != null &&
                            callback != null)
                    {
                        // The user may have changed grants in settings, so the result code is
                        // ignored and the grants are checked again.
                        if (PermissionHelper.hasPermissions(PermissionActivity.this, permissions))
                        {
                            callback.onGranted();
                        } else
                        {
                            callback.onDenied();
                        }
                    }
                    finish();
                }
            });

    /**
     * Uses request code 1, the same code as onCreate; onRequestPermissionsResult does not look at
     * the code, so both paths reach the same handling. It takes the dialog and button arguments so
     * the dialog lambda can forward them as given.
     */
    private void requestPermissionsFromRationale(String[] permissions, DialogInterface dialog, int which)
    {
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    /**
     * Cancel on the rationale dialog counts as a denial without asking the system.
     */
    private void onRationaleDenied(DialogInterface dialog, int which)
    {
        if (callback != null)
        {
            callback.onDenied();
        }
        finish();
    }

    /**
     * Builds a package URI for this app so the settings screen opens this app's details page. The
     * return arrives in permissionLauncher's callback.
     */
    private void openAppSettings(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package",getPackageName(),null));
        permissionLauncher.launch(intent);
    }

    private void onSettingsDenied(DialogInterface dialog, int which)
    {
        if (callback != null)
        {
            callback.onDenied();
        }
        finish();
    }

    /**
     * When every permission is already granted, it calls cb synchronously without starting the
     * activity or storing cb. Otherwise cb goes into the static field before startActivity,
     * because onCreate reads it from there. The extra key must match the one onCreate reads.
     */
    public static void request(Context context, String[] permissions, PermissionCallback cb)
    {
        if (PermissionHelper.hasPermissions(context, permissions))
        {
            cb.onGranted();
        }else {
            callback = cb;
            Intent intent = new Intent(context, PermissionActivity.class);
            // NEW_TASK lets a context that is not an activity, such as an application context,
            // start this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("KEY_INPUT_PERMISSIONS", permissions);
            context.startActivity(intent);
        }
    }

    /**
     * Returns true only if the system would show a rationale for every name; a single name without
     * a rationale makes it false. An empty array gives true.
     */
    private boolean allPermanentlyDenied(String[] permissions)
    {
        for(String per: permissions)
        {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, per))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        // Without the extra or a stored callback there is nothing to ask for or report to, so the
        // activity closes at once.
        if (permissions == null || callback == null)
        {
            finish();
            return;
        }
        // Remembers which callback this instance serves, for the comparison in onDestroy.
        requestCallback = callback;

        // Grants may have arrived between request and onCreate, so they are checked again here.
        if (PermissionHelper.hasPermissions(this, permissions))
        {
            callback.onGranted();
            finish();
        } else if (allPermanentlyDenied(permissions))
            showRationaleDialog(permissions);
        else
            ActivityCompat.requestPermissions(this, permissions,1);
    }

    /**
     * If onCreate finished early because the extra was missing, requestCallback is null, so a
     * non-null shared callback is left in place for whichever instance set it.
     */
    @Override
    protected void onDestroy()
    {
        // A rotation keeps the callback for the recreated activity.
        if (!isChangingConfigurations() && callback == requestCallback)
        {
            callback = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consuming Back keeps the activity open. It then ends only through a dialog button, a
        // permission result or the return from settings, and each of these calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entered when the system dialog started from onCreate or from the rationale dialog closes;
     * the request code is not checked. Example: {GRANTED, DENIED} clears granted at the second
     * entry and moves on to the rationale check below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // granted stays true only if there are entries and every entry is PERMISSION_GRANTED; an
        // empty array means the request was cancelled.
        boolean granted = grantResults.length > 0;
        for(int r : grantResults)
        {
            if (r != PackageManager.PERMISSION_GRANTED)
            {
                granted = false;
                break;
            }
        }

        if (granted)
        {
            if (callback != null)
            {
                callback.onGranted();
            }
            finish();
            return;
        }

        // The flag ends up false as soon as one denied name has no rationale to show. Example: for
        // two names where only the first would show a rationale, the loop breaks at the second and
        // the settings dialog opens.
        boolean allPermanentlyDenied = true;
        for (String permission : permissions)
        {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
            {
                allPermanentlyDenied = false;
                break;
            }
        }
        // If every name still has a rationale, the denial is reported directly and the activity
        // finishes.
        if (!allPermanentlyDenied)
        {
            showSettingsDialog(permissions);
        }else {
            if (callback != null)
            {
                callback.onDenied();
            }
            finish();
        }
    }

    /**
     * Not cancelable, so the only ways out are Continue, which asks the system, and Cancel, which
     * reports denial. The message has one line per description from describePermissions, and names
     * without a description add nothing.
     */
    public void showRationaleDialog(final String[] permissions)
    {
        List<String> requirements = PermissionHelper.describePermissions(this, permissions);
        String message = getString(StringIds.expl_permission_rationale, TextUtils.join("\n", requirements));
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(
                        StringIds.btn_continue,
                        (dialog, which) -> requestPermissionsFromRationale(permissions, dialog, which))
                .setNegativeButton(
                        StringIds.btn_cancel,
                        (dialog, which) -> onRationaleDenied(dialog, which))
                .show();
    }

    /**
     * Built like the rationale dialog. Settings opens the app details screen and its result comes
     * back through permissionLauncher; Ignore reports denial and finishes.
     */
    public void showSettingsDialog(final String[] permissions)
    {
        List<String> requirements = PermissionHelper.describePermissions(this, permissions);
        String message = getString(StringIds.expl_application_settings, TextUtils.join("\n", requirements));
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(
                        StringIds.button_name_settings,
                        (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton(
                        StringIds.button_name_ignore,
                        (dialog, which) -> onSettingsDenied(dialog, which))
                .show();
    }
}
