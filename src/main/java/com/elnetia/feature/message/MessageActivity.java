package com.elnetia.feature.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.activity.MessageSettingActivity;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.fragment.MessageFragment;
import com.elnetia.android.fragment.SystemInfoFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;

import java.util.ArrayList;
import java.util.List;

import app.service.ApiServices;
import app.util.ServiceLocator;
import app.gift.navigation.Destination;
import ui.pager.TabPagerAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import route.RouteFactory;
import app.ui.util.ViewUtils;

/**
 * Tab 0 is messages and tab 1 is system info. Only tab 1 gets the custom view holding the tip dot.
 */
public class MessageActivity extends MessageBaseActivity implements View.OnClickListener, IRequireAccount, ViewPager.OnPageChangeListener {
    private TabLayout tabLayout;
    private int systemMsgCount = 0;

    private void loadUnreadSystemCount() {
        Call<BaseResponse<Integer>> systemUnreadCount = ApiServices.INSTANCE.getMsgApiService()
                .getSiteInfoCount(System.currentTimeMillis());
        systemUnreadCount.enqueue(new Callback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<Integer>> call, @NonNull Response<BaseResponse<Integer>> response) {
                // The response can arrive after the activity starts finishing; the tip is left
                // untouched then.
                if (isFinishing()) return;
                if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
                    setTabTipVisible(1, response.body().data > 0);
                } else {
                    // A non-2xx status, an empty body or an unsuccessful body all hide the tip,
                    // the same as a network failure.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<Integer>> call, Throwable t) {
                setTabTipVisible(1, false);
            }
        });
    }

    private void setupViews() {
        tabLayout = findViewById(R.id.tab);

        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.balance_notification).setOnClickListener(this);

        List<Fragment> fragments = new ArrayList<>();
        List<String> names = new ArrayList<>();
        fragments.add(new MessageFragment());
        fragments.add(new SystemInfoFragment());
        names.add(getString(R.string.message__message));
        names.add(getString(R.string.message__system));

        findViewById(R.id.back_icon).setOnClickListener(this);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorHeight(ViewUtils.dpToPx(this,3));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#e41827"));
        ViewPager viewPager = findViewById(R.id.message_view_pager);
        viewPager.addOnPageChangeListener(this);
        TabPagerAdapter mAdapter = new TabPagerAdapter<>(getSupportFragmentManager(), fragments, names);
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Must run after setupWithViewPager, which rebuilds the tabs from the adapter and would
        // drop a custom view set earlier.
        selectSystemTabView();
        findViewById(com.appsflyer.R.id.home).setOnClickListener(view -> onHomeClicked(view));
    }

    private static void onHomeClicked(View view) {
        ServiceLocator.getNavigator().navigate(RouteFactory.create(Destination.HOME));
    }

    private void selectSystemTabView() {
        TabLayout.Tab tab = tabLayout.getTabAt(1);

        if (tab != null) {
            tab.setCustomView(R.layout.system_tab);
        }
    }

    /**
     * Quietly does nothing if the tab, its custom view or R.id.tip is missing, so for tab 0 it
     * never has an effect.
     */
    public void setTabTipVisible(int position, boolean visible) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);

        if (tab == null) return;

        View customView = tab.getCustomView();

        if (customView == null) {
            return;
        }

        View tipView = customView.findViewById(R.id.tip);

        if (tipView != null) {
            tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            super.onBackPressed();
        } else if (id == R.id.balance_notification) {
            Intent intent = new Intent(this, MessageSettingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setupViews();

        // A positive count from the caller shows the tip without a request. A zero or missing
        // extra asks the server instead.
        systemMsgCount = getIntent().getIntExtra("system_msg_count", 0);

        if (systemMsgCount > 0) {
            setTabTipVisible(1, true);
        } else {
            loadUnreadSystemCount();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With two pages, position is 1 only while the system tab is shown, so the tip hides as
        // soon as that tab is reached.
        if (position == 1) {
            setTabTipVisible(1, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
