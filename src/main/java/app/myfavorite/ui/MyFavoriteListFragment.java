/*
 * Shows a list of favorite items of one kind (sport, league or market), picked by the
 * "favorite_type" argument, and reports pin changes back to a shared view model. onCreate reads
 * the arguments and fetches the view model. onCreateView builds the adapter, plus the tabs in
 * league mode. onViewCreated then starts observing, so the observers always find an adapter ready.
 * Each value state refills the shared items list; in league mode the adapter gets only the slice
 * for the selected tab, and a tab switch refilters that same list. Items get this fragment as
 * their listener, so a change to one comes back through onItemUpdated as a select or unselect
 * action.
 */
package app.myfavorite.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.NameValue;
import app.dialog2.PlaceholderData;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.favorites.FavoriteAction;
import app.welrilix.BaseFavoriteViewModel;
import app.welrilix.FavoriteViewModelProvider;
import app.myfavorite.data.FavoriteEntry;
import app.myfavorite.data.FavoriteItem;
import app.myfavorite.model.FavoriteActionEvent;
import app.myfavorite.model.FavoriteSelections;
import app.myfavorite.model.MarketSelections;
import app.myfavorite.model.PendingSelections;
import app.ui.util.ViewUtils;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.adapter.MyFavoriteAdapter;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.myfavorite.widget.TeamSearchEmptyLayout;
import com.elnetia.plugin.elmelio.data.MyFavoriteLeague;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteListFragment extends AssetsAwareFragment implements FavoriteItem.OnItemChangeListener {

    private RecyclerView recyclerView;
    private MyFavoriteAdapter adapter;
    /**
     * Index of the tab last reported by the tab listener. It starts at 0 (top leagues) and decides
     * which slice of items the adapter shows in league mode.
     */
    private int selectedTab = 0;
    private TabLayout tabLayout;
    /**
     * Full unfiltered list from the latest value state. The tab filter always reads from here, so
     * the list is cleared and refilled in place, never replaced.
     */
    private ArrayList<FavoriteItem> items = new ArrayList<>();
    private MyFavoriteTypeEnum favoriteType;
    private BaseFavoriteViewModel viewModel;
    /**
     * Sport key from the arguments. In league mode it picks the entry of marketsByEvent to show,
     * and it goes into every FavoriteEntry dispatched from onItemUpdated; it is null when the
     * one-argument newInstance was used.
     */
    private String sport;

    // Tab 0 shows the top leagues, the other tab shows the remaining leagues.
    private List<FavoriteItem> filterItemsByTab(
            int tabIndex,
            List<FavoriteItem> items) {

        List<FavoriteItem> ret = new ArrayList<>();

        // Any index other than 0 means the non-top tab. Items whose payload is not a
        // MyFavoriteLeague are left out of both tabs. Example: leagues A (top), B (top) and C (not
        // top) give [A, B] for tab 0 and [C] for tab 1.
        if (tabIndex == 0) {

            for (FavoriteItem item : items) {

                if (item.payload instanceof MyFavoriteLeague &&
                        ((MyFavoriteLeague) item.payload).isTopLeague) {

                    ret.add(item);
                }
            }

        } else {

            for (FavoriteItem item : items) {

                if (item.payload instanceof MyFavoriteLeague &&
                        !((MyFavoriteLeague) item.payload).isTopLeague) {

                    ret.add(item);
                }
            }
        }

        return ret;
    }

    private void setupTabs(View view) {

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorHeight(ViewUtils.dpToPx(view.getContext(), 4));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.brand_secondary));
        // The listener writes to the adapter, so the adapter has to exist before this runs;
        // onCreateView creates it first.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Stored before filtering, because filterItemsByTab here and onLeagueEmptyChanged
                // both read selectedTab.
                selectedTab = tab.getPosition();

                adapter.setNewData(filterItemsByTab(selectedTab, items));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // One tab per array entry, in array order. Position 0 has to be the top-league tab to
        // match filterItemsByTab.
        String[] strings = getResources().getStringArray(R.array.my_leauges_tab);

        // Clearing first keeps the tab count equal to the array length if the view is built again.
        tabLayout.removeAllTabs();

        for (int i = 0; i < strings.length; ++i) {
            TabLayout.Tab tab = tabLayout.newTab().setText(strings[i]);
            tabLayout.addTab(tab);
        }

        tabLayout.setVisibility(View.VISIBLE);
    }

    // When the top-league tab has nothing to show, moves to the second tab.
    private void onLeagueEmptyChanged(Integer leagueCount) {

        // Acts only while tab 0 is selected, tab 0 has no items, and an empty view was already set
        // by an earlier state; otherwise nothing changes.
        if (selectedTab != 0) {

            return;
        }

        if (!filterItemsByTab(selectedTab, items).isEmpty()) {

            return;
        }

        if (adapter.getEmptyView() == null) {

            return;
        }

        showEmptyView();

        // Selecting index 1 fires the tab listener, which stores 1 and shows the non-top leagues.
        tabLayout.selectTab(tabLayout.getTabAt(1));
    }

    public static MyFavoriteListFragment newInstance(MyFavoriteTypeEnum type) {

        MyFavoriteListFragment fragment = new MyFavoriteListFragment();

        Bundle args = new Bundle();

        // These keys must match the ones read back in onCreate.
        args.putSerializable("favorite_type", type);

        fragment.setArguments(args);

        return fragment;
    }

    public static MyFavoriteListFragment newInstance(MyFavoriteTypeEnum type, String sport) {

        MyFavoriteListFragment fragment = new MyFavoriteListFragment();

        Bundle args = new Bundle();

        args.putSerializable("favorite_type", type);
        // The sport key is what lets league mode find its entry in marketsByEvent.
        args.putString("sport", sport);

        fragment.setArguments(args);

        return fragment;
    }

    private void showEmptyView() {

        // Inflates a fresh empty layout on each call and hands it to the adapter as its empty
        // view.
        TeamSearchEmptyLayout emptyLayout = (TeamSearchEmptyLayout) LayoutInflater
                .from(getContext())
                .inflate(R.layout.my_team_search_empty_layout, null, false);

        adapter.setEmptyView(emptyLayout);
    }

    private void observeData() {

        Observer<UiState> observer = new Observer<UiState>() {
            @Override

            public void onChanged(UiState uiState) {

                // Only ValueHolder states change the list. The value's type depends on
                // favoriteType, so each branch's cast must match the view model the provider
                // returned for that type.
                if (uiState instanceof ValueHolder) {

                    if (favoriteType == MyFavoriteTypeEnum.SPORT) {

                        items.clear();

                        // Sport mode shows every event, with no tab filtering.
                        PendingSelections tmp =
                                (PendingSelections) ((ValueHolder) uiState).value;

                        for (FavoriteItem item : tmp.events) {

                            item.setListener(MyFavoriteListFragment.this);
                        }

                        items.addAll(tmp.events);

                        adapter.setNewData(items);

                    } else if (favoriteType == MyFavoriteTypeEnum.LEAGUE) {

                        FavoriteSelections selections =
                                (FavoriteSelections) ((ValueHolder) uiState).value;

                        // If any link of this chain is null, the previous items and adapter data
                        // stay as they were.
                        if (selections != null &&
                                selections.marketsByEvent != null &&
                                selections.marketsByEvent.get(sport) != null) {

                            items.clear();

                            for (FavoriteItem item : selections.marketsByEvent.get(sport)) {

                                item.setListener(MyFavoriteListFragment.this);
                            }

                            items.addAll(selections.marketsByEvent.get(sport));

                            adapter.setNewData(
                                    filterItemsByTab(selectedTab, items));

                            // Checks the filtered slice, so a sport with only non-top leagues
                            // still shows the empty view on tab 0.
                            if (adapter.getData().isEmpty()) {

                                showEmptyView();
                            }
                        }

                    } else if (favoriteType == MyFavoriteTypeEnum.MARKET) {

                        // Market mode clears items before the null check, so a null selection or
                        // events list leaves an empty list in the adapter.
                        items.clear();

                        MarketSelections selections =
                                (MarketSelections) ((ValueHolder) uiState).value;

                        if (selections != null && selections.events != null) {

                            for (FavoriteItem item : selections.events) {

                                item.setListener(MyFavoriteListFragment.this);
                            }

                            items.addAll(selections.events);
                        }

                        adapter.setNewData(items);
                    }

                } else if (uiState instanceof NameValue) {

                    // NameValue and PlaceholderData states leave items untouched and only set the
                    // empty view.
                    showEmptyView();

                } else if (uiState instanceof PlaceholderData) {

                    showEmptyView();
                }
            }
        };

        // Tied to the view lifecycle, so both observers stop when the view is destroyed and are
        // added again with the next view.
        viewModel.uiState.observe(getViewLifecycleOwner(), observer);

        if (favoriteType == MyFavoriteTypeEnum.LEAGUE) {

            // The emitted value is passed on, but onLeagueEmptyChanged decides from the current
            // tab and items.
            viewModel.progress.observe(getViewLifecycleOwner(), leagues -> onLeagueEmptyChanged(leagues));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {

            favoriteType = (MyFavoriteTypeEnum) bundle
                    .getSerializable("favorite_type");

            sport = bundle.getString("sport");
        }

        // favoriteType stays null when there are no arguments and is passed to the provider
        // unchanged.
        viewModel =
                FavoriteViewModelProvider
                        .getViewModel(requireActivity(), favoriteType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.fragment_my_favorite_base, container, false);

        recyclerView = rootView.findViewById(R.id.my_favorite_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MyFavoriteAdapter();

        adapter.bindToRecyclerView(recyclerView);

        tabLayout = rootView.findViewById(R.id.category_tab);

        // Only league mode uses tabs; other modes hide the bar, and selectedTab stays 0.
        if (favoriteType == MyFavoriteTypeEnum.LEAGUE) {

            setupTabs(rootView);

        } else {

            tabLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Observation starts here, after onCreateView has created the adapter that the observers
        // write to.
        observeData();
    }

    @Override
    public void onItemUpdated(int position, FavoriteItem favoriteItem) {
        // Negative positions are ignored: no adapter update and no dispatch.
        if (position >= 0) {
            adapter.setData(position, favoriteItem);

            FavoriteAction favoriteAction;

            // Pinned gives SELECT and unpinned gives UN_SELECT.
            if (favoriteItem.pinned) {
                favoriteAction = FavoriteAction.SELECT;
            } else {
                favoriteAction = FavoriteAction.UN_SELECT;
            }

            if (viewModel != null) {

                // The event pairs the item with this fragment's sport.
                viewModel.dispatch(new FavoriteActionEvent<>(
                        new FavoriteEntry(sport, favoriteItem),
                        favoriteAction));
            }
        }
    }
}
