/*
 * Shows a blocking update screen: it reads version data from the launching intent and closes at
 * once unless that data requires a new version. Otherwise it hosts UpdateDialogFragment with the
 * data passed as its arguments.
 */
package com.elnetia.android.update;

import android.os.Bundle;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.VersionData;
import com.elnetia.android.gp.R;

import app.update.UpdateDialogFragment;

public class ForceUpdateActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);

        VersionData versionData = getIntent().getParcelableExtra("extra_version_data");
        // A missing extra is treated like data that requires no update, so the screen never opens
        // without a reason to block.
        if (versionData == null || !versionData.hasNewVersionRequired()) {
            finish();
            return;
        }

        // Only on first creation: after a recreation the fragment manager restores the fragment
        // already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putParcelable("arg_version_data", versionData);

            getSupportFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fragment_container, UpdateDialogFragment.class, args)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored so the required update cannot be skipped.
    }
}
