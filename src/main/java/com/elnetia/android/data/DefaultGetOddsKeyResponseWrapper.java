/*
 * Handles a response whose body is a FlexibleBetConfig. The constructors pass an optional Activity
 * or Fragment to the SimpleResponseWrapper base. On success, the body's saveToStorage runs only
 * when its isValid returns true, and an invalid body is dropped without notice.
 */
package com.elnetia.android.data;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.elnetia.plugin.elmelio.data.FlexibleBetConfig;

public class DefaultGetOddsKeyResponseWrapper
        extends SimpleResponseWrapper<FlexibleBetConfig> {

    public DefaultGetOddsKeyResponseWrapper() {}

    public DefaultGetOddsKeyResponseWrapper(Activity activity) {
        super(activity);
    }

    public DefaultGetOddsKeyResponseWrapper(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess(FlexibleBetConfig body) {
        if (body.isValid()) {
            body.saveToStorage();
        }
    }
}
