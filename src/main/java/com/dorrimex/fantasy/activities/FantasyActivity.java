/*
 * Hosts a two-tab screen whose tabs drive a swipe-disabled ViewPager2 and keep per-tab state on
 * the hosted fragments in step with the selected tab. The same fragment instances sit in the
 * fragments list, the adapter and the tab handlers, so code here can reach the live pages
 * directly. Tab selection can arrive from a tab click, from an intent carrying a tab index (at
 * creation or through onNewIntent), or from the back button. Each of these paths updates the
 * custom tab indicator views and the upcoming page's active flag by hand.
 */
package com.dorrimex.fantasy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;
import java.util.List;

import core.AppState;
import fantasycore.DrawableRes;
import fantasycore.LayoutRes;
import fantasycore.StringRes;
import fantasycore.ViewIdRes;

import base.BaseActivity;
import base.VersionCheckCallback;

import fragments.MyEventsFragment;
import fragments.MyEventsListFragment;
import fragments.UpcomingFragment;

import network.ApiClient;

public class FantasyActivity extends BaseActivity {

    public static final int DEFAULT_TAB_INDEX = 0;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * Arrays.asList gives a fixed-size list, so onCreate can swap in restored fragments with set
     * but nothing can add or remove pages. Other code casts position 0 to UpcomingFragment and
     * position 1 to MyEventsFragment, so this order must match those casts.
     */
    public List<Fragment> fragments = Arrays.asList(
            new UpcomingFragment(),
            new MyEventsFragment()
    );
    public List<TabInfo> tabs;

    /**
     * Holds only the label and icon that configureTab puts into a tab's custom view; the first
     * constructor argument is not stored.
     */
    public static class TabInfo {
        public String title;
        public int iconRes;

