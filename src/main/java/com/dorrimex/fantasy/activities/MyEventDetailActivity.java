/*
 * Shows the current user's teams and joined rooms for the event held in MyEventHolder, on two tabs
 * that each hold an EventRoomsFragment. onCreate builds the pager, the tabs and the action bar.
 * loadEventDetail fetches the event detail, relabels both tabs with counts and passes the same
 * team and room lists to both fragments. detailLoaded is false from the start of each fetch until
 * onData finishes, and onResume reads it to decide whether to request sport teams through
 * SportCallback.
 */
package com.dorrimex.fantasy.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dorrimex.fantasy.api.BaseResponse;
import com.dorrimex.fantasy.api.data.GameRule;
import com.dorrimex.fantasy.api.data.MyEventDetail;
import com.dorrimex.fantasy.common.ActionBar;
import com.dorrimex.fantasy.widgets.EventTabLayout;

import java.util.ArrayList;
import java.util.List;

import fantasycore.ColorRes;
import fantasycore.ImageLoader;
import fantasycore.LayoutRes;
import fantasycore.StringRes;
import fantasycore.ViewIdRes;

import base.BaseActivity;
import base.SportCallback;

import network.ApiCallback;
import network.ApiClient;

import app.MyEventHolder;
import session.SessionHolder;

import session.SessionUtils;

import rooms.EventRoomsFragment;

