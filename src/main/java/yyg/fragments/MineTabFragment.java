/*
 * Shows three lists of the user's items in a ViewPager, each a MostPopularFragment built with a
 * different request type, under three TextView tabs styled by hand. Tab clicks, swipes and the
 * "action_mine_page_changed" broadcast all move the pager, and the page listener restyles the tabs
 * and records currentPage. The pager has no adapter until reload() attaches it, and
 * setUserVisibleHint(false) shows the loading view and removes the adapter again. The page
 * fragments are therefore attached only between those calls. reload() and onResume hide the
 * loading view only when AccountHelper reports an account.
 */
package yyg.fragments;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnetia.android.App;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.widget.LoadingView;

import app.adapter.GiftPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineTabFragment extends BaseFragment2 implements View.OnClickListener {

    protected ViewPager viewPager;

    protected View rootView;

    /**
     * Index of the selected page, starting at 0. It is kept while the adapter is removed so that
     * reload() can return to the same page.
     */
    private int currentPage;

    protected List<Fragment> fragments;

    protected List<String> pageTitles;

    private LayoutInflater inflater;

    private LoadingView loadingView;

    /**
     * Built once together with the view, attached to the pager only in reload(), and detached
     * again by setUserVisibleHint(false).
     */
    private GiftPagerAdapter pagerAdapter;

    private MinePageReceiver pageReceiver;

    /**
     * Tab views indexed like the pages: 0 all, 1 ongoing, 2 published.
     */
    private TextView[] tabViews = new TextView[3];

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragments = new ArrayList<>();

        // Request types passed to each list in page order are -1, 1 and -2; MostPopularFragment
        // sends its type with the goods request.
        fragments.add(MostPopularFragment.newInstance(-1));
        fragments.add(MostPopularFragment.newInstance(1));
        fragments.add(MostPopularFragment.newInstance(-2));

        pageTitles = new ArrayList<>();

        pageTitles.add(getContext().getString(R.string.common_functions__all));
        pageTitles.add(getContext().getString(R.string.bet_history__ongoing));
        pageTitles.add(getContext().getString(R.string.sporty_bingo__published));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before the reused-view check, so it comes back after onDestroyView
        // unregistered it, even when the kept view is returned.
        if (pageReceiver == null) {
            pageReceiver = new MinePageReceiver();
            IntentFilter intentFilterAddCopy = new IntentFilter();
            intentFilterAddCopy.addAction("action_mine_page_changed");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(pageReceiver, intentFilterAddCopy);
        }

        // Reuse the already inflated view
        if (rootView != null) {
            // A kept view is detached from its old container before being returned, because a view
            // that still has a parent cannot be added again.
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
        pagerAdapter = new GiftPagerAdapter(getChildFragmentManager(), fragments, pageTitles);

        tabViews[0] = rootView.findViewById(R.id.all);
        tabViews[1] = rootView.findViewById(R.id.on_going);
        tabViews[2] = rootView.findViewById(R.id.published);

        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }

        // No adapter is set yet, so reload() applies currentPage again once the adapter is
        // attached; the call to applyTabStyle marks the matching tab now.
        viewPager.setCurrentItem(currentPage);
        viewPager.setOffscreenPageLimit(0);
        applyTabStyle(tabViews[currentPage], true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the tab at the new position and clears the other two using modulo 3. For
                // example, position 1 selects tab 1 and clears tabs 2 and 0.
                applyTabStyle(tabViews[position % 3], true);
                applyTabStyle(tabViews[(position + 1) % 3], false);
                applyTabStyle(tabViews[(position + 2) % 3], false);

                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    /**
     * As a color int, -1 is opaque white and is used for the selected tab; other tabs get the dark
     * color.
     */
    private void applyTabStyle(TextView view, boolean selected) {
        view.setSelected(selected);
        view.setTextColor(selected ? -1 : Color.parseColor("#1b1e25"));
    }

    @Override
    public void onClick(View v) {
        // Clicks only change the pager item; the page listener then restyles the tabs and updates
        // currentPage.
        int id = v.getId();
        if (id == R.id.all) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.on_going) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.published) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing while the user visible hint is false, leaving the loading view as it is.
        if (!getUserVisibleHint())
            return;
        if (AccountHelper.getInstance().getAccount() != null) {
            loadingView.hideLoading();
        }
    }

    @Override
    public void reload() {
        // Re-attaching the adapter recreates the page fragments, and setCurrentItem then restores
        // the page that was showing before they were removed.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);

        // Without an account the loading view stays shown over the pager.
        if (AccountHelper.getInstance().getAccount() != null) {
            loadingView.hideLoading();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only on hide and only once the view exists, which loadingView being set indicates.
        // The loading view then covers the pager and the adapter is removed, tearing down the
        // child lists.
        if (!isVisibleToUser) {
            if (loadingView != null) {
                loadingView.showLoading();
                viewPager.setAdapter(null);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterPageReceiver();
    }

    public void unregisterPageReceiver() {
        if (pageReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(pageReceiver);
            pageReceiver = null;
        }
    }

    private class MinePageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra keeps currentPage, and indexes above 2 are ignored. currentPage
                // is set before the move and set again by the page listener.
                int page = intent.getIntExtra("index", currentPage);
                if (viewPager != null) {
                    if (page <= 2) {
                        currentPage = page;
                        viewPager.setCurrentItem(currentPage);
                    }
                }
            }
        }
    }
}
