/*
 * Supplies the permission name arrays that callers pass to PermissionActivity. It checks whether a
 * set is granted while skipping names that do not apply on the running API level, and turns names
 * into localized lines for the dialog messages. Each getter builds a new array on every call, so
 * callers can change the result freely.
 */
package com.dorrimex.android.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import resources.StringIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionHelper
{
    public static String[] getStoragePermissions()
    {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getFingerprintPermissions()
    {
        return new String[]{Manifest.permission.USE_FINGERPRINT};
    }

    public static String[] getCameraPermissions()
    {
        return new String[]{Manifest.permission.CAMERA};
    }

    /**
     * Returns both the fine and coarse location names, so hasPermissions needs both to be granted.
     */
    public static String[] getLocationPermissions()
    {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static String[] getNotificationPermissions()
    {
        return new String[]{Manifest.permission.POST_NOTIFICATIONS};
    }

    public static String[] getAudioPermissions()
    {
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    /**
     * Returns true for an empty array and returns false at the first applicable name that is not
     * granted. Example: on API 30, {WRITE_EXTERNAL_STORAGE} returns true without any check, since
     * that name is skipped above API 28. On API 32, POST_NOTIFICATIONS is skipped too, because it
     * applies only from API 33.
     */
    public static boolean hasPermissions(Context context, String[] permissions)
    {
        for (String permission : permissions)
        {
            // Permissions that do not apply on the running SDK level are treated as granted
            if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.P && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) ||
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Manifest.permission.USE_FINGERPRINT.equals(permission)) ||
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Manifest.permission.POST_NOTIFICATIONS.equals(permission)))
            {
                continue;
            }
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, permission))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps WRITE_EXTERNAL_STORAGE and POST_NOTIFICATIONS to their display strings, keeping the
     * input order and adding each string once. Every other name, such as CAMERA, yields no line,
     * so the list may be empty. Example: {CAMERA, POST_NOTIFICATIONS, POST_NOTIFICATIONS} gives
     * one line.
     */
    static List<String> toDisplayMessages(Context context, List<String> permissions)
    {
        List<String> newPermissions = new ArrayList<>();
        for (String permission : permissions)
        {
            switch (permission)
            {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    String filePermission = context.getString(StringIds.str_file_permission);
                    if (!newPermissions.contains(filePermission))
                    {
                        newPermissions.add(filePermission);
                    }
                    break;
                case Manifest.permission.POST_NOTIFICATIONS:
                    String notificationPermission = context.getString(StringIds.str_notification_permission);
                    if (!newPermissions.contains(notificationPermission))
                    {
                        newPermissions.add(notificationPermission);
                    }
                    break;
            }
        }
        return newPermissions;
    }

    /**
     * Varargs entry point that views the array as a list for toDisplayMessages.
     */
    static List<String> describePermissions(Context context, String...permissions)
    {
        return toDisplayMessages(context, Arrays.asList(permissions));
    }

}
