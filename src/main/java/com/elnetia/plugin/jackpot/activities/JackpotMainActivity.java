/*
 * Hosts the jackpot screen: a banner with a countdown sits above a scroll view holding a three-tab
 * bar and a frame whose fragment follows the selected tab. The title bar fades from transparent to
 * opaque as the content scrolls, using a threshold measured once the banner is laid out. Countdown
 * ticks are cached so callers can ask whether the countdown has run out, and when it finishes the
 * fragment carrying the first tab's tag is refreshed.
 */
package com.elnetia.plugin.jackpot.activities;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.jackpot.widget.BannerPanel;
import com.elnetia.plugin.jackpot.widget.CommonTitleBar;
import com.elnetia.plugin.jackpot.widget.ObservableScrollView;

import app.activity.SimpleActivity;
import app.jackpot.JackpotHelpFragment;
import app.jackpot.PreviousResultsFragment;
import app.jackpot.VelraVioFragment;

public class JackpotMainActivity extends SimpleActivity implements View.OnClickListener,
        TabLayout.OnTabSelectedListener, ObservableScrollView.ScrollListener {

    private BannerPanel bannerPanel;
    private ObservableScrollView scrollView;
    private CommonTitleBar titleBar;
    /**
     * Default only; replaced after the first layout pass by banner height minus title bar height,
     * before any scroll callback reads it.
     */
    private float scrollThreshold = 56;
    private TabLayout tabLayout;
    private VelraVioFragment sportyFragment;
    private PreviousResultsFragment previousResultsFragment;
    private Fragment howToPlayFragment;
    private String sportyTabLabel;
    private long countdownSeconds;
    private long startTimeSec;
    /**
     * When true both the system back action and the back icon are ignored, since the icon routes
     * through onBackPressed.
     */
    private boolean backBlocked = false;

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        bannerPanel = findViewById(R.id.jackpot_banner);
        View v = findViewById(R.id.back_icon);
        v.setOnClickListener(this);
        TextView tv = findViewById(R.id.back_title);
        tv.setText(getString(R.string.common_functions__jackpot));
        tabLayout = findViewById(R.id.jackpot_tab);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.jackpot__sporty));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.jackpot__previous_results));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.jackpot__how_to_play));
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab never reaches onTabSelected; onCreate adds the first fragment itself.
        tabLayout.addOnTabSelectedListener(this);
        scrollView = findViewById(R.id.jackpot_scroll_view);
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // Only alpha changes. Between 0 and the threshold it grows linearly: threshold 200 and top
        // 100 give 100/200*255 = 127.5, truncated to 127. A threshold of zero or less means any
        // positive offset is fully opaque.
        if (top <= 0) {
            titleBar.setBackgroundColor(Color.argb(0, 228, 24, 39));
        } else if (top > 0 && top < scrollThreshold) {
            titleBar.setBackgroundColor(Color.argb((int) ((float) top / scrollThreshold * 255), 228, 24, 39));
        } else {
            titleBar.setBackgroundColor(Color.argb(255, 228, 24, 39));
        }
    }

    public void setBackBlocked(boolean backBlocked) {
        this.backBlocked = backBlocked;
    }

    @Override
    public void onBackPressed() {
        if (!backBlocked) {
            super.onBackPressed();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Fragments are created on first use and kept in fields, so returning to a tab reuses the
        // instance. Only position 0 adds the tag the countdown callback looks up, so a refresh
        // happens only while that tab is shown.
        switch (tab.getPosition()) {
            case 0:
                if (null == sportyFragment) {
                    sportyFragment = new VelraVioFragment();
                }

                getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.jackpot_frame, sportyFragment, "JackpotSportyFragment")
                    .commit();
                break;
            case 1:
                if (null == previousResultsFragment) {
                    previousResultsFragment = new PreviousResultsFragment();
                }

                getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.jackpot_frame, previousResultsFragment)
                    .commit();

                break;
            case 2:
                if (null == howToPlayFragment) {
                    howToPlayFragment = new JackpotHelpFragment();
                }

                getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.jackpot_frame, howToPlayFragment)
                    .commit();

                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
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

        setContentView(R.layout.jap_activity_main_page);

        initViews();

        bannerPanel.start();
        // Each tick overwrites the two fields read by isCountdownExpired; a negative countdown is
        // stored as its absolute value.
        bannerPanel.setTimeCountListener(new BannerPanel.CountdownListener() {
            @Override
            public void onCountdownTick(long texTimeMs, long countdownSec) {
                startTimeSec = texTimeMs;
                countdownSeconds = Math.abs(countdownSec);
            }

            @Override
            public void onCountdownFinished() {
                // A refresh happens only if a fragment with this tag is present. The cast expects
                // that fragment to be a VelraVioFragment.
                Fragment fragment =
                    getSupportFragmentManager().findFragmentByTag("JackpotSportyFragment");
                if (null != fragment) {
                    ((VelraVioFragment) fragment).refresh();
                }
            }
        });

        titleBar = findViewById(R.id.title_bar);

        bannerPanel.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first call, so the threshold is measured and the scroll
                    // listener attached only once.
                    bannerPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    scrollThreshold = bannerPanel.getHeight() - titleBar.getHeight();
                    // Registering here keeps onScrollChanged from ever running with the default
                    // threshold.
                    scrollView.setOnObservableScrollViewListener(JackpotMainActivity.this);
                }
            });

        // After recreation the fragment manager restores existing fragments, so adding only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            sportyFragment = new VelraVioFragment();
            getSupportFragmentManager().beginTransaction()
                .add(R.id.jackpot_frame, sportyFragment, "JackpotSportyFragment")
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        bannerPanel.stop();
    }


    public boolean isCountdownExpired() {
        // startTimeSec 1000, countdownSeconds 60 and now 1061 give 61 >= 60, so true. Before any
        // tick both fields are 0 and it returns true.
        long now = System.currentTimeMillis() / 1000;

        return (now - startTimeSec) >= countdownSeconds;
    }

    public void scrollToTabs() {
        Rect bound = new Rect();
        // With an empty rect this yields the tab bar's top-left in scroll view coordinates, so
        // centerY is its top. Integer math: top 800, height 48 gives 800 - 336/6 = 744.
        scrollView.offsetDescendantRectToMyCoords(tabLayout, bound);
        scrollView.smoothScrollTo(0, bound.centerY() - tabLayout.getHeight() * 7 / 6);
    }

    public void setSportyTabLabel(String label) {
        sportyTabLabel = label;
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        // The label is stored even when empty, but the tab text changes only for a non-empty label
        // and an existing first tab.
        if (!TextUtils.isEmpty(label) && null != tab) {
            tab.setText(getString(R.string.jackpot__sporty_games, label));
        }
    }
}
