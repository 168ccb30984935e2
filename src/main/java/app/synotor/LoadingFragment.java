/*
 * Base fragment that hides the LoadingLayout in its view shortly after being asked, posting the
 * hide to the main thread through one shared Handler.
 */
package app.synotor;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.torsavik.ticket.ViewIds;

import com.elnetia.android.torsavik.widget.LoadingLayout;

public class LoadingFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LoadingLayout findLoadingLayout(View rootView) {
        return (LoadingLayout) rootView.findViewById(ViewIds.loadingLayout);
    }

    /**
     * Does nothing if the view is not created yet or holds no loading layout; otherwise hide runs
     * 50 ms later on the main looper.
     */
    protected void hideLoadingDelayed() {
        final ViewGroup rootView = (ViewGroup) getView();
        if (rootView == null) return;

        final LoadingLayout loadingLayout = findLoadingLayout(rootView);
        if (loadingLayout == null) return;

        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.hide();
                    }
                },
                50L);
    }
}
