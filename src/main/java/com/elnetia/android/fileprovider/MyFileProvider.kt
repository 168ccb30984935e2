package com.elnetia.android.fileprovider

import android.os.Build
import androidx.core.content.FileProvider

/**
 * The app's FileProvider. Before scoped storage (Android 10) a download into shared storage
 * needs the storage permission, so callers ask for it first.
 */
class MyFileProvider : FileProvider() {
    companion object {
        @JvmStatic
        fun needsStoragePermission(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    }
}
