/*
 * Shows a team search entry and its results. Tapping the search layout asks the view model to open
 * search. A successful entry result tells the host activity, if it is a SearchTypeListener, to
 * switch to team search. Results from dataResult fill the list, and pin toggles are sent back as
 * search-specific favorite actions. The results observer is owned by the activity, so it survives
 * view recreation and is removed explicitly in onDestroy.
 */
package com.elnetia.plugin.myfavorite.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import favoritevm.MyFavoriteViewModel;
import favoritevm.MyFavoriteViewModelProvider;

import com.elnetia.android.fragment.BaseFragment;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.adapter.MyFavoriteAdapter;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.myfavorite.widget.TeamSearchEmptyLayout;

import callback.DialogCallback;

import app.myfavorite.data.FavoriteItem;

import java.util.List;

import result.ResultError;
import result.ResultLoading;
import result.ResultState;
import result.ResultSuccess;

import toast.ToastHelper;

import app.favorites.FavoriteAction;

import app.myfavorite.model.FavoriteActionEvent;
import favoritedata.TeamSearchData;

public class MyTeamActionBarSearchFragment extends BaseFragment implements FavoriteItem.OnItemChangeListener, View.OnClickListener, DialogCallback {
    private MyFavoriteAdapter adapter;
    private MyFavoriteViewModel viewModel;
    /**
     * Kept in a field so the same observer instance can be removed in onDestroy.
     */
    private Observer<ResultState> searchResultObserver;
    /**
     * Null when the host activity does not implement SearchTypeListener; entry successes are then
     * not forwarded.
     */
    private SearchTypeListener listener;

    private void setupRecyclerView(View rootView) {
        RecyclerView teamList = rootView.findViewById(R.id.my_favorite_list);
        RelativeLayout searchView = rootView.findViewById(R.id.search_layout);

        teamList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyFavoriteAdapter();
        adapter.bindToRecyclerView(teamList);

        searchView.setOnClickListener(this);
    }

    private void onSearchResult(ResultState searchResult) {
        if (searchResult instanceof ResultSuccess) {
            // Assumes a successful result always carries TeamSearchData.
            TeamSearchData teams = ((TeamSearchData) ((ResultSuccess) searchResult).data);

            showTeams(teams.teams);
            // Without a keyword the list stays blank, otherwise "no results" is shown when empty.
            if (TextUtils.isEmpty(teams.keyword)) {
                showBlankEmptyView();
            } else {
                showNoResultsEmptyView();
            }
        } else if (searchResult instanceof ResultLoading) {
            // Nothing to do for this state
        } else if (searchResult instanceof ResultError) {
            clearTeams();
            ToastHelper.show(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
        } else {
            clearTeams();
            ToastHelper.show(R.string.common_feedback__sorry_something_went_wrong);
        }
    }

    public static MyTeamActionBarSearchFragment newInstance() {
        return new MyTeamActionBarSearchFragment();
    }

    private void showTeams(List<FavoriteItem> teams) {
        // Only items without a listener get this fragment as listener; items that already have one
        // keep it.
        if (teams != null && teams.size() > 0) {
            for (FavoriteItem team : teams) {
                if (team.listener == null) {
                    team.listener = this;
                }
            }
        }

        adapter.setNewData(teams);
    }

    private void clearTeams() {
        // The adapter's own list is emptied in place and then handed back to refresh the display.
        List<FavoriteItem> clearData = adapter.getData();
        clearData.clear();
        adapter.setNewData(clearData);
    }

    private void observeViewModel() {
        // Setup and the activity-bound observer run once per fragment instance. The
        // view-lifecycle observer is registered again each time the view is recreated.
        boolean firstObserve = viewModel == null;
        if (firstObserve) {
            viewModel = MyFavoriteViewModelProvider.get(requireActivity(), MyFavoriteTypeEnum.TEAM);
            // Runs only once per fragment instance, inside the first-observe branch.
            viewModel.initSearch();

            searchResultObserver = this::onSearchResult;
        }

        viewModel.searchEntryResult.observe(getViewLifecycleOwner(), data -> {
            if (data instanceof ResultSuccess) {
                if (listener != null)
                    listener.onSearchTypeSelected(MyFavoriteTypeEnum.ACTION_BAR_SEARCH_TEAM);

            } else if (data instanceof ResultError) {
                ToastHelper.show(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
            }
        });

        if (firstObserve) {
            // The activity is the owner, so results keep arriving while the view is recreated.
            // That is why the observer is registered only once and removed in onDestroy.
            viewModel.dataResult.observe(requireActivity(), searchResultObserver);
        }
    }

    @SuppressLint("InflateParams")
    private void showBlankEmptyView() {
        // An empty white-space layout is used while no keyword has been entered.
        adapter.setEmptyView((ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.white_space_layout, null, false));
    }

    @SuppressLint("InflateParams")
    private void showNoResultsEmptyView() {
        TeamSearchEmptyLayout noResultLayout = (TeamSearchEmptyLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.my_team_search_empty_layout, null, false);
        noResultLayout.setText(R.string.common_feedback__no_results_found);
        adapter.setEmptyView(noResultLayout);
    }

    @androidx.annotation.NonNull
    @Override
    public String getName() {
        return "MyTeamActionBarSearchFragment";
    }

    @Override
    public void onItemUpdated(int position, FavoriteItem item) {
        // A negative position is ignored, and no event is sent.
        if (position >= 0) {
            adapter.setData(position, item);
            if (item.pinned) {
                // Uses the search variants of the actions rather than plain SELECT and UN_SELECT.
                viewModel.updateFavorite(new FavoriteActionEvent<>(item, FavoriteAction.SELECT_SEARCH));
            } else {
                viewModel.updateFavorite(new FavoriteActionEvent<>(item, FavoriteAction.UN_SELECT_SEARCH));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is taken from the activity once it has been created; any other host leaves
        // it null.
        if (getActivity() instanceof SearchTypeListener) {
            listener = (SearchTypeListener) getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search layout registers this fragment as click listener.
        if (v.getId() == R.id.search_layout) {
            viewModel.openSearch();

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_team_action_bar_search, container, false);

        setupRecyclerView(rootView);
        // Runs on every view creation; only the per-view observer is added again each time.
        observeViewModel();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running without onCreateView ever having set these fields.
        if (viewModel != null && searchResultObserver != null) {
            viewModel.dataResult.removeObserver(searchResultObserver);
        }
    }

    /**
     * Implemented by the host activity to switch search modes; this fragment passes
     * ACTION_BAR_SEARCH_TEAM.
     */
    public interface SearchTypeListener {
        void onSearchTypeSelected(MyFavoriteTypeEnum favoriteType);
    }
}
