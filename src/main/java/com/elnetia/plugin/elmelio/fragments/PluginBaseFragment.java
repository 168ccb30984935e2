/*
 * For fragments that implement CommonPage, switches the floating window and records the current
 * screen. On resume it shows the window when the FloatingStatus state is 1 and records the class's
 * simple name in ScreenTracker. On pause it hides the window when the state is 0.
 */
package com.elnetia.plugin.elmelio.fragments;

import androidx.fragment.app.Fragment;

import com.dorrimex.android.common.base.CommonPage;

import floating.FloatingStatus;

import floating.FloatingWindowManager;

import tracking.ScreenTracker;

public class PluginBaseFragment extends Fragment {

    /**
     * Set in onResume, so a pause before any resume sees false and does nothing.
     */
    private boolean isCommonPage;

    @Override
    public void onPause() {
        super.onPause();
        if (isCommonPage) {
            if (FloatingStatus.getInstance().getState() == 0) {
                FloatingWindowManager.getInstance().setFloatingVisible(requireActivity(), false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isCommonPage = this instanceof CommonPage;
        if (isCommonPage) {
            if (FloatingStatus.getInstance().getState() == 1) {
                FloatingWindowManager.getInstance().setFloatingVisible(requireActivity(), true);
            }
            ScreenTracker.currentScreen = getClass().getSimpleName();
        }
    }
}
