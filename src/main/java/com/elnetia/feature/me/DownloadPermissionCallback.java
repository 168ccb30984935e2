/*
 * Bridges a storage-permission prompt to the APK update download: on grant it asks the fragment's
 * update view model to download the given version, and on denial it only shows a long toast.
 */
package com.elnetia.feature.me;

import com.elnetia.android.data.VersionData;
import com.elnetia.android.gp.R;

import app.permission.PermissionCallback;

import app.favorites.ToastUtils2;

class DownloadPermissionCallback implements PermissionCallback {

    final MeFragment fragment;
    final VersionData data;

    DownloadPermissionCallback( final MeFragment fragment, final VersionData data ){
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onDenied() {
        ToastUtils2.showLong(R.string.common_functions__permission_denied);
    }

    @Override
    public void onGranted() {
        // Reads the fragment's package-visible updateManager at grant time, so the fragment must
        // have created its view by then.
        fragment.updateManager.downloadApk(fragment.getContext(), data);
    }
}
