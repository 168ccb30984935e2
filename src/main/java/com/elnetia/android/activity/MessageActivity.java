/*
 * Hosts a two-tab message screen, with user messages at index 0 and system messages at index 1, in
 * a ViewPager linked to a TabLayout. Only the system tab gets a custom view, which holds a tip
 * dot. onCreate builds the views, then shows the dot either from a count passed in the launch
 * intent or from an asynchronous count request. Scrolling onto the system page hides the dot
 * again. The back, settings and home buttons each leave the screen or open another one.
 */
package com.elnetia.android.activity;

import display.DisplayUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.fragment.MessageListFragment;
import com.elnetia.android.fragment.SystemMessageFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.android.util.AppNavigator;

import api.ApiProvider;
import route.Routes;
import adapter.FragmentTabAdapter;
import page.Page;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseActivity2 implements View.OnClickListener, IRequireAccount, ViewPager.OnPageChangeListener {

    /**
     * Assigned in setupViews, which onCreate runs before any call to setTabTipVisible, since that
     * method dereferences this field.
     */
    private TabLayout tabLayout;
    /**
     * Read from the "system_msg_count" intent extra, with 0 when it is absent; a positive value
     * skips the network request.
     */
    private int systemMsgCount = 0;

    /**
     * Order matters: the adapter must be set before setupWithViewPager so the tabs are built from
     * its titles, and setSystemTabView must run after that call because the tabs only exist then.
     */
    private void setupViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab);
        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.balance_notification).setOnClickListener(this);
        // The two lists are index-aligned, so fragment i gets title i; index 1 is the system tab
        // that every tip call targets.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        fragmentList.add(new MessageListFragment());
        fragmentList.add(new SystemMessageFragment());
        titleList.add(getString(R.string.message__message));
        titleList.add(getString(R.string.message__system));
        findViewById(R.id.back_icon).setOnClickListener(this);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Converts 3 dp to pixels for the current screen density.
        tabLayout.setSelectedTabIndicatorHeight(DisplayUtils.dpToPx(this, 3));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#e41827"));
        ViewPager viewPager = (ViewPager) findViewById(R.id.message_view_pager);
        viewPager.addOnPageChangeListener(this);
        FragmentTabAdapter adapter = new FragmentTabAdapter<>(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        setSystemTabView();
        findViewById(com.appsflyer.R.id.home).setOnClickListener(view -> gotoHome(view));
    }

    /**
     * Gives tab 1 a layout that contains the view with id tip, which setTabTipVisible looks up;
     * getTabAt returns null if there are fewer than two tabs.
     */
    private void setSystemTabView() {
        TabLayout.Tab systemTab = tabLayout.getTabAt(1);
        if (systemTab != null) {
            systemTab.setCustomView(R.layout.system_tab);
        }
    }

    /**
     * Asks for the system message count, passing the current time in milliseconds, and sets the
     * tip on tab 1 once the asynchronous call completes.
     */
    private void fetchSystemMsgCount() {
        ApiProvider.Companion.getInstance().getSiteInfoCount(System.currentTimeMillis())
                .enqueue(new Callback<BaseResponse<Integer>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Integer>> call, Response<BaseResponse<Integer>> response) {
                        // Ignores the result once the activity is finishing, so no views are
                        // touched after the user leaves.
                        if (isFinishing()) {
                            return;
                        }

                        // An HTTP error, a missing body, or a body that reports failure all go
                        // through onFailure, which hides the tip.
                        if (!response.isSuccessful() || response.body() == null || !response.body().isSuccessful()) {
                            onFailure(call, null);
                            return;
                        }

                        int count = response.body().data;
                        // For example, a count of 3 shows the dot, while 0 or a negative count
                        // hides it.
                        setTabTipVisible(1, count > 0);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Integer>> call, Throwable t) {
                        setTabTipVisible(1, false);
                    }
                });
    }

    /**
     * Shows or hides the tip child inside a tab's custom view, and does nothing if the tab, its
     * custom view or the tip view is missing. Only tab 1 is given a custom view here, so other
     * indices have no effect.
     */
    public void setTabTipVisible(int index, boolean on) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            View tipView = customView.findViewById(R.id.tip);
            if (tipView != null) {
                // GONE rather than INVISIBLE, so the hidden dot takes up no space in the tab.
                tipView.setVisibility(on ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.back_icon) {
            super.onBackPressed();
        } else if (id == R.id.balance_notification) {
            startActivity(new Intent(this, MessageSettingActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setupViews();
        systemMsgCount = getIntent().getIntExtra("system_msg_count", 0);
        // For example, an extra of 5 shows the dot with no request, while a missing extra reads as
        // 0 and triggers fetchSystemMsgCount.
        if (systemMsgCount > 0) {
            setTabTipVisible(1, true);
        } else {
            fetchSystemMsgCount();
        }
    }

    /**
     * Static, and the view argument is not used; it only navigates to the home route.
     */
    private static void gotoHome(View view) {
        AppNavigator.getInstance().navigate(Routes.toRoute(Page.HOME));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // The first argument is the position of the leftmost visible page, so it equals 1 once the
        // system page is reached. The dot is then hidden, which treats the system messages as
        // seen.
        if (i == 1) {
            setTabTipVisible(1, false);
        }
    }

    /**
     * The two remaining listener callbacks are required by the interface and have no behaviour
     * here.
     */
    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
