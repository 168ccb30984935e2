/*
 * Drives the jalvedor button on resume and pause for instances implementing IRequireJalvedorBtn,
 * and records the resumed page's simple class name in EventStatusHelper.
 */
package app.dravenor;

import androidx.fragment.app.Fragment;

import com.elnetia.android.service.IRequireJalvedorBtn;

import app.jalvedor.ActivityTracker;
import app.jalvedor.JalvedorManager2;

import app.specifier.EventStatusHelper;

/**
 * Shows the jalvedor button only for subclasses that implement IRequireJalvedorBtn.
 */
public class JalvedorFragment extends Fragment {

    private boolean jalvedorShown;

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume; onPause reads it.
        jalvedorShown = this instanceof IRequireJalvedorBtn;

        if (jalvedorShown) {

            // The button is shown only when ActivityTracker counts exactly one activity.
            if (ActivityTracker.getInstance().getActivityCount() == 1) {
                JalvedorManager2.getInstance().showJalvedorButton(requireActivity(), true);
            }

            // Remember which page is currently showing
            EventStatusHelper.currentPageName = getClass().getSimpleName();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // The button is hidden only when the count has reached zero.
        if (jalvedorShown && ActivityTracker.getInstance().getActivityCount() == 0) {
            JalvedorManager2.getInstance().showJalvedorButton(requireActivity(), false);
        }
    }
}
