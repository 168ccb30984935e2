/*
 * Reacts to the result of a permission request made for an app update. On denial it shows a long
 * toast. On grant it starts downloading the APK described by the given VersionData.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import androidx.lifecycle.ViewModelProvider;

import app.favorites.ToastUtils2;

import com.elnetia.android.data.VersionData;
import com.elnetia.android.gp.R;

import app.permission.PermissionCallback;
import ui.update.AppUpdateViewModel;

class PermissionListener implements PermissionCallback {
    final JalvedorActivity jalvedorActivity;
    final VersionData versionData;

    PermissionListener(JalvedorActivity jalvedorActivity, VersionData versionData) {
        this.jalvedorActivity = jalvedorActivity;
        this.versionData = versionData;
    }

    @Override
    public void onDenied() {
        ToastUtils2.showLong(R.string.common_functions__permission_denied);
    }

    @Override
    public void onGranted() {
        // The activity-scoped provider returns the same AppUpdateViewModel for the activity's
        // lifetime, so the download stays tied to that instance across configuration changes.
        new ViewModelProvider(jalvedorActivity).get(AppUpdateViewModel.class).downloadApk(
                jalvedorActivity, versionData
        );
    }
}
