/*
 * Returns the version code of the context's own installed package as a Long, using SDK-specific
 * package manager calls.
 */
package com.velravio.commons.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

internal object CurrentAppVersion {
    fun getAppVersion(context: Context): Long {
        var versionCode: Long
        try {
            val pkgManager = context.packageManager
            val packageName = context.packageName
            // API 33 and later need the flags object; older levels take a plain int 0.
            val pkgInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                pkgManager
                    .getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
            else pkgManager.getPackageInfo(packageName, 0)
            versionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pkgInfo.longVersionCode else pkgInfo.versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package gives 0 rather than an exception.
            versionCode = 0
            e.printStackTrace()
        }
        return versionCode
    }
}
