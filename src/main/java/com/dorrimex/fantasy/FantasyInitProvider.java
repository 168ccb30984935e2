/*
 * Content provider used only as a start-up hook: each data method returns an empty result, 0 or
 * null, and onCreate runs the module initializer when the provider is created.
 */
package com.dorrimex.fantasy;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import fantasycore.FantasyInitializer;

public class FantasyInitProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No data is stored, so nothing is ever deleted or updated.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Runs the module setup when the provider is created at process start
        FantasyInitializer.getInstance().init();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
