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

        /** The folder the provider shares (files-path elnetiaImage), where a camera capture is written. */
        @JvmStatic
        fun getFileDir(): java.io.File =
            java.io.File(app.util.ActivityNavigator.getAppContext().filesDir, "elnetiaImage").apply { mkdirs() }
    }
}
