/*
 * Shows jackpot history as three pages in a ViewPager with matching tab headers and an indicator
 * line a third of the screen wide that follows the swipe. The intent extra tab_index picks the
 * starting page; clicks on the tab containers move the pager, and page callbacks bold the selected
 * title and keep currentTab current for the indicator math.
 */
package com.elnetia.plugin.jackpot.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;

import java.util.ArrayList;
import java.util.List;

import app.gift.ui.JackpotPagerAdapter;
import app.activity.SimpleActivity;
import app.jackpot.DraveNorFragment;
import app.jackpot.JackpotHistoryItem;
import app.gift.navigation.Destination;
import routes.RouteFactory;
import app.util.ServiceLocator;

public class RJackpotDraveNorActivity extends SimpleActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, IRequireAccount {
    private View tabIndicator;
    private TextView[] tabTitles = new TextView[3];
    private ViewPager viewPager;
    private List<JackpotHistoryItem> historyFragments = new ArrayList<>(3);
    /**
     * currentTab is the last selected page and the reference for onPageScrolled; screenWidth is
     * set by updateIndicatorWidth and stays 0 before it runs.
     */
    private int currentTab, screenWidth;

    private void updateIndicatorWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams)tabIndicator.getLayoutParams();
        // Integer division: a width of 1080 gives 360.
        params.width = screenWidth / 3;
        tabIndicator.setLayoutParams(params);
    }

    private void init() {
        DraveNorFragment fr1 = DraveNorFragment.newInstance(10);
        DraveNorFragment fr2 = DraveNorFragment.newInstance(1);
        DraveNorFragment fr3 = DraveNorFragment.newInstance(0);

        // List order is page order, so indexes 0 to 2 match the tab titles and the click targets
        // in onClick.
        historyFragments.add(fr1);
        historyFragments.add(fr2);
        historyFragments.add(fr3);

        JackpotPagerAdapter pagerAdapter = new JackpotPagerAdapter(getSupportFragmentManager(),
                historyFragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentTab);
    }

    private void bindViews() {
        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.id_all_tab_ll).setOnClickListener(this);
        findViewById(R.id.id_settled_tab_ll).setOnClickListener(this);
        findViewById(R.id.id_unsettled_tab_ll).setOnClickListener(this);
        tabTitles[0] = (TextView)findViewById(R.id.tab1);
        tabTitles[1] = (TextView)findViewById(R.id.tab2);
        tabTitles[2] = (TextView)findViewById(R.id.tab3);
        tabIndicator = findViewById(R.id.id_tab_line_iv);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        findViewById(com.appsflyer.R.id.home).setOnClickListener((v) -> openHome(v));
    }

    private static void openHome(View v) {
        ServiceLocator.getPiService().navigate(
            RouteFactory.createRoute(Destination.HOME)
        );
    }

    private void highlightTab(int index) {
        // Expects all three titles bound; the selected index is bold, the rest default.
        for(int i = 0; i < tabTitles.length; i++) {
            tabTitles[i].setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_icon) {
            super.onBackPressed();
        } else if (id == R.id.id_all_tab_ll) {
            // Changing the page fires onPageSelected, which updates currentTab and the bold title.
            viewPager.setCurrentItem(0);
        } else if (id == R.id.id_settled_tab_ll) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.id_unsettled_tab_ll) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jap_activity_jackpot_history);

        Intent intent = getIntent();

        if (intent != null) {
            // The default of 10 and any value other than 1 or 2 start on page 0; with no intent
            // currentTab keeps its default 0.
            int tabIndex = intent.getIntExtra("tab_index", 10);

            if (tabIndex == 1 || tabIndex == 2) {
                currentTab = tabIndex;
            } else {
                currentTab = 0;
            }
        }

        // bindViews must run first because init uses viewPager.
        bindViews();
        init();

        updateIndicatorWidth();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams)tabIndicator.getLayoutParams();
        // position is the left page of the swipe. Equal to currentTab means dragging toward the
        // next page: width 1080, currentTab 1, offset 0.5 gives 360 + 180 = 540. One above
        // position means dragging back: offset 0.25 gives 360 - 0.75*360 = 90. Other cases, such
        // as skipping a page, leave the margin unchanged.
        if (currentTab == position) {
            params.leftMargin =
                    (int)(currentTab * (screenWidth / 3) + positionOffset * (screenWidth * 1.0 / 3));
        } else if (currentTab == position + 1) {
            params.leftMargin =
                    (int)(currentTab * (screenWidth / 3) - (1 - positionOffset) * (screenWidth * 1.0 / 3));
        }

        tabIndicator.setLayoutParams(params);
    }

    @Override
    public void onPageScrollStateChanged(int pagerState) {
        // Nothing to do
    }

    @Override
    public void onPageSelected(int position) {
        // Updating currentTab here moves the page the indicator math measures from.
        currentTab = position;
        highlightTab(position);
    }

}
