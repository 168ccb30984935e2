/*
 * Runs onSingleClick only when the time since the previous tap exceeds an interval read from
 * Remote Config.
 */
package app.util;

import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public abstract class SingleClickListener implements View.OnClickListener {

    public abstract void onSingleClick(View v);

    private final long minClickInterval;
    private long lastClickTime;

    {
        minClickInterval = FirebaseRemoteConfig.getInstance().getLong("single_click_listener_min_interval");
    }

    @Override
    public final void onClick(View v) {
        final long current = System.currentTimeMillis();
        final long diff = current - lastClickTime;
        // Dropped taps also reset the timer, so taps every 400 ms under a 500 ms interval never
        // fire.
        lastClickTime = current;
        if (diff <= minClickInterval) {
            // Drops the incoming click event
            return;
        }

        onSingleClick(v);
    }
}
