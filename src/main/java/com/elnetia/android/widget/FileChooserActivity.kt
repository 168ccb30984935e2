/*
 * Answers WebView file-chooser requests by opening the camera or a content picker, then passes the
 * chosen Uri back through the pending ValueCallback. onCreate registers both launchers, so
 * onShowFileChooser works only after onCreate; subclasses supply the camera file name and the
 * gallery MIME type. filePathCallback holds at most one pending callback. A new request first
 * answers the old one with null, and each result, denial or cancel answers the callback and clears
 * it, so it is never answered twice.
 */
package com.elnetia.android.widget

import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import com.dorrimex.android.permission.PermissionActivity
import com.dorrimex.android.permission.PermissionHelper
import com.elnetia.android.activity.BaseActivity2
import com.elnetia.android.fileprovider.MyFileProvider
import com.elnetia.android.gp.R
import app.permission.PermissionCallback
import app.util.ActivityNavigator
import app.favorites.ToastUtils2
import java.io.File

abstract class FileChooserActivity : BaseActivity2() {

    /**
     * Built on first use and then reused, so every capture in this activity writes to the same
     * file under MyFileProvider.getFileDir(), shared through the authority from ActivityNavigator.
     */
    private val cameraFileUri by lazy {
        FileProvider.getUriForFile(
            this,
            ActivityNavigator.getAuthority(this),
            File(MyFileProvider.getFileDir(), getCameraFileName())
        )
    }

    private lateinit var cameraLauncher: ActivityResultLauncher<Uri>
    private lateinit var galleryLauncher: ActivityResultLauncher<String>
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    abstract fun getCameraFileName(): String
    abstract fun getGalleryMimeType(): String

    fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        // Release a callback that is still waiting for a result
        this.filePathCallback?.onReceiveValue(null)

        this.filePathCallback = filePathCallback

        // A null fileChooserParams counts as no capture and opens the gallery.
        if (fileChooserParams?.isCaptureEnabled == true) {
            launchCamera()
        } else {
            launchGallery()
        }
    }

    private fun launchGallery() {
        galleryLauncher.launch(getGalleryMimeType())
    }

    private fun launchCamera() {
        val callback = object : PermissionCallback {
            // A denial answers filePathCallback with null and clears it.
            override fun onDenied() {
                ToastUtils2.showLong(R.string.common_functions__permission_denied)
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }

            override fun onGranted() {
                cameraLauncher.launch(cameraFileUri)
            }
        }

        // The camera starts only from onGranted, after the permission result arrives.
        PermissionActivity.request(this, PermissionHelper.getCameraPermissions(), callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launchers are registered here because registration must happen before the activity
        // starts; launching before onCreate fails on the lateinit fields.
        cameraLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.TakePicture()) { result ->
            timber.log.Timber.tag("SB_FILE_PROVIDER").d("take picture result: $result")

            // TakePicture reports only success: true sends the fixed cameraFileUri, and false
            // sends null as a cancel.
            filePathCallback?.onReceiveValue(
                if (result) arrayOf(cameraFileUri) else null
            )

            filePathCallback = null
        }

        galleryLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.GetContent()) { result ->
            timber.log.Timber.tag("SB_FILE_PROVIDER").d("get gallery content result: $result")

            // GetContent returns a nullable Uri; a null, as on cancel, is passed on as null rather
            // than as an empty array.
            filePathCallback?.onReceiveValue(
                result?.let { arrayOf(it) }
            )

            filePathCallback = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the reference without answering it.
        filePathCallback = null
    }
}
