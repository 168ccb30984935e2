/*
 * Runs a team search screen: a search box, one result list and a bottom bar. Queries of three or
 * more characters are dispatched as SEARCH to a view model obtained for the SEARCH_TEAM type;
 * shorter ones clear the list and show a blank placeholder. Each search state fills the list and
 * sets resultCount, which decides whether the right button submits or hands control to the host
 * through onSearchConfirmed. Unless the button text is "Next", the button is enabled only while
 * resultCount is positive. The action-result stream reports the outcome of submit and clear, and a
 * success hides the keyboard and calls onSearchCleared.
 */
package com.elnetia.plugin.myfavorite.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.ToastUtils2;

import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.adapter.MyFavoriteAdapter;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.myfavorite.widget.BottomLayout;
import com.elnetia.plugin.myfavorite.widget.TeamSearchEmptyLayout;
import com.elnetia.plugin.myfavorite.widget.TeamSearchLayout;

import app.myfavorite.model.TeamSelections;
import app.myfavorite.model.ValueHolder;

import app.myfavorite.ui.MyTeamSearchFragmentArgs;

import app.ui.util.KeyboardUtils;

import app.favorites.FavoriteAction;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.PlaceholderData;
import app.dialog2.SuccessState;
import app.dialog2.UiState;

import app.welrilix.BaseFavoriteViewModel;
import app.welrilix.FavoriteViewModelProvider;

import app.myfavorite.data.FavoriteItem;

import java.util.List;

