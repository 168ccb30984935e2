/*
 * Shows one kind of favorites list (sport, league or market), chosen by the fragment arguments,
 * and reports the user's pin toggles to the view model. onCreate reads the arguments and fetches
 * the view model; onCreateView builds the list, plus category tabs for leagues; onViewCreated then
 * starts observing. Each successful result replaces items, and the adapter shows either that list
 * or, for leagues, the subset matching the selected tab. Row changes come back through
 * onItemUpdated, which refreshes the row and sends a select or unselect event.
 */
package com.elnetia.plugin.myfavorite.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import favoritevm.MyFavoriteViewModel;
import favoritevm.MyFavoriteViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.fragment.BaseFragment;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.adapter.MyFavoriteAdapter;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.myfavorite.widget.TeamSearchEmptyLayout;
import com.elnetia.plugin.elmelio.data.MyFavoriteLeague;

import app.myfavorite.data.FavoriteItem;
import app.myfavorite.data.FavoriteEntry;

import callback.FragmentCallback;

import display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import result.ResultError;
import result.ResultFailure;
import result.ResultSuccess;

import app.myfavorite.model.FavoriteActionEvent;
import favoritedata.LeagueFavoriteData;
import favoritedata.MarketFavoriteData;
import favoritedata.SportFavoriteData;

import app.favorites.FavoriteAction;

public class MyFavoriteBaseFragment extends BaseFragment implements FavoriteItem.OnItemChangeListener, FragmentCallback {
    /**
     * Holds the full list from the latest successful result. For SPORT and MARKET the adapter is
     * handed this same list object, while the league tab filter builds new lists.
     */
    private ArrayList<FavoriteItem> items = new ArrayList<>();

