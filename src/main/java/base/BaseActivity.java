package base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrimex.fantasy.common.ActionBar;

import appstate.Analytics2;
import network.ApiClient;

/**
 * Base of the Fantasy screens: sets up their action bar (title, back, the balance button), shows a
 * spinner over the page while it loads, and reloads the page when an event's countdown ends.
 */
public class BaseActivity extends AppCompatActivity {
    /** The screen's name as the analytics log names it. */
    public String screenName;
    private View loadingView;

    public void setupActionBar(ActionBar actionBar, String title, boolean showUserInfo, String screenName) {
        this.screenName = screenName;
        Analytics2.logEvent(screenName, "Open", null);
        actionBar.setTitle(title);
        actionBar.setBackButton(v -> onBackPressed());
        actionBar.userInfoButton.setVisibility(showUserInfo ? View.VISIBLE : View.GONE);
    }

    public void setupToolbar(ActionBar actionBar, String title, boolean showUserInfo, String screenName) {
        setupActionBar(actionBar, title, showUserInfo, screenName);
    }

    public void setupActionBarWithTitle(ActionBar actionBar, String title, boolean showUserInfo, String screenName) {
        setupActionBar(actionBar, title, showUserInfo, screenName);
    }

    public void setupActionBar(ActionBar actionBar, int titleRes, String screenName) {
        setupActionBar(actionBar, getString(titleRes), false, screenName);
    }

    public void setupActionBarTitle(ActionBar actionBar, int titleRes, String screenName) {
        setupActionBar(actionBar, titleRes, screenName);
    }

    /** The back button and the user-info (how to play) button run the given listeners. */
    public void setupActionBar(ActionBar actionBar, View.OnClickListener onBack, View.OnClickListener onUserInfo,
                               String title, String screenName) {
        setupActionBar(actionBar, title, true, screenName);
        actionBar.setBackButton(onBack);
        actionBar.setUserInfoButton(onUserInfo);
    }

    public void setupActionBarWithListeners(ActionBar actionBar, View.OnClickListener onBack,
                                            View.OnClickListener onUserInfo, String title, String screenName) {
        setupActionBar(actionBar, onBack, onUserInfo, title, screenName);
    }

    /** Shows a spinner over the page; the delay is not waited (0 everywhere it is called). */
    public void showLoading(int delay) {
        if (loadingView == null) {
            ProgressBar bar = new ProgressBar(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            ((ViewGroup) findViewById(android.R.id.content)).addView(bar, params);
            loadingView = bar;
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showProgress(int delay) {
        showLoading(delay);
    }

    public void hideProgress() {
        hideLoading();
    }

    public boolean isLoadingShown() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    /** Loads the game rule of football; {@link RulesCallback} shows it. */
    public void loadRules(int tabIndex) {
        ApiClient.getInstance(this).service().getGameRule("sr:sport:1").enqueue(new RulesCallback(this));
    }

    /** An event's countdown ended: the page loads again with the event's new status. */
    public void reloadData() {
        recreate();
    }

    public void reloadPage() {
        reloadData();
    }

    public void handleCountDownFinished() {
        reloadData();
    }

    public void refreshData() {
        reloadData();
    }

    /** An event's countdown on the page ended. */
    public void onCountDownFinished() {
        reloadData();
    }

    /** The page's empty view was tapped: the page loads again. */
    public void onEmptyViewAction(String action) {
        reloadData();
    }
}
