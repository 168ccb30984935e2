/*
 * Runs a jackpot screen made of a banner with a countdown, a scroll view whose scroll position
 * fades in the title bar's red background, and three tabs that swap fragments into one frame.
 * onCreate builds the views, starts the banner and registers a listener that records the
 * countdown's start and timeout and passes timeouts to the games fragment. Only after the banner's
 * first layout does it compute the fade distance and attach the scroll listener. Tab fragments are
 * created on first use and kept in fields, and the banner is stopped in onDestroy.
 */
package com.elnetia.plugin.elmelio.activities;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.jackpot.BannerPanel;
import com.elnetia.plugin.elmelio.jackpot.ObservableScrollView;
import com.elnetia.plugin.elmelio.widget.CommonTitleBar;

import app.dravenor.JackpotGamesFragment;
import app.dravenor.JackpotHowToPlayFragment;
import app.dravenor.JackpotResultsFragment;

public class JackpotPlaceBetActivity extends BaseActivity2 implements View.OnClickListener, TabLayout.OnTabSelectedListener, ObservableScrollView.OnScrollListener {
    private BannerPanel bannerPanel;
    private ObservableScrollView scrollView;
    private CommonTitleBar titleBar;
    private TabLayout tabLayout;
    /**
     * Replaced after the banner's first layout with banner height minus title bar height; scroll
     * callbacks are only attached after that.
     */
    private float scrollThreshold = 56f;
    private int tabIndex = 0;
    private JackpotGamesFragment gamesFragment;
    private JackpotResultsFragment previousResultsFragment;
    private Fragment howToPlayFragment;
    /**
     * Both countdown fields stay 0 until the banner's first time callback, so isCountdownExpired
     * returns true before then.
     */
    private long timeoutSeconds;
    /**
     * Also blocks the back icon, because onClick goes through onBackPressed.
     */
    private boolean backPressBlocked = false;
    private long startTimeSeconds;

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        bannerPanel = findViewById(R.id.jackpot_banner);
        findViewById(R.id.back_icon).setOnClickListener(this);
        ((TextView) findViewById(R.id.back_title)).setText(getString(R.string.common_functions__jackpot));

        tabLayout = findViewById(R.id.jackpot_tab);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.app_common__sporty_11));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.jackpot__previous_results));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.jackpot__how_to_play));
        tabLayout.addOnTabSelectedListener(this);

        scrollView = findViewById(R.id.jackpot_scroll_view);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Alpha scales with scroll distance; with a threshold of 200 and y of 50, it is 50 / 200 *
        // 255 = 63.75, cast to 63. Float division comes from the float threshold.
        if (y <= 0) {
            titleBar.setBackgroundColor(Color.argb(0, 228, 24, 39));
        } else if (y > 0 && y < scrollThreshold) {
            float alpha = y / scrollThreshold * 255;
            titleBar.setBackgroundColor(Color.argb((int) alpha, 228, 24, 39));
        } else {
            titleBar.setBackgroundColor(Color.argb(255, 228, 24, 39));
        }
    }

    /**
     * blocks the back key while set
     */
    public void setBackPressBlocked(boolean blocked) {
        backPressBlocked = blocked;
    }

    @Override
    public void onBackPressed() {
        if (!backPressBlocked) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_icon) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_jackport_main_page);
        initViews();

        bannerPanel.start();
        bannerPanel.setTimeCountListener(new BannerPanel.TimeCountListener() {
            @Override
            public void onTimeChanged(long startSeconds, long timeoutSeconds) {
                JackpotPlaceBetActivity.this.startTimeSeconds = startSeconds;
                // Keeps only the magnitude, so a negative timeout is stored as positive.
                JackpotPlaceBetActivity.this.timeoutSeconds = Math.abs(timeoutSeconds);
            }

            @Override
            public void onTimeout() {
                // Looks the fragment up by tag instead of using the field, because after
                // recreation the fragment manager restores it and the field stays null.
                JackpotGamesFragment fragment = (JackpotGamesFragment) getSupportFragmentManager().findFragmentByTag("JackpotGamesFragment");
                if (fragment != null) {
                    fragment.onJackpotTimeout();
                }
            }
        });

        titleBar = findViewById(R.id.title_bar);

        // banner view has not layout yet, so the layout relative code should be done after layout is completed
        final ViewTreeObserver observer1 = bannerPanel.getViewTreeObserver();
        observer1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes this run only once.
                bannerPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollThreshold = bannerPanel.getHeight() - titleBar.getHeight();
                // Attached only now, so fading always uses the measured threshold.
                scrollView.setOnObservableScrollViewListener(JackpotPlaceBetActivity.this);
            }
        });

        // On recreation the fragment manager restores the added fragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            gamesFragment = new JackpotGamesFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.jackpot_frame, gamesFragment, "JackpotGamesFragment").commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner when the screen is destroyed.
        bannerPanel.stop();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        switch (position) {
            case 0:
                if (gamesFragment == null) {
                    gamesFragment = new JackpotGamesFragment();
                }
                // Only this tab sets the tag that onTimeout searches for. replace removes
                // whichever fragment is showing, and the cached instance is reused.
                getSupportFragmentManager().beginTransaction().replace(R.id.jackpot_frame, gamesFragment, "JackpotGamesFragment").commit();
                break;
            case 1:
                if (previousResultsFragment == null) {
                    previousResultsFragment = new JackpotResultsFragment();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.jackpot_frame, previousResultsFragment).commit();
                break;
            case 2:
                if (howToPlayFragment == null) {
                    howToPlayFragment = new JackpotHowToPlayFragment();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.jackpot_frame, howToPlayFragment).commit();
                break;
            default:
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public boolean isCountdownExpired() {
        // Converts to seconds to match the seconds the banner reports.
        long now = System.currentTimeMillis() / 1000;
        return now - startTimeSeconds >= timeoutSeconds;
    }

    /**
     * scroll the page to tab layout
     */
    public void scrollToTabLayout() {
        Rect r = new Rect();
        // The empty rect sits at the tab's origin once offset, so its centerY is the tab's top in
        // scroll view coordinates.
        scrollView.offsetDescendantRectToMyCoords(tabLayout, r);
        // With the tab top at 600 and a height of 48, integer math gives 48 * 7 / 6 = 56, so the
        // page scrolls to 544 and leaves a gap above the tabs.
        scrollView.smoothScrollTo(0, r.centerY() - tabLayout.getHeight() * 7 / 6);
    }
}