    private MyFavoriteAdapter adapter;
    private MyFavoriteTypeEnum favoriteType;
    private String sport;
    private TabLayout categoryTab;
    private MyFavoriteViewModel viewModel;
    /**
     * Index of the selected league tab. It is kept across reloads so new data is filtered by the
     * current tab.
     */
    private int selectedTab = 0;

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing needs the adapter and tabs from onCreateView and the view lifecycle owner,
        // which all exist by this point.
        observeViewModel();
    }

    @Override
    public void onItemUpdated(int position, FavoriteItem item) {
        // A negative position is ignored, and no event is sent.
        if (position >= 0) {
            adapter.setData(position, item);

            FavoriteAction actionType;
            if (item.pinned) {
                actionType = FavoriteAction.SELECT;
            } else {
                actionType = FavoriteAction.UN_SELECT;
            }

            if (viewModel != null) {
                // Pairs the sport argument with the item. For fragments built with newInstance,
                // sport is null.
                viewModel.updateFavorite(new FavoriteActionEvent<>(new FavoriteEntry(sport, item), actionType));
            }
        }
    }

    // Tab 0 lists the top leagues, any other tab the remaining leagues.
    private List<FavoriteItem> filterByTab(int tabIndex, List<FavoriteItem> data) {
        // Items whose payload is not a MyFavoriteLeague are dropped on every tab. For example,
        // [top A, other B, sport C] gives [A] on tab 0 and [B] on any other tab.
        List<FavoriteItem> displayed = new ArrayList<>();
        if (tabIndex == 0) {
            for (FavoriteItem item : data) {
                if (item.payload instanceof MyFavoriteLeague && ((MyFavoriteLeague) item.payload).isTopLeague) {
                    displayed.add(item);
                }
            }
        } else {
            for (FavoriteItem item : data) {
                if (item.payload instanceof MyFavoriteLeague && !((MyFavoriteLeague) item.payload).isTopLeague) {
                    displayed.add(item);
                }
            }
        }
        return displayed;
    }

    private void setupTabs(View view) {
        categoryTab.setTabGravity(TabLayout.GRAVITY_FILL);
        categoryTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Indicator height is 4 dp converted to pixels for the device density.
        categoryTab.setSelectedTabIndicatorHeight(DisplayUtils.dpToPx(view.getContext(), 4));
        categoryTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.brand_secondary));

        // Registered before the tabs are added, so any selection made while adding them also
        // updates selectedTab and the adapter.
        categoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                adapter.setNewData(filterByTab(selectedTab, items));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // One tab is created per string in the array. The filter only separates index 0 from the
        // rest, so every tab after the first shows the same non-top leagues.
        String[] titles = getResources().getStringArray(R.array.my_leauges_tab);

        categoryTab.removeAllTabs();
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = categoryTab.newTab().setText(titles[i]);
            categoryTab.addTab(tab);
        }

        categoryTab.setVisibility(View.VISIBLE);
    }

    // Switches to the second tab when the top-league tab has nothing to show.
    private void updateEmptyState(Integer selectedCount) {
        // Only acts while the top-league tab is selected.
        if (selectedTab == 0) {
            List<FavoriteItem> topLeagueData = filterByTab(selectedTab, items);
            if (topLeagueData.isEmpty()) {
                // Without an empty view no switch happens. One is installed, for example, when a
                // league load leaves tab 0 empty.
                if (adapter.getEmptyView() == null) {
                    return;
                }
                showEmptyTeamView();
                // Selecting tab 1 fires onTabSelected, which refilters items to the non-top
                // leagues.
                categoryTab.selectTab(categoryTab.getTabAt(1));
            }
        }
    }

    public static MyFavoriteBaseFragment newInstance(MyFavoriteTypeEnum favoriteTypeEnum) {
        MyFavoriteBaseFragment favoriteBaseFragment = new MyFavoriteBaseFragment();
        Bundle data = new Bundle();
        // The type goes in under "favorite_type" and no sport is stored, so onCreate reads sport
        // as null.
        data.putSerializable("favorite_type", favoriteTypeEnum);
        favoriteBaseFragment.setArguments(data);
        return favoriteBaseFragment;
    }

    public static MyFavoriteBaseFragment newInstanceWithSport(MyFavoriteTypeEnum favoriteTypeEnum, String sport) {
        MyFavoriteBaseFragment fragment = new MyFavoriteBaseFragment();
        Bundle data = new Bundle();
        data.putSerializable("favorite_type", favoriteTypeEnum);
        // This sport is the key used to look up the league lists in itemsBySport.
        data.putString("sport", sport);
        fragment.setArguments(data);
        return fragment;
    }

    @SuppressLint("InflateParams")
    private void showEmptyTeamView() {
        // Each call inflates a new layout that replaces the adapter's previous empty view.
        TeamSearchEmptyLayout noResultLayout = (TeamSearchEmptyLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.my_team_search_empty_layout, null, false);
        adapter.setEmptyView(noResultLayout);
    }

    private void observeViewModel() {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and is
        // registered again for a new view.
        viewModel.dataResult.observe(getViewLifecycleOwner(), data -> {
            if (data instanceof ResultSuccess) {
                // Only the SPORT, LEAGUE and MARKET types are handled; a success for any other
                // type changes nothing.
                if (favoriteType == MyFavoriteTypeEnum.SPORT) {
                    // Cleared first so new data replaces the list instead of being appended to it.
                    items.clear();

                    List<FavoriteItem> sportData = ((SportFavoriteData) ((ResultSuccess) data).data).items;
                    for (FavoriteItem item : sportData) {
                        // Setting the listener routes each item's changes back to onItemUpdated.
                        item.setListener(this);
                    }
                    items.addAll(sportData);

                    adapter.setNewData(items);
                } else if (favoriteType == MyFavoriteTypeEnum.LEAGUE) {
                    LeagueFavoriteData leagueData = ((LeagueFavoriteData) ((ResultSuccess) data).data);
                    // When the sport has no league entry, returning here leaves both items and the
                    // adapter showing the previous data.
                    if (leagueData == null || leagueData.itemsBySport == null || leagueData.itemsBySport.get(sport) == null) {
                        return;
                    }

                    items.clear();
                    for (FavoriteItem item : leagueData.itemsBySport.get(sport)) {
                        item.setListener(this);
                    }
                    items.addAll(leagueData.itemsBySport.get(sport));
                    // Filtered by the current tab, so after a switch to tab 1 only non-top leagues
                    // are shown.
                    adapter.setNewData(filterByTab(selectedTab, items));
                    // An empty current tab installs the empty view, which also lets
                    // updateEmptyState switch tabs later.
                    if (adapter.getData().isEmpty()) {
                        showEmptyTeamView();
                    }
                } else if (favoriteType == MyFavoriteTypeEnum.MARKET) {
                    // Cleared before the null check, so a null market result ends with an empty
                    // list in the adapter.
                    items.clear();

                    MarketFavoriteData marketData = ((MarketFavoriteData) ((ResultSuccess) data).data);
                    if (marketData != null && marketData.items != null) {
                        List<FavoriteItem> leagueData = marketData.items;
                        for (FavoriteItem item : leagueData) {
                            item.setListener(this);
                        }
                        items.addAll(marketData.items);
                    }

                    adapter.setNewData(items);
                }
            } else if (data instanceof ResultError) {
                // Errors and failures show the empty view but leave items untouched.
                showEmptyTeamView();
            } else if (data instanceof ResultFailure) {
                showEmptyTeamView();
            }
        });

        // Only leagues have tabs, and updateEmptyState selects tabs, so the count is observed only
        // for LEAGUE.
        if (favoriteType == MyFavoriteTypeEnum.LEAGUE) {
            viewModel.selectedCount.observe(getViewLifecycleOwner(), this::updateEmptyState);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, favoriteType stays null and the view model is requested with a null
        // type.
        if (getArguments() != null) {
            favoriteType = (MyFavoriteTypeEnum) getArguments().getSerializable("favorite_type");
            sport = getArguments().getString("sport");
        }

        // Fetched here, before onCreateView and onViewCreated use it.
        viewModel = MyFavoriteViewModelProvider.get(requireActivity(), favoriteType);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_favorite_base, container, false);

        RecyclerView teamList = view.findViewById(R.id.my_favorite_list);
        teamList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter must exist before setupTabs, because the tab listener writes to it.
        adapter = new MyFavoriteAdapter();
        adapter.bindToRecyclerView(teamList);

        categoryTab = view.findViewById(R.id.category_tab);
        if (favoriteType == MyFavoriteTypeEnum.LEAGUE) {
            setupTabs(view);
        } else {
            categoryTab.setVisibility(View.GONE);
        }

        return view;
    }
}
