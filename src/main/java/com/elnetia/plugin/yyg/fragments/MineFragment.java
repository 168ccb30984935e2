/*
 * Hosts three MineSubFragment pages in a ViewPager, built with the type arguments -1, 1 and -2,
 * and keeps three tab TextViews styled to match the selected page. Tab clicks and local broadcasts
 * with the action "action_mine_page_changed" move the pager. The page-change listener restyles the
 * tabs and records currentPage, so the position survives detaching the adapter and recreating the
 * view. In this class the pager adapter is attached only in refreshData and removed when the
 * fragment becomes invisible, so the pages exist only while it is shown.
 */
package com.elnetia.plugin.yyg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import w7.AccountHelper;

import ye.AppContextHolder;

import zz.TabPagerAdapter;

public class MineFragment extends Hilt_MineFragment implements View.OnClickListener {
    protected View rootView;
    private TabPagerAdapter pagerAdapter;
    protected ViewPager viewPager;
    protected List<String> titles;
    protected List<Fragment> fragments;

    private LoadingView loadingView;
    public AccountHelper accountService;

    /**
     * Indexed like the pager pages: 0 is "all", 1 is "ongoing", 2 is "published".
     */
    private TextView[] tabViews = new TextView[3];
    /**
     * Last selected page index; restored on the pager in refreshData after the adapter is
     * reattached, and used for the initial tab style.
     */
    private int currentPage;

    private LayoutInflater inflater;
    private PageIndexReceiver pageReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order here must match titles and tabViews; each type value becomes that page's
        // request type.
        fragments = new ArrayList<>();
        fragments.add(MineSubFragment.newInstance(-1));
        fragments.add(MineSubFragment.newInstance(1));
        fragments.add(MineSubFragment.newInstance(-2));

        titles = new ArrayList<>();
        titles.add(getContext().getString(R.string.common_functions__all));
        titles.add(getContext().getString(R.string.bet_history__ongoing));
        titles.add(getContext().getString(R.string.sporty_bingo__published));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers once per view lifetime; onDestroyView unregisters and nulls the receiver, so
        // the next onCreateView registers a new one, even when it returns the cached root view.
        if (pageReceiver == null) {
            pageReceiver = new PageIndexReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_mine_page_changed");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).registerReceiver(
                    pageReceiver, filter);
        }

        // Reuses the cached view, detaching it from its old parent first because a view cannot be
        // added to two parents; the listener setup below is not repeated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        this.inflater = LayoutInflater.from(getContext());
        rootView = this.inflater.inflate(R.layout.yyg_fragment_mine, container, false);
        loadingView = rootView.findViewById(R.id.loading_view);

        viewPager = rootView.findViewById(R.id.view_pager);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);

        tabViews[0] = rootView.findViewById(R.id.all);
        tabViews[1] = rootView.findViewById(R.id.on_going);
        tabViews[2] = rootView.findViewById(R.id.published);

        for (int i = 0; i < 3; i++) {
            tabViews[i].setOnClickListener(this);
        }
        // The pager has no adapter yet at this point; refreshData sets the same position again
        // once the adapter is attached.
        viewPager.setCurrentItem(currentPage);
        viewPager.setOffscreenPageLimit(0);
        styleTab(tabViews[currentPage], true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Styles all three tabs on every selection: for i = 1, tab 1 is selected and tabs
                // 2 and 0 are cleared.
                styleTab(tabViews[i % 3], true);
                styleTab(tabViews[(i + 1) % 3], false);
                styleTab(tabViews[(i + 2) % 3], false);
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterPageReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only hides the loading view when the fragment is visible and an account exists;
        // otherwise the loading state stays up.
        if (getUserVisibleHint()) {
            if (accountService.getAccount() != null) {
                loadingView.hide();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On hide, shows loading and drops the adapter so the child pages are torn down; the null
        // check covers calls made before onCreateView has run.
        if (!isVisibleToUser) {
            if (loadingView != null) {
                loadingView.showLoading();
                viewPager.setAdapter(null);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void styleTab(TextView tabView, boolean selected) {
        tabView.setSelected(selected);
        tabView.setTextColor(selected ? Color.WHITE : Color.parseColor("#1b1e25"));
    }

    @Override
    public void refreshData() {
        // Reattaching the adapter recreates the pages, then the saved page is restored.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);

        if (accountService.getAccount() != null) {
            loadingView.hide();
        }
    }

    public void unregisterPageReceiver() {
        if (pageReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).unregisterReceiver(
                    pageReceiver);
            // Nulling lets onCreateView register a fresh receiver later.
            pageReceiver = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.all) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.on_going) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.published) {
            viewPager.setCurrentItem(2);
        }
    }

    private class PageIndexReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A missing "index" extra falls back to the current page, so the pager is set to the
            // page it already shows; only the upper bound 2 is checked.
            int intExtra = intent.getIntExtra("index", currentPage);
            if (viewPager != null && intExtra <= 2) {
                currentPage = intExtra;
                viewPager.setCurrentItem(currentPage);
            }
        }
    }
}
