/*
 * Base for activities that call the game API. onCreate colours the status bar, sends volume keys
 * to the music stream, fetches the API service and copies the stored game-session id and access
 * token into a shared manager. enqueueWithLoading shows a loading layout and then enqueues a call
 * with retry handling. WeakActivityCallback hides that layout shortly after the call completes
 * and, on failure, shows an error dialog.
 */
package com.velravio.sportysoccer.activities;

import android.app.Dialog;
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

import androidx.core.content.ContextCompat;

import com.velravio.commons.VelraVioManager;
import com.velravio.sglibrary.R;
import com.velravio.sportysoccer.api.APIHelper;
import com.velravio.sportysoccer.api.SportySoccerApiManager;
import com.velravio.sportysoccer.api.SportySoccerApiService;
import com.velravio.sportysoccer.api.SportySoccerApiServiceCallback;
import com.velravio.sportysoccer.dialog.DialogFragmentHelper;
import com.velravio.sportysoccer.ex.ErrorData;
import com.velravio.sportysoccer.storage.GameSessionStorage;
import com.velravio.sportysoccer.storage.UserSessionStorage;
import com.velravio.sportysoccer.widget.LoadingLayout;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public abstract class BaseActivity extends GenericBaseActivity {

    public LoadingLayout loadingLayout;
    public SportySoccerApiService sportySoccerApiService;

    private void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.hide();
        }
    }

    /**
     * Inflates the loading layout into the content view on first use and reuses it afterwards.
     * Nothing happens while there is no content view. animDuration sets the length of an animation
     * attached to the progress bar.
     */
    public void showLoading(int animDuration) {
        // Clearing pending callbacks first cancels a delayed hide from an earlier call, which
        // would otherwise dismiss this new indicator 50 ms later.
        handler.removeCallbacksAndMessages(null);
        ViewGroup contentView = getContentView();
        if (contentView != null) {
            if (loadingLayout == null) {
                loadingLayout = (LoadingLayout) LayoutInflater.from(BaseActivity.this).inflate(R.layout.sg_ss_layout_loading, contentView, false);
                contentView.addView(loadingLayout);
            }
            // Only a layout that is not already visible is shown again, so repeated calls while
            // loading leave it as it is.
            if (loadingLayout.getVisibility() != View.VISIBLE) {
                ProgressBar progressBar = loadingLayout.findViewById(R.id.lottie_view);
                Animation animation = new AlphaAnimation(0.0f, 0.0f);
                animation.setDuration(animDuration);
                progressBar.setAnimation(animation);
                loadingLayout.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(BaseActivity.this, R.color.sg_statusbar_color));
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The API service is only set here, so enqueueWithLoading relies on onCreate having run.
        sportySoccerApiService = SportySoccerApiManager.getInstance().getAPI();
        VelraVioManager.getInstance().setSportySoccerGameActivityToken(GameSessionStorage.getGameSessionId(this));
        VelraVioManager.getInstance().setSportySoccerToken(UserSessionStorage.getOpenNetAccessToken(this));
    }

    /**
     * The handler is created on the thread that constructs the activity, normally the main thread,
     * so delayed hides run there.
     */
    public final Handler handler = new Handler();

    public void hideLoadingDelayed() {
        // The hide is posted rather than run directly, so a showLoading call within the next 50 ms
        // can still cancel it.
        handler.postDelayed(this::hideLoading, 50l);
    }

    // Hides the loading indicator when a call finishes and shows an error dialog on failure.
    public static class WeakActivityCallback<T> extends SportySoccerApiServiceCallback<T> {

        /**
         * The weak reference lets a finished activity be collected while a request is pending.
         * get() then returns null and the UI steps are skipped.
         */
        public final WeakReference<BaseActivity> weakActivity;

        public WeakActivityCallback(BaseActivity activity) {
            this.weakActivity = new WeakReference<>(activity);
        }

        @Override
        public void processSuccessful(Call<T> call, T body) {
            try {
                // The parent handling runs first. Any exception from it or from the UI steps is
                // caught and printed so it does not escape the callback.
                super.processSuccessful(call, body);
                BaseActivity activity = this.weakActivity.get();
                if (activity != null) {
                    activity.hideLoadingDelayed();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        public void processFailed(Call<T> call, ErrorData errorData) {
            try{
                super.processFailed(call, errorData);
                BaseActivity activity = this.weakActivity.get();
                final Dialog dialog = new Dialog(activity);
                if (activity != null) {
                    activity.hideLoadingDelayed();
                    // The first listener finishes the activity and closes the dialog, while the
                    // second only closes the dialog.
                    DialogFragmentHelper.showError(errorData, view -> {
                        activity.finish();
                        dialog.dismiss();
                    }, activity, dialog, view -> {
                        dialog.dismiss();
                    });
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public <T> void enqueueWithLoading(Call<T> call, WeakActivityCallback<T> weakActivityCallback) {
        // Loading is shown before the call is enqueued, so the indicator is up before any callback
        // can hide it.
        showLoading(0);
        APIHelper.enqueueWithRetry(call, weakActivityCallback);
    }
}
