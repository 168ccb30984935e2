/*
 * Bridges a web page's file-chooser request to either a camera capture or a gallery pick and hands
 * the chosen URI back through the pending ValueCallback. showFileChooser answers any earlier
 * callback with null, stores the new one and picks the camera when capture is enabled, otherwise
 * the gallery. The result handlers registered in onCreate deliver one URI or null and then clear
 * the stored callback, so each request is answered once. Subclasses supply the capture file name
 * and the gallery MIME type.
 */
package com.elnetia.android.widget

import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.dorrimex.android.common.base.BaseActivity
import com.dorrimex.android.permission.PermissionActivity
import com.dorrimex.android.permission.PermissionHelper
import com.elnetia.android.fileprovider.MyFileProvider
import com.elnetia.android.gp.R
import timber.log.Timber
import app.permission.PermissionCallback
import java.io.File
import app.util.ActivityNavigator
import app.favorites.ToastUtils2

abstract class BaseFileChooserActivity : BaseActivity() {

    /**
     * Built on first use and then reused, so every capture in this activity targets the same file,
     * and getCaptureFileName is read only once.
     */
    private val lazyCaptureUri: Uri by lazy {
        FileProvider.getUriForFile(this, ActivityNavigator.getFileProviderAuthority(this), File(MyFileProvider.getFileDir(), getCaptureFileName()))
    }

    private val captureUri: Uri get() = lazyCaptureUri

    /**
     * Both launchers are assigned in onCreate, so showFileChooser must not run before onCreate.
     */
    private lateinit var cameraLauncher: ActivityResultLauncher<Uri>

    private lateinit var galleryLauncher: ActivityResultLauncher<String>

    /**
     * Null means no request is pending. It is set by showFileChooser and cleared after each
     * answer.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    abstract fun getCaptureFileName(): String

    abstract fun getGalleryMimeType(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            Timber.tag("SB_FILE_PROVIDER").d("take picture result: $success")
            // A failed or cancelled capture answers null rather than an empty array.
            filePathCallback?.onReceiveValue(if (success) arrayOf(captureUri) else null)
            // Cleared so that a later result cannot answer the same request again.
            filePathCallback = null
        }
        galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            Timber.tag("SB_FILE_PROVIDER").d("get gallery content result: $uri")
            // A null pick (nothing chosen) stays null; otherwise the single URI is wrapped in a
            // one-element array.
            filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
            filePathCallback = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference without answering it.
        filePathCallback = null
    }

    fun showFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        // Cancel any pending request before starting a new one.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        // A null params object counts as capture disabled and falls through to the gallery.
        if (fileChooserParams?.isCaptureEnabled == true) {
            launchCamera()
        } else {
            launchGallery()
        }
    }

    private fun launchCamera() {
        PermissionActivity.request(
            this,
            PermissionHelper.getCameraPermissions(),
            object : PermissionCallback {
                override fun onGranted() {
                    // The camera starts only after the permission grant and writes into
                    // captureUri.
                    cameraLauncher.launch(captureUri)
                }

                override fun onDenied() {
                    ToastUtils2.showLong(R.string.common_functions__permission_denied)
                    // A denial still answers the request, with null, so the caller is not left
                    // waiting.
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
            }
        )
    }

    private fun launchGallery() {
        galleryLauncher.launch(getGalleryMimeType())
    }
}