public class MyTeamSearchFragment extends AssetsAwareFragment implements
        TeamSearchLayout.SearchLayoutListener, FavoriteItem.OnItemChangeListener,
        BottomLayout.BottomLayoutListener {

    private TeamSearchLayout searchLayout;
    private RecyclerView resultList;
    private BottomLayout bottomLayout;
    private LoadingViewNew loadingView;

    private MyFavoriteAdapter resultAdapter;

    private BaseFavoriteViewModel viewModel;

    /**
     * Set only when the host activity implements SearchListener; both host callbacks are skipped
     * while it is null.
     */
    private SearchListener listener;

    private String buttonText = null;

    // determine if should enable button
    private int resultCount = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof SearchListener) {
            listener = (SearchListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = FavoriteViewModelProvider.getViewModel(requireActivity(), MyFavoriteTypeEnum.SEARCH_TEAM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_team_search, container, false);

        if (getArguments() != null) {
            MyTeamSearchFragmentArgs args = MyTeamSearchFragmentArgs.fromBundle(getArguments());
            if (args != null) {
                buttonText = args.getNext();
            }
        }

        initViews(view);

        if (!TextUtils.isEmpty(buttonText)) {
            bottomLayout.setRightButtonText(buttonText);
        }

        // With text "Next" the enabled state is left as the layout sets it; otherwise, for example
        // with null text, it starts disabled because resultCount is still 0.
        if (!TextUtils.equals(buttonText, "Next")) {
            bottomLayout.setEnableButton(resultCount > 0);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The search box is cleared each time the view is destroyed, so a recreated view starts
        // without the old query.
        searchLayout.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        observeViewModel();
    }

    @Override
    public void onItemUpdated(int position, FavoriteItem item) {
        if (position < 0) {
            return;
        }

        resultAdapter.setData(position, item);

        // pinned picks the action: true dispatches SELECT, false dispatches UN_SELECT.
        if (item.pinned) {
            viewModel.dispatch(new ValueHolder<>(item, FavoriteAction.SELECT));
        } else {
            viewModel.dispatch(new ValueHolder<>(item, FavoriteAction.UN_SELECT));
        }
    }

    @Override
    public void onSearchReset() {
        showBlankState();
    }

    @Override
    public void onLeftButtonClick() {
        clearSelection();
    }

    @Override
    public void onRightButtonClick() {
        // With no results the host is told to go on instead; this needs both a host listener and a
        // live view, or the tap does nothing.
        if (resultCount > 0) {
            viewModel.submit();
        } else {
            if (listener != null && getView() != null) {
                KeyboardUtils.hideKeyboard(getView());

                listener.onSearchConfirmed();
            }
        }
    }

    @Override
    public void onQueryChanged(String query) {
        // For example, "ab" blanks the list and "abc" dispatches a search; null and empty strings
        // also blank it.
        if (TextUtils.isEmpty(query) || query.length() < 3) {
            showBlankState();
        } else {
            ValueHolder<String> data = new ValueHolder<>(query, FavoriteAction.SEARCH);
            viewModel.dispatch(data);
        }
    }

    private void initViews(View view) {
        searchLayout = view.findViewById(R.id.search_layout);
        resultList = view.findViewById(R.id.my_favorite_list);
        loadingView = view.findViewById(R.id.loading);
        bottomLayout = view.findViewById(R.id.bottom_layout);

        resultList.setLayoutManager(new LinearLayoutManager(getContext()));

        resultAdapter = new MyFavoriteAdapter();
        resultAdapter.bindToRecyclerView(resultList);

        searchLayout.setCallBackListener(this);

        bottomLayout.setCallBackListener(this);
    }

    // set search result
    private void setResults(List<FavoriteItem> items) {
        // Unlike the team screen, null is accepted here because showBlankState passes null to
        // clear the list.
        if (items != null && items.size() > 0) {
            for (FavoriteItem item : items) {
                if (item.listener == null) {
                    item.listener = this;
                }
            }
        }
        resultAdapter.setNewData(items);
    }

    private void clearResults() {
        // The adapter's own list is emptied in place and then handed back to it.
        List<FavoriteItem> oldData = resultAdapter.getData();
        oldData.clear();
        resultAdapter.setNewData(oldData);
    }

    private void clearSelection() {
        if (viewModel == null) {
            return;
        }

        viewModel.dispatch(new ValueHolder<>(null, FavoriteAction.CLEAR));
    }

    private void observeViewModel() {
        viewModel.postIdle();

        // Unlike the team screen, no refresh is requested here; states arrive only after actions
        // are dispatched.
        viewModel.uiState.observe(getViewLifecycleOwner(), this::handleSearchState);

        viewModel.actionResult.observe(getViewLifecycleOwner(), this::handleClearState);
    }

    private void handleSearchState(UiState state) {
        if (state instanceof app.dialog2.ValueHolder) {
            loadingView.hide();
            // The success value is cast to TeamSelections, and its count, not the list size,
            // drives the button.
            TeamSelections teamSelections = (TeamSelections) ((app.dialog2.ValueHolder) state).value;
            setResults(teamSelections.events);
            resultCount = teamSelections.count;

            // An empty search box gets the blank placeholder; otherwise the no-results view is set
            // as the adapter's empty view.
            if (searchLayout.isEmpty()) {
                showBlankState();
            } else {
                showNoResults();
            }

            // check if should enable button
            if (!TextUtils.equals(buttonText, "Next")) {
                bottomLayout.setEnableButton(resultCount > 0);
            }
        } else if (state instanceof EmptyResponse) {
            loadingView.showLoading();
        } else if (state instanceof NameValue) {
            loadingView.hide();
            ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
        } else {
            loadingView.hide();
            ToastUtils2.showLong(R.string.common_feedback__sorry_something_went_wrong);
        }
    }

    private void handleClearState(UiState state) {
        // The host is notified only when both the listener and the view exist; the loader is
        // hidden either way.
        if (state instanceof SuccessState) {
            loadingView.hide();
            View v = getView();
            if (listener != null && v != null) {
                KeyboardUtils.hideKeyboard(v);
                listener.onSearchCleared();
            }
        } else if (state instanceof NameValue) {
            loadingView.hide();
            // On a NameValue result the shown results are dropped before the error toast.
            clearResults();
            ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
        } else if (state instanceof PlaceholderData) {
            loadingView.hide();
        } else if (state instanceof EmptyResponse) {
            loadingView.showLoading();
        }
    }

    // show placeholder for results
    private void showBlankState() {
        // clear the old results
        setResults(null);

        // A fresh placeholder view is inflated on each call, with no parent.
        ConstraintLayout emptyView = (ConstraintLayout) LayoutInflater
                .from(getContext())
                .inflate(R.layout.white_space_layout, null, false);

        resultAdapter.setEmptyView(emptyView);
    }

    private void showNoResults() {
        TeamSearchEmptyLayout emptyView = (TeamSearchEmptyLayout) LayoutInflater
                .from(getContext())
                .inflate(R.layout.my_team_search_empty_layout, null, false);

        emptyView.setText(R.string.common_feedback__no_results_found);

        resultAdapter.setEmptyView(emptyView);
    }

    /**
     * No arguments are set, so buttonText stays null and the button starts disabled until a search
     * returns results.
     */
    public static MyTeamSearchFragment newInstance() {
        return new MyTeamSearchFragment();
    }

    /**
     * Implemented by the host activity: onSearchConfirmed follows a right-button tap with no
     * results, and onSearchCleared follows a successful action result.
     */
    public interface SearchListener {
        void onSearchConfirmed();

        void onSearchCleared();
    }
}