public class MyEventDetailActivity extends BaseActivity 
        implements EventRoomsFragment.TeamListener, EventRoomsFragment.RoomListener {

    public static final int NO_ARG;

    public EventPagerAdapter pagerAdapter;
    public EventTabLayout tabLayout;
    public ViewPager2 viewPager;
    public boolean detailLoaded = false;
    public GameRule gameRule;

    /**
     * Clears detailLoaded and shows progress before the request, so onResume will not start its
     * own load while this fetch is pending. The request is keyed by the eventId of the event in
     * MyEventHolder.
     */
    public final void loadEventDetail() {
        String track;

        detailLoaded = false;
        showProgress(0);
        track = MyEventHolder.get()
                .event.eventId;
        ApiClient.from(this)
            .service().fetchMyEventDetail(track)
            .enqueue(new ApiCallback(this) {

            @Override
            public void onError(Throwable t) {
                // Stops the swipe spinners on both pages before the error screen appears, because
                // a pull-to-refresh may have started this load.
                MyEventDetailActivity.this.hideRefreshing();
                // The lambda calls loadEventDetail again, so a retry repeats the whole fetch,
                // including resetting detailLoaded.
                ImageLoader.showNetworkError(
                    MyEventDetailActivity.this, () -> retryAfterError(),
                    null, null, null, 0, 0, "MyEventDetail", getErrorMessage()
                );
            }

            @Override
            public void onFinally() {
                MyEventDetailActivity.this.hideProgress();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // After the base handler has run, the spinners are stopped and the server-error
                // screen is shown with its own retry path back into loadEventDetail.
                super.onSuccess(response);
                MyEventDetailActivity.this.hideRefreshing();
                ImageLoader.showServerError(
                    MyEventDetailActivity.this, null, null, null,
                    null, () -> retryAfterSuccess(), 0, 0, "MyEventDetail"
                );
            }

            @Override
            public void onData(Object result) {
                MyEventDetail md = (MyEventDetail) result;
                int myTeamCount;
                int roomCount;

                myTeamCount = md.myTeams.size();
                roomCount = md.rooms.size();
                // An empty list gives the plain tab title. Otherwise the count is formatted into
                // it: with 3 teams, tab 0 gets my_teams_count filled with 3.
                if (myTeamCount == 0)
                    tabLayout.setTabText(0,
                        ((BaseActivity)MyEventDetailActivity.this).getString(StringRes.my_teams));
                else
                    tabLayout.setTabText(0,
                        ((BaseActivity)MyEventDetailActivity.this).getString(StringRes.my_teams_count, new Object[]{myTeamCount}));

                if (roomCount == 0)
                    tabLayout.setTabText(1,
                        ((BaseActivity)MyEventDetailActivity.this).getString(StringRes.my_rooms));
                else
                    tabLayout.setTabText(1,
                        ((BaseActivity)MyEventDetailActivity.this).getString(StringRes.my_rooms_count, new Object[]{roomCount}));

                ((EventRoomsFragment) pagerAdapter.getFragment(0))
                    .setData(md.myTeams, md.rooms, gameRule);
                ((EventRoomsFragment) pagerAdapter.getFragment(1))
                    .setData(md.myTeams, md.rooms, gameRule);
                // Set only after both fragments have their data, so a failure or an exception
                // earlier in this method leaves the flag false.
                detailLoaded = true;
            }

            private void retryAfterError() {
                loadEventDetail();
            }

            private void retryAfterSuccess() {
                loadEventDetail();
            }
        });
    }

    /**
     * Indexes 0 and 1 are the two fragments that onCreate adds, so pagerAdapter must already exist
     * and both fragments need their swipeRefresh views in place.
     */
    public void hideRefreshing() {
        EventRoomsFragment fragment;

        fragment = (EventRoomsFragment) pagerAdapter.getFragment(0);
        fragment.swipeRefresh.setRefreshing(false);
        fragment = (EventRoomsFragment) pagerAdapter.getFragment(1);
        fragment.swipeRefresh.setRefreshing(false);
    }

    static {
        NO_ARG = 0;
    }

    /**
     * Serves a fixed, prebuilt list of fragments, so createFragment returns the same instance for
     * a position each time it is asked. getFragment lets the activity reach those instances
     * directly.
     */
    public static class EventPagerAdapter extends FragmentStateAdapter {

        public List<Fragment> fragments;

        public EventPagerAdapter(
                FragmentActivity activity, List<Fragment> fragments) {

            super(activity);
            this.fragments = fragments;
        }

        public Fragment getFragment(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @Override
        public Fragment createFragment(int position) {
            return (Fragment) fragments.get(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String message;
        List<String> tabTitles;
        List<Fragment> fragments;
        Bundle teamBundle;
        Bundle roomBundle;
        int tabIndex;

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_my_event_detail);
        tabLayout = (EventTabLayout) findViewById(ViewIdRes.tab_layout);

        fragments = new ArrayList<>();
        
        // A fragment restored by the fragment manager is reused when its arg_type matches, so the
        // same value must go into its arguments below or later lookups will miss it.
        EventRoomsFragment eventRoomsMyteams = restoredOrNew(500);
        teamBundle = new Bundle();
        teamBundle.putInt("arg_type", 500);
        eventRoomsMyteams.setArguments(teamBundle);
        
        EventRoomsFragment eventRoomsJoinedTeams = restoredOrNew(501);
        roomBundle = new Bundle();
        roomBundle.putInt("arg_type", 501);
        eventRoomsJoinedTeams.setArguments(roomBundle);
        
        // The listener fields are set on every create, because a restored fragment is a new
        // instance that holds no reference to this activity. Only the first fragment gets the team
        // listener.
        eventRoomsMyteams.teamListener = this;
        eventRoomsMyteams.roomListener = this;
        eventRoomsJoinedTeams.roomListener = this;

        fragments.add(eventRoomsMyteams);
        fragments.add(eventRoomsJoinedTeams);

        tabTitles = new ArrayList<>();
        tabTitles.add(getString(StringRes.my_teams));
        tabTitles.add(getString(StringRes.my_rooms));
        pagerAdapter = new EventPagerAdapter(this, fragments);
        
        // The tab gravity and mode values come from the TabLayout API.
        tabLayout.setTabGravity(0);
        tabLayout.setTabMode(1);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(ColorRes.tab_indicator));
        viewPager = (ViewPager2) findViewById(ViewIdRes.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Swiping is turned off, so the page changes only through the tabs.
        viewPager.setUserInputEnabled(false);
        // The limit equals the page count (2), so ViewPager2 creates and keeps both pages and not
        // only the visible one.
        viewPager.setOffscreenPageLimit(fragments.size());
        
        // The mediator names each tab from tabTitles by position, so tabTitles must be in the same
        // order as fragments.
        new TabLayoutMediator(tabLayout, viewPager,
            (TabLayout.Tab tab, int position) -> {
            tab.setText((String) tabTitles.get(position));
        }).attach();
        
        tabLayout.setupTabTexts(tabTitles);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Both selection and deselection restyle the tab at that position, so the newly
            // selected tab and the previous one are updated together.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabLayout.updateTabStyle(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabLayout.updateTabStyle(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Do nothing
            }
        });
        
        message = getString(StringRes.my_event_detail_title);
        setupActionBarWithTitle(
            (ActionBar) findViewById(ViewIdRes.action_bar),
            message, true, "MyEventDetail"
        );
        
        // Opens on the tab given in the intent, or on tab 0 when there is none. For example,
        // passing 1 opens on the rooms tab. The indicator and the tab style are also set directly
        // here.
        tabIndex = getIntent().getIntExtra("extra_tab_index", 0);
        viewPager.setCurrentItem(tabIndex);
        tabLayout.setScrollPosition(tabIndex, 0.0f, true);
        tabLayout.updateTabStyle(tabIndex);
    }

    /**
     * Searches the fragments already held by the fragment manager for an EventRoomsFragment whose
     * arg_type matches, and creates a new one only when none is found.
     */
    private EventRoomsFragment restoredOrNew(int argType) {
        for (Fragment f : getSupportFragmentManager().getFragments())
            if (f instanceof EventRoomsFragment && f.getArguments() != null
                    && f.getArguments().getInt("arg_type") == argType)
                return (EventRoomsFragment) f;
        return new EventRoomsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SessionUtils.isSignedIn() && SessionHolder.get().loggedIn)
            SessionUtils.refreshToken();
        // Requests sport teams only while session data is not loaded and the event detail has not
        // finished loading, and shows progress for that request.
        if (!SessionUtils.hasLoadedData() && !detailLoaded) {
            showProgress(0);
            ApiClient.from(this)
                .service().getSportTeams("sr:sport:1")
                .enqueue(new SportCallback(this));
        }
    }
}
