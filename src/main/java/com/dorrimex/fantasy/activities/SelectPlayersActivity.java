/*
 * Lets the user pick players for the event in EventHolder, driven by events from
 * PlayerSelectionManager. onCreate registers this activity as a listener and asks the manager to
 * refresh. Each SelectionChangedEvent updates the budget, counts, per-team tallies and role tabs,
 * while other events switch between progress, empty and error screens or explain through a tip why
 * a player could not be picked. The role tabs, one PlayerListFragment per role, are built once
 * from the first state and relabelled on every later update. Continue proceeds only when the
 * selected count equals maxPlayers, and a toast field ensures that only one tip is shown at a
 * time.
 */
package com.dorrimex.fantasy.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.api.data.MyTeam;
import com.dorrimex.fantasy.api.data.Player;
import com.dorrimex.fantasy.api.data.Role;
import com.dorrimex.fantasy.common.ActionBar;
import com.dorrimex.fantasy.widgets.CountDownLayout;
import com.dorrimex.fantasy.widgets.EmptyView;
import com.dorrimex.fantasy.widgets.EventStatusTitleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import fantasycore.ColorRes;
import fantasycore.DrawableRes;
import fantasycore.ImageLoader;
import fantasycore.LayoutRes;
import core.LoginLauncher;
import fantasycore.StringRes;
import core.UserInfo;
import fantasycore.ViewIdRes;

import selection.ErrorEvent;
import selection.LoadingEvent;
import selection.NoDataEvent;
import launcher.ActivityLauncher;
import selection.PlayerSelectedEvent;
import selection.RetryEvent;
import selection.SelectionChangedEvent;
import selection.SelectionEvent;
import selection.SelectionListener;
import selection.SelectionManager;

import model.PlayerItem;
import model.SelectionState;
import model.TeamPreviewData;

import players.PlayerSelectionManager;

import ui.PlayerListFragment;

import base.BaseActivity;

import session.SessionUtils;

import tracking.Tracker;

import appstate.Analytics2;
import app.AuthHolder;
import session.EventHolder;
import session.SessionHolder;

public class SelectPlayersActivity extends BaseActivity implements SelectionListener, View.OnClickListener, CountDownLayout.Listener, EmptyView.Listener {

    public ConstraintLayout contentLayout;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public EmptyView emptyView;
    public TextView headerLabel;
    public TextView limitText;
    public TextView budgetText;
    public TextView hintText;
    public TextView counterText;
    public TextView homeAbbrText;
    public TextView homeCountText;
    public TextView awayCountText;
    public TextView awayAbbrText;
    public TextView summaryText;
    public View progressView;
    /**
     * fragments and tabInfos are parallel lists: index i of each describes the same role tab, and
     * configureTab and populateTabs rely on that.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<RoleTab> tabInfos = new ArrayList<>();
    /**
     * Stays null until the first SelectionChangedEvent or NoDataEvent arrives.
     */
    public SelectionState selectionState;
    public Toast toast = null;
    /**
     * Guards populateTabs so that fragments, the adapter and the mediator are created only once.
     */
    public boolean tabsCreated = false;

    /**
     * Holds the labels of one role tab. The subtitle has the form "2 of 3-5", as built in
     * populateTabs.
     */
    public static class RoleTab {
        
        public String roleId;
        public String subtitle;
        public String title;

