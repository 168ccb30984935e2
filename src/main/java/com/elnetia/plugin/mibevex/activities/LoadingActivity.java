/*
 * Abstract base activity that covers the screen with a loading overlay while a Retrofit call runs
 * and removes it once the call finishes. enqueueCall shows the overlay right away and passes the
 * call to ApiCallHelper with an ActivityCallback, which schedules hideLoadingDelayed on success or
 * error. On error it also shows a message dialog that finishes the activity. The overlay is
 * inflated into the content view on the first showLoading and reused afterwards. showLoading
 * clears the shared Handler's pending hides, so a late hide from an earlier call cannot remove an
 * overlay shown for a newer one.
 */
package com.elnetia.plugin.mibevex.activities;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.FsMaskActivity;
import com.elnetia.plugin.mibevex.widget.LoadingLayout;

import java.lang.ref.WeakReference;

import net.ellazo.ApiCallHelper;
import net.ellazo.ApiCallback;
import net.ellazo.ApiClient;
import net.ellazo.ApiService2;
import app.dialog.DialogHelper;
import app.error2.BaseAppError;
import retrofit2.Call;

public abstract class LoadingActivity extends FsMaskActivity {

    /**
     * Created along with the activity, so it posts to that thread's looper; showLoading and
     * hideLoadingDelayed both use it.
     */
    private Handler handler = new Handler();
    protected ApiService2 apiService;
    /**
     * Stays null until showLoading finds a content view, which is why the delayed hide checks for
     * null.
     */
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the hardware volume keys adjust the media stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        apiService = ApiClient.getInstance().getApi();
    }

    <T> void enqueueCall(Call<T> call, ActivityCallback<T> callback) {
        // A zero duration shows the overlay with no fade.
        showLoading(0);
        ApiCallHelper.enqueue(call, callback);
    }

    /**
     * The 50 ms wait gives a follow-up showLoading the chance to cancel this hide, so the overlay
     * does not flicker between chained calls.
     */
    void hideLoadingDelayed() {
        // Hide the loading layout after a short delay
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (loadingLayout != null) {
                            loadingLayout.hide();
                        }
                    }
                },
                50);
    }

    void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void showLoading(int animationDuration) {
        // avoid the hideLoadingDelayed called by previous mask shown
        handler.removeCallbacksAndMessages(null);

        ViewGroup contentView = getContentView();
        if (contentView != null) {
            if (loadingLayout == null) {
                // Inflated with attachToRoot false and then added by hand, at most once per
                // activity.
                loadingLayout = (LoadingLayout) LayoutInflater.from(this).inflate(
                        R.layout.ss_layout_loading,
                        contentView,
                        false);
                contentView.addView(loadingLayout);
            }
            // Skips the animation setup when the overlay is already showing, so repeated calls do
            // not restart it.
            if (loadingLayout.getVisibility() != View.VISIBLE) {
                ProgressBar lottieView = loadingLayout.findViewById(R.id.lottie_view);
                Animation alphaAnim = new AlphaAnimation(0.0f, 0.0f);
                alphaAnim.setDuration(animationDuration);
                lottieView.setAnimation(alphaAnim);
                loadingLayout.show();
            }
        }
    }

    /**
     * Holds the activity only weakly, so an in-flight call does not keep a closed activity alive;
     * once it is cleared, both handlers do nothing beyond the superclass.
     */
    static class ActivityCallback<T> extends ApiCallback<T> {

        private WeakReference<LoadingActivity> activityRef;

        ActivityCallback(LoadingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(Call<T> call, BaseAppError error) {
            super.onError(call, error);

            final LoadingActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideLoadingDelayed();

                DialogHelper.showMessageDialog(
                        activity.getSupportFragmentManager(),
                        error,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Any dismissal click closes the screen, so an error ends this
                                // activity.
                                activity.finish();
                            }
                        });
            }
        }

        @Override
        public void onSuccess(Call<T> call, T response) {
            super.onSuccess(call, response);

            LoadingActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideLoadingDelayed();
            }
        }
    }
}
