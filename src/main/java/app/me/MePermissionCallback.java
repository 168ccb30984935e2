/*
 * Resumes a pending APK download after MeFragment's storage permission request: on grant it
 * downloads the held VersionData through the fragment's AppUpdateViewModel, and on denial it only
 * shows a toast.
 */
package app.me;

import app.permission.PermissionCallback;
import app.favorites.ToastUtils2;

import com.elnetia.android.data.VersionData;
import com.elnetia.android.gp.R;

class MePermissionCallback implements PermissionCallback {
    final MeFragment fragment;
    final VersionData versionData;

    MePermissionCallback(MeFragment fragment, VersionData versionData) {
        this.fragment = fragment;
        this.versionData = versionData;
    }

    @Override
    public void onGranted() {
        fragment.getAppUpdateViewModel().downloadApk(fragment.getContext(), versionData);
    }

    @Override
    public void onDenied() {
        ToastUtils2.showLong(R.string.common_functions__permission_denied);
    }
}
