/*
 * Adds to the Hilt-injected fragment base a helper that hides the view's loading_layout 50 ms
 * later, and does nothing if the fragment has no view yet or the layout isn't in it.
 */
package com.elnetia.android.torsavik.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elnetia.android.torsavik.widget.LoadingLayout;

import com.elnetia.android.auth.AccountHelper;

import torsavik.R;

public class BaseFragment extends Hilt_BaseFragment {
    /**
     * Bound to the main looper, so hide() runs on the UI thread whichever thread calls
     * hideLoadingDelayed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AccountHelper loader;
    private LoadingLayout findLoadingLayout(View rootView) {
        return rootView.findViewById(R.id.loading_layout);
    }
    protected void hideLoadingDelayed() {
        ViewGroup rootView = (ViewGroup) getView();
        if (rootView == null) return;
        LoadingLayout loadingLayout = findLoadingLayout(rootView);
        if (loadingLayout == null) return;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingLayout.hide();
            }
        }, 50);
    }
}