        public TabInfo(String entryName, String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    public static class FragmentTabAdapter extends FragmentStateAdapter {
        public List<Fragment> fragments;

        public FragmentTabAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
            super(activity);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance rather than a new one, so getFragment hands back the
            // very fragment the pager shows.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        TabInfo tabInfo = tabs.get(position);
        // Each tab gets its own inflated custom view, and its indicator starts hidden. The tab
        // selection listener and selectFirstTab show it later.
        View tabView = getLayoutInflater().inflate(LayoutRes.tab_item, null);
        ImageView tabIcon = tabView.findViewById(ViewIdRes.tab_icon);
        TextView tabTitle = tabView.findViewById(ViewIdRes.title);
        View tabIndicator = tabView.findViewById(ViewIdRes.tab_indicator);

        tabIcon.setImageResource(tabInfo.iconRes);
        tabTitle.setText(tabInfo.title);
        tabIndicator.setVisibility(View.INVISIBLE);

        tab.setCustomView(tabView);
    }

    public final void handleIntent(Intent intent) {
        // An "exit" extra clears the shared app state and closes this activity before any tab
        // handling runs.
        if (intent.hasExtra("exit")) {
            AppState.instance.reset();
            finish();
            return;
        }

        int tabIndex = intent.getIntExtra("extra_tab_index", -1);
        // The -1 default and any index outside the tab count fail this check, so such an intent
        // changes nothing.
        if (tabIndex >= 0 && tabIndex < tabLayout.getTabCount()) {
            tabLayout.setScrollPosition(tabIndex, 0f, true);
            viewPager.setCurrentItem(tabIndex);

            // Opening the second tab resets its inner pager to its first page, refreshes that
            // page's list and marks the upcoming page inactive. The inner pager is only touched
            // when it is non-null.
            if (tabIndex == 1) {
                FragmentTabAdapter adapter = (FragmentTabAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    MyEventsFragment frag = (MyEventsFragment) adapter.getFragment(tabIndex);
                    ViewPager2 pager = frag.pager;
                    if (pager != null) {
                        pager.setCurrentItem(0);
                        MyEventsListFragment frag0 = (MyEventsListFragment) frag.pagerAdapter.fragments.get(0);
                        frag0.refresh();
                    }

                    UpcomingFragment upcoming = (UpcomingFragment) adapter.getFragment(0);
                    upcoming.active = false;
                }
            }

            if (tabIndex == 0) {
                FragmentTabAdapter adapter = (FragmentTabAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    UpcomingFragment frag = (UpcomingFragment) adapter.getFragment(tabIndex);
                    frag.active = true;
                }
            }
        }
    }

    public final void selectFirstTab() {
        // The indicator view is shown by hand because the tab listener is added after the mediator
        // has already selected tab 0. Moving to a tab that is already selected also fires no
        // selection callback.
        tabLayout.setScrollPosition(0, 0f, true);
        viewPager.setCurrentItem(0);
        TabLayout.Tab firstTab = tabLayout.getTabAt(DEFAULT_TAB_INDEX);
        if (firstTab != null) {
            View tabView = firstTab.getCustomView();
            if (tabView != null) {
                View tabIndicator = tabView.findViewById(ViewIdRes.tab_indicator);
                tabIndicator.setVisibility(View.VISIBLE);
            }
        }

        FragmentTabAdapter adapter = (FragmentTabAdapter) viewPager.getAdapter();
        if (adapter != null) {
            UpcomingFragment frag = (UpcomingFragment) adapter.getFragment(0);
            frag.active = true;
        }
    }

    @Override
    public void onBackPressed() {
        // On the second tab, Back returns to the first tab instead of leaving. Only from the first
        // tab does it close the screen and then reset the app state.
        if (tabLayout.getSelectedTabPosition() == 1) {
            selectFirstTab();
        }
        else { // first tab
            super.onBackPressed();
            AppState.instance.reset();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_fantasy);

        Intent intent = getIntent();

        viewPager = findViewById(ViewIdRes.viewPager);
        tabLayout = findViewById(ViewIdRes.tabLayout);

        tabs = Arrays.asList(
                new TabInfo("upcoming", getString(StringRes.tab_upcoming),
                        DrawableRes.home_selector),
                new TabInfo("myEvent", getString(StringRes.tab_myevents),
                        DrawableRes.user_selector)
        );

        // FragmentStateAdapter tags the fragments it adds as "f" plus the item id, which equals
        // the position here. After recreation the list is pointed at the restored instances, so
        // the casts and flag changes elsewhere reach the fragments on screen.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + i);
            if (restored != null) fragments.set(i, restored);
        }
        viewPager.setAdapter(new FragmentTabAdapter(this, fragments));
        // Swiping is turned off, so pages change only through the tab strip or the code in this
        // class.
        viewPager.setUserInputEnabled(false);
        // Attaching the mediator creates one tab per adapter item and calls configureTab for each.
        new TabLayoutMediator(tabLayout, viewPager, this::configureTab).attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    View tabIndicator = tabView.findViewById(ViewIdRes.tab_indicator);
                    tabIndicator.setVisibility(View.VISIBLE);
                }

                if (tab.getPosition() == 0) {
                    FragmentTabAdapter adapter = (FragmentTabAdapter) viewPager.getAdapter();
                    if (adapter != null) {
                        UpcomingFragment frag = (UpcomingFragment) adapter.getFragment(0);
                        frag.active = true;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    View tabIndicator = tabView.findViewById(ViewIdRes.tab_indicator);
                    tabIndicator.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A launch without a tab index falls back to the first tab. A launch whose index is out of
        // range goes through handleIntent and is left unchanged.
        if (intent.hasExtra("extra_tab_index")) {
            handleIntent(getIntent());
        }
        else {
            selectFirstTab();
        }

        // Check for updates
        ApiClient.getInstance(this).service().getConfig("app.version.min.support.dialog", "")
                .enqueue(new VersionCheckCallback(FantasyActivity.this, this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so later getIntent calls see it and not the
        // launch intent.
        setIntent(intent);
        handleIntent(intent);
    }
}
