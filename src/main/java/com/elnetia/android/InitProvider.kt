/*
 * Runs app-startup work from a ContentProvider, whose onCreate Android calls when the process
 * starts, before Application.onCreate. Its data methods (query, getType, insert, delete, update)
 * all throw UnsupportedOperationException, so this provider only serves as an initialization hook
 * and holds no data.
 */
package com.elnetia.android

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.ui.util.DensityUtils

class InitProvider : ContentProvider() {

    override fun query(uri: Uri, projection: Array<String?>?, selection: String?, selectionArgs: Array<String?>?, sortOrder: String?): Cursor? {
        throw UnsupportedOperationException("This method is not provided. You shouldn't use this.")
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException("This method is not provided. You shouldn't use this.")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("This method is not provided. You shouldn't use this.")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        throw UnsupportedOperationException("This method is not provided. You shouldn't use this.")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String?>?): Int {
        throw UnsupportedOperationException("This method is not provided. You shouldn't use this.")
    }

    override fun onCreate(): Boolean {
        // Runs before any Activity exists, with the provider's context, so DensityUtils is ready
        // before screens start measuring. Returning true reports that the provider loaded.
        DensityUtils.init(context)
        setup()
        return true
    }

    // Intentionally empty; nothing else is set up here.
    private fun setup() {
    }
}
