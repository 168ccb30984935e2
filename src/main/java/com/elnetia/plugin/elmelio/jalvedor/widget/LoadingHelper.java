/*
 * Keeps a loading container visible while at least one LoadingSource is active. Because the
 * sources are kept in a set, showing the same source twice counts once. For example,
 * showLoading(INIT) twice followed by one hideLoading(INIT) hides the container if no other source
 * is active. Hiding a source that was never shown still hides the container when the set ends up
 * empty. The view is changed inside the lock, so calls belong on the main thread.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.view.View;
import android.widget.LinearLayout;

import logging.Logger;

import java.util.HashSet;

public class LoadingHelper {

    private final HashSet<LoadingSource> activeSources = new HashSet<>();
    private LinearLayout container;

    public LoadingHelper(LinearLayout container) {
        this.container = container;
    }

    public void showLoading(LoadingSource loadingSource) {
        synchronized (activeSources) {
            Logger.tag("SB_COMMON").log("[LoadingHelper] show loading: %s", loadingSource);
            activeSources.add(loadingSource);
            container.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading(LoadingSource loadingSource) {
        synchronized (activeSources) {
            activeSources.remove(loadingSource);
            Logger.tag("SB_COMMON").log("[LoadingHelper] hide loading: " + loadingSource
                    + ", working sources: " + activeSources.size());
            if (activeSources.isEmpty()) {
                container.setVisibility(View.GONE);
            }
        }
    }
}