        public RoleTab(String roleId, String title, String subtitle) {
            this.roleId = roleId;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    @Override
    public void onCreate(Bundle state) {
        EventStatusTitleLayout layout;

        super.onCreate(state);
        setContentView(LayoutRes.activity_select_players);

        // Without an event in EventHolder the screen closes at once and never registers with the
        // manager.
        if (!EventHolder.get().hasEvent())
            finish();
        else {
            layout = (EventStatusTitleLayout) findViewById(ViewIdRes.event_status_title);
            layout.setEvent(EventHolder.get().event, this);
            layout.setElevation(0.0f);

            contentLayout = (ConstraintLayout) findViewById(ViewIdRes.content_layout);
            viewPager = (ViewPager2) findViewById(ViewIdRes.players_pager);
            tabLayout = (TabLayout) findViewById(ViewIdRes.role_tabs);
            emptyView = (EmptyView) findViewById(ViewIdRes.empty_view);
            emptyView.show("NO_DATA", this);
            counterText = (TextView) findViewById(ViewIdRes.tv_selected_count);
            headerLabel = (TextView) findViewById(ViewIdRes.tv_header);
            limitText = (TextView) findViewById(ViewIdRes.tv_max_players);
            LinearLayout summaryLayout = (LinearLayout) findViewById(ViewIdRes.summary_layout);
            budgetText = (TextView) findViewById(ViewIdRes.tv_budget);
            hintText = (TextView) findViewById(ViewIdRes.tv_hint);
            findViewById(ViewIdRes.btn_team_preview).setOnClickListener(this);
            homeAbbrText = (TextView) findViewById(ViewIdRes.tv_home_name);
            homeCountText = (TextView) findViewById(ViewIdRes.tv_home_count);
            awayCountText = (TextView) findViewById(ViewIdRes.tv_away_count);
            awayAbbrText = (TextView) findViewById(ViewIdRes.tv_away_name);
            summaryText = (TextView) findViewById(ViewIdRes.tv_summary);
            findViewById(ViewIdRes.btn_next).setOnClickListener(this);
            progressView = findViewById(ViewIdRes.progress_view);
            
            setupActionBar((ActionBar) findViewById(ViewIdRes.action_bar),
                StringRes.select_players_title, "SelectPlayer");
            // The listener is added before refresh, so the events that refresh produces reach this
            // activity.
            PlayerSelectionManager.get(SelectPlayersActivity.this)
                .addListener(SelectPlayersActivity.this);
            PlayerSelectionManager.get(SelectPlayersActivity.this)
                .refresh();
        }
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
        SelectionManager manager = PlayerSelectionManager.get(this);
        // Removes this activity from the manager so that it gets no events after being destroyed.
        // The check also covers the early finish, where it was never added.
        if (manager.listeners.contains(this)) {
            manager.listeners.remove(this);
        }
    }

    @Override 
    public void onResume() {
        super.onResume();
        if (SessionUtils.isSignedIn() && SessionHolder.get().loggedIn)
            SessionUtils.refreshToken();
    }

    @Override 
    public void onPause() {
        super.onPause();
        // The tip toast is cancelled so that it does not stay on screen after the activity is
        // left.
        dismissToast();
    }

    @Override
    public void onEventReceived(SelectionEvent event) {
        // Any incoming event first removes the current tip.
        dismissToast();
        if (event instanceof SelectionChangedEvent) {
            hideProgress();
            selectionState = (SelectionState) ((SelectionChangedEvent) event).data;
            summaryText.setText(getString(StringRes.budget_summary, 
                String.valueOf(selectionState.budget)));
            populateTabs();
            
            try {
                counterText.setText(String.valueOf(selectionState.selectedCount));
                // The counter starts 2.4 times its size and shifted 18 px left, then animates back
                // to normal scale and position over 600 ms.
                counterText.setScaleX(2.4f);
                counterText.setScaleY(2.4f);
                counterText.setTranslationX(-18.0f);
                
                ViewPropertyAnimator animator = counterText.animate();
                animator.scaleX(1f);
                animator.scaleY(1f);
                animator.translationX(0f);
                animator.setDuration(600L);
                animator.start();
            } catch (Exception e) {
                // Do nothing
            }
            
            limitText.setText(
                getString(StringRes.max_players_label,
                    selectionState.maxPlayers));
            headerLabel.setText(
                getString(StringRes.select_players_header));
            budgetText.setText(
                getString(StringRes.budget_status,
                    ImageLoader.formatAmount(selectionState.budgetUsed),
                    String.valueOf(selectionState.budgetLimit)));
            hintText.setText(
                getString(StringRes.select_players_hint));
            
            Event event2 = EventHolder.get().event;
            homeAbbrText.setText(event2.home.abbreviationName);
            awayAbbrText.setText(event2.away.abbreviationName);
            // A team with no picked players has no entry in teamCounts, so the null is shown as 0.
            Integer homeCount = selectionState.teamCounts.get(event2.home.teamId);
            Integer awayCount = selectionState.teamCounts.get(event2.away.teamId);
            if (homeCount == null) homeCount = Integer.valueOf(0);
            if (awayCount == null) awayCount = Integer.valueOf(0);
            
            homeCountText.setText(String.valueOf(homeCount));
            awayCountText.setText(String.valueOf(awayCount));
            // The progress view stays visible until the state reports completed.
            progressView.setVisibility(selectionState.completed ? View.GONE : View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            
        } else if (event instanceof NoDataEvent) {
            selectionState = (SelectionState) ((NoDataEvent) event).data;
            hideProgress();
            progressView.setVisibility(selectionState.completed ? View.GONE : View.VISIBLE);
            emptyView.show("NO_DATA", this);
            emptyView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            
        } else if (event instanceof LoadingEvent) {
            showProgress(0);
            
        } else if (event instanceof ErrorEvent) {
            hideProgress();
            ImageLoader.showNetworkError(
                this, () -> retryLoadTeams(),
                null, null, null, 0, 0,
                "SelectPlayer", ((ErrorEvent) event).message);
            
        } else if (event instanceof RetryEvent) {
            hideProgress();
            ImageLoader.showServerError(
                this, null, null, null, null, 
                () -> reloadTeams(), 0, 0, "SelectPlayer");
            
        } else if (event instanceof PlayerSelectedEvent) {
            // The checks run in a fixed order and only the first match sets the message. For
            // example, a full role with a full squad always gives the team-full tip, even when
            // credits are also short.
            Role role;
            int selectedCount;
            int maxPlayers;
            String message = "";
            
            PlayerItem item = (PlayerItem) ((PlayerSelectedEvent) event).data;
            Player player = item.player;
            role = selectionState.roles.get(player.roleId);
            selectedCount = selectionState.selectedCount;
            maxPlayers = selectionState.maxPlayers;
            
            if (item.roleFull && selectedCount == maxPlayers) {
                message = getString(StringRes.team_full_tip, String.valueOf(maxPlayers));
                
            } else if (item.insufficientCredits) {
                message = getString(StringRes.over_budget_tip, String.valueOf(selectionState.budget));
                
            } else if (item.roleFull && !item.missingRoles.isEmpty()) {
                // Only the first missing role in the map's iteration order is reported. With a
                // count of 1 the singular tip is used, and with 2 or more the plural one.
                Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) 
                    item.missingRoles.entrySet().iterator().next();
                Role tempRole = selectionState.roles.get((String) entry.getKey());
                String roleName = (tempRole != null) ? tempRole.displayName : "";
                
                int conflictCount = (Integer) entry.getValue();
                if (conflictCount <= 1) {
                    message = getString(StringRes.role_needed_tip, 
                        String.valueOf(entry.getValue()), roleName);
                } else {
                    message = getString(StringRes.roles_needed_tip, 
                        String.valueOf(entry.getValue()), roleName);
                }
                
            } else if (item.roleFull && item.missingRoles.isEmpty() && role != null) {
                message = getString(StringRes.role_limit_tip, 
                    String.valueOf(role.maxPlayers), role.displayName);
                
            } else if (item.teamRestricted) {
                message = getString(StringRes.player_unavailable_tip);
            }
            
            // When no case matched, the message stays empty and no tip is shown.
            if (!TextUtils.isEmpty(message))
                showTip(message);
        }
    }

    /**
     * Places a long custom toast near the anchor view of the current tab's PlayerListFragment.
     * Without an anchor, the offset stays 0.
     */
    public final void showTip(String message) {
        Rect rect;
        int[] location;
        int selectedTab;
        Fragment fragment;
        
        location = new int[2];
        dismissToast();

        selectedTab = tabLayout.getSelectedTabPosition();
        fragment = fragments.get(selectedTab);
        if (((PlayerListFragment)fragment).anchorView != null) {
            ((PlayerListFragment)fragment).anchorView.getLocationInWindow(location);

            // The anchor's rectangle is first taken in window coordinates.
            rect = new Rect(location[0], location[1],
                location[0] + ((PlayerListFragment)fragment).anchorView.getWidth(),
                location[1] + 
                ((PlayerListFragment)fragment).anchorView.getHeight());

            ((PlayerListFragment)fragment).anchorView.getRootView().findViewById(android.R.id.content).getLocationInWindow(location);

            // Subtracting the top of the content view makes the offset relative to the content
            // area. For example, an anchor at window y 300 with content starting at 80 gives 220.
            rect.offset(0, -(location[1]));
            location[0] = rect.left;
            location[1] = rect.top;
        }

        View inflatedView = getLayoutInflater().inflate(
            LayoutRes.layout_tip_toast,
            (ViewGroup)findViewById(ViewIdRes.tip_container));
        
        TextView tv = 
            (TextView)inflatedView.findViewById(ViewIdRes.tv_tip);
        
        tv.setText(message);
        
        // The toast is kept in a field so that dismissToast can cancel it before the next tip or
        // when the screen pauses.
        toast = new Toast(getApplicationContext());
        toast.setGravity(0x37, 0, location[1]);
        toast.setView(inflatedView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public final void dismissToast() {
        if (toast != null)
            toast.cancel();
    }

    @Override
    public void onUserUpdated(UserInfo user) {
        // Stores the user and binds the tracker to the user's id. The empty view is hidden once
        // the session is logged in.
        SessionHolder.get().setUser(user);
        Tracker.bind(user.getId(), this);
        if (SessionHolder.get().loggedIn)
            emptyView.setVisibility(View.INVISIBLE);
    }

    public final void showLeaveDialog() {

        // The stay action does nothing, and the leave action calls onLeaveConfirmed.
        SessionUtils.newConfirmDialog(
            getString(StringRes.leave_dialog_title),
            getString(StringRes.leave_dialog_message),
            getString(StringRes.leave_dialog_stay),
            getString(StringRes.leave_dialog_leave),
            () -> {
                //no-op
            },
            () -> onLeaveConfirmed(), null
        ).show(getSupportFragmentManager(), "ft_dialog", null, 
            null, DrawableRes.ic_leave_dialog);
    }

    private void onLeaveConfirmed() {
        ImageLoader.leaveSelection(this);
    }

    /**
     * Like the pager adapter of the event screen, it returns prebuilt fragments from a list, so
     * the list order sets the tab order.
     */
    public static class PlayerTabAdapter extends FragmentStateAdapter {

        public List<Fragment> fragments;

        public PlayerTabAdapter(FragmentActivity activity, List<Fragment> fragments) {
            super(activity);
            this.fragments = fragments;
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @Override
        public Fragment createFragment(int i) {
            return fragments.get(i);
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only once at least one player is selected. Otherwise back behaves
        // as usual.
        if (selectionState != null && selectionState.selectedCount > 0) {
            showLeaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        //Team preview button
        if (view.getId() == ViewIdRes.btn_team_preview) {
            Analytics2.logEvent("SelectPlayer", "TeamPreview", null);
            PlayerSelectionManager manager =
                 PlayerSelectionManager.get(this);
            
            Event event = EventHolder.get().event;
            // The preview gets a MyTeam built from the manager's current selection, together with
            // the manager's budget.
            MyTeam myTeam = new MyTeam(manager.getSelectedTeam());
            
            ImageLoader.openTeamPreview(
                this, new TeamPreviewData(
                    event, myTeam, manager.budget
                )
            );

        //Continue button
        } else if (view.getId() == ViewIdRes.btn_next) {
            int selectedCount = selectionState.selectedCount;
            int maxPlayers = selectionState.maxPlayers;
            // The selection is stored in EventHolder and ChooseCapActivity opens only when exactly
            // maxPlayers are selected.
            if (selectedCount == maxPlayers) {
                Analytics2.logEvent("SelectPlayer", "GoNext", null);
                PlayerSelectionManager manager =
                     PlayerSelectionManager.get(this);
                EventHolder.get().selectedTeam = manager.getSelectedTeam();
                ActivityLauncher.open(this, ChooseCapActivity.class);
            } else {
                // For example, with a maximum of 11, selecting 9 leaves 2 and shows the plural
                // tip, while selecting 10 shows the singular one.
                int remaining = maxPlayers - selectedCount;

                String message;
                if (remaining > 1) {
                    message = getString(StringRes.players_remaining_tip, 
                        String.valueOf(remaining));
                } else {
                    message = getString(StringRes.player_remaining_tip, 
                        String.valueOf(remaining));
                }
                showTip(message);
            }
        }
    }

    /**
     * Both retry paths refresh the manager, which then emits fresh selection events.
     */
    private void retryLoadTeams() {
        PlayerSelectionManager.get(this).refresh();
    }

    private void reloadTeams() {
        PlayerSelectionManager.get(this).refresh();
    }

    /**
     * Swiping is off, so clicks on a tab's custom view are the way pages change. Each switch also
     * removes the current tip.
     */
    private void selectTab(int pos, View view) {
        dismissToast();
        Analytics2.logEvent("SelectPlayer", "SelectPlayerTab", null);
        viewPager.setCurrentItem(pos);
    }

    /**
     * The mediator calls this for each position, so tabInfos must already hold an entry at that
     * index. Empty title or subtitle values leave the layout's own text in place.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        View layout;
        View indicator;
        TextView titleText;
        TextView viewText;
        RoleTab tabInfo;
        View customView;
        
        tabInfo = tabInfos.get(position);
        layout = getLayoutInflater()
        .inflate(LayoutRes.item_role_tab, null);
        titleText = layout.findViewById(ViewIdRes.tv_role_title);
        viewText = layout.findViewById(ViewIdRes.tv_role_max);
        indicator = layout.findViewById(ViewIdRes.role_indicator);
        indicator.setVisibility(View.GONE);
        
        if (!TextUtils.isEmpty(tabInfo.title))
            titleText.setText(tabInfo.title);
            
        if (!TextUtils.isEmpty(tabInfo.subtitle))
            viewText.setText(tabInfo.subtitle);
            
        layout.setBackgroundResource(ColorRes.tab_background);
        
        tab.setCustomView(layout);
        customView = tab.getCustomView();
        if (customView != null) {
            customView.setOnClickListener(
                view -> selectTab(position, view));
        }
    }

    @Override
    public void onMessage(String message) {
        // String.valueOf turns a null message into "null", so null falls through to a refresh.
        // Login opens only when a launcher is set.
        if ("login".equals(String.valueOf(message))) {
            LoginLauncher launcher = AuthHolder.get().launcher;
            if (launcher != null) {
                launcher.launch(this);
            }
        } else {
            PlayerSelectionManager.get(SelectPlayersActivity.this).refresh();
        }
    }

    /**
     * The first call builds one fragment and RoleTab per role, in the roles map's iteration order.
     * Every call then relabels the tabs from the current state.
     */
    public final void populateTabs() {
        TabLayout.Tab tab;
        View customView;
        TextView viewText;
        TextView viewComp;
        Role role;
        List<String> labels;
        
        if (!tabsCreated) {
            tabsCreated = true;
            for (Map.Entry<String, Role> entry : selectionState.roles.entrySet()) {
                Role role2 = (Role) entry.getValue();
                Fragment fragment = new PlayerListFragment();
                
                String minMax;
                int min = role2.minPlayers;
                // Equal bounds give a single number, for example min 2 and max 2 give "2".
                // Otherwise both are shown, for example "3-5".
                if (min == role2.maxPlayers) {
                    minMax = String.valueOf(min);
                } else {
                    minMax = role2.minPlayers + "-" + role2.maxPlayers;
                }
                
                RoleTab roleTab = new RoleTab(
                    role2.roleId,
                    role2.displayName,
                    role2.currentSelected + " of " + minMax);
                
                tabInfos.add(roleTab);
                Bundle bundle = new Bundle();
                // The fragment receives its role id through its arguments.
                bundle.putString("arg_param_role_id", role2.roleId);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            
            PlayerTabAdapter adapter = new PlayerTabAdapter(this, fragments);
            viewPager.setAdapter(adapter);
            viewPager.setUserInputEnabled(false);
            new TabLayoutMediator(
                tabLayout, viewPager, 
                (selectedTab, position) -> {
                this.configureTab(selectedTab, position);
            }).attach();
        }
        
        // Tabs are matched to roles by the roleId stored in tabInfos. A role that first appears in
        // a later state gets no tab, because tabs are built only once.
        for (int index = 0; index < tabInfos.size(); index++) {
            String infoRoleId = tabInfos.get(index)
            .roleId;
            tab = tabLayout.getTabAt(index);
            if (tab != null) {
                customView = tab.getCustomView();
                if (customView != null) {
                    viewText = (TextView) customView.findViewById(ViewIdRes.tv_role_max);
                    viewComp = (TextView) customView.findViewById(ViewIdRes.tv_role_selected);
                    role = selectionState.roles.get(infoRoleId);
                    
                    if (role != null) {
                        String minMax;
                        int min = role.minPlayers;
                        if (min == role.maxPlayers) {
                            minMax = String.valueOf(min);
                        } else {
                            minMax = role.minPlayers + "-" + role.maxPlayers;
                        }
                        // The selected count goes into its own text view and the " of 3-5" part
                        // into the other, so the two can be shown separately.
                        labels = Arrays.asList(
                            role.currentSelected + "",
                            " of " + minMax);
                        
                        viewComp.setText(labels.get(0));
                        viewText.setText(labels.get(1));
                    }
                }
            }
        }
    }
}
