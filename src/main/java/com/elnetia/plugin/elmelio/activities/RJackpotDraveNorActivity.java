/*
 * Hosts three bet-history list fragments in a ViewPager under three tab labels, with an underline
 * view that slides as the pages scroll. onCreate reads the starting tab from the intent, binds the
 * views and builds the pager. It then sizes the underline to one third of the screen width.
 * onPageScrolled positions the underline from currentTab and the scroll offset, and onPageSelected
 * updates currentTab and bolds the matching label.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;

import app.dravenor.ListFragmentBase;
import app.dravenor.DraveNorFragment2;

import java.util.ArrayList;
import java.util.List;

import adapter.BetHistoryPageAdapter;

public class RJackpotDraveNorActivity extends BaseActivity2
        implements View.OnClickListener, ViewPager.OnPageChangeListener, IRequireAccount {

    /**
     * Indexed by pager position; updateTabStyles bolds one entry.
     */
    private TextView[] tabViews = new TextView[3];

    private View tabLineView;

    /**
     * Filled by updateTabLineWidth, which runs after init; onPageScrolled divides it into thirds.
     */
    private int screenWidth;

    private ViewPager viewPager;

    /**
     * The page the underline is anchored to; it changes only in onCreate and onPageSelected.
     */
    private int currentTab;

    private List<ListFragmentBase> tabPages = new ArrayList<>(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_jackpot_history);

        Intent intent = getIntent();
        if (intent != null) {
            // Only 1 or 2 are honoured; any other value, including the default 10, selects page 0.
            // If there is no intent, currentTab keeps its default of 0.
            int index = intent.getIntExtra("tab_index", 10);
            if (index == 1 || index == 2) {
                currentTab = index;
            } else {
                currentTab = 0;
            }
        }

        bindViews();
        init();
        updateTabLineWidth();
    }

    private void updateTabLineWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(
                metrics);
        screenWidth = metrics.widthPixels;

        // 激活重新布局
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLineView
                .getLayoutParams();
        // Integer division, so a 1080-pixel screen gives a 360-pixel underline.
        layoutParams.width = screenWidth / 3;
        tabLineView.setLayoutParams(layoutParams);
    }

    private void init() {

        DraveNorFragment2 allFragment = DraveNorFragment2
                .newInstance(10);

        DraveNorFragment2 unsettledFragment = DraveNorFragment2
                .newInstance(1);

        DraveNorFragment2 settledFragment = DraveNorFragment2
                .newInstance(0);
        // Pages are added in the order newInstance(1), newInstance(0), newInstance(10), so pager
        // index 0 holds the fragment created with 1.
        tabPages.add(unsettledFragment);
        tabPages.add(settledFragment);
        tabPages.add(allFragment);
        BetHistoryPageAdapter orderPagerAdapter = new BetHistoryPageAdapter(
                getSupportFragmentManager(), tabPages);
        viewPager.setAdapter(orderPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The listener is registered before the starting page is set, so the page change can reach
        // onPageSelected.
        viewPager.setCurrentItem(currentTab);
    }

    private void bindViews() {
        // 关闭按钮
        findViewById(R.id.back_icon).setOnClickListener(this);
        // tab切换
        findViewById(R.id.id_all_tab_ll).setOnClickListener(this);
        findViewById(R.id.id_settled_tab_ll).setOnClickListener(this);
        findViewById(R.id.id_unsettled_tab_ll).setOnClickListener(this);
        tabViews[0] = (TextView) findViewById(R.id.tab1);
        tabViews[1] = (TextView) findViewById(R.id.tab2);
        tabViews[2] = (TextView) findViewById(R.id.tab3);
        tabLineView = findViewById(R.id.id_tab_line_iv);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0, size = tabViews.length; i < size; i++) {
            tabViews[i]
                    .setTypeface(i == selected ? Typeface.DEFAULT_BOLD
                            : Typeface.DEFAULT);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_icon) {
            // Leaves through the default back handling, the same as the system back button.
            super.onBackPressed();
        } else if (id == R.id.id_all_tab_ll) {
            // Click targets map to pager positions: id_all_tab_ll to 0, id_settled_tab_ll to 1 and
            // id_unsettled_tab_ll to 2.
            viewPager.setCurrentItem(0);
        } else if (id == R.id.id_settled_tab_ll) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.id_unsettled_tab_ll) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLineView
                .getLayoutParams();
        // Dragging toward the next page: with a width of 1080, currentTab 0 and offset 0.5, the
        // margin is 0 + 0.5 × 360 = 180.
        if (currentTab == position) {
            layoutParams.leftMargin = (int) (currentTab * (screenWidth / 3) + positionOffset
                    * (screenWidth * 1.0 / 3));
        } else if (currentTab == position + 1) {
            // Dragging back to the previous page: with currentTab 1, position 0 and offset 0.25,
            // the margin is 360 − 0.75 × 360 = 90. In any other case the margin is left unchanged
            // but the params are still reapplied.
            layoutParams.leftMargin = (int) (currentTab * (screenWidth / 3) - (1 - positionOffset)
                    * (screenWidth * 1.0 / 3));
        }

        tabLineView.setLayoutParams(layoutParams);

    }

    @Override
    public void onPageSelected(int index) {
        // Updating the anchor here makes later scroll callbacks measure from the newly selected
        // page.
        currentTab = index;
        updateTabStyles(index);
    }

}
