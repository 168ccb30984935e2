/*
 * Builds a two-list favourite picker: the left list holds FavoriteOption rows, the right list
 * holds FavoriteItem rows, and a bottom bar offers clear and submit buttons. Taps on rows and
 * buttons become ValueHolder actions dispatched to a view model obtained for the TEAM type. The
 * view model's uiState fills both lists, and its actionResult reports submit progress and outcome.
 * observeViewModel attaches both observers before calling refresh. The refreshing flag, set while
 * an EmptyResponse action result shows the loader, blocks repeat submits until another action
 * result arrives.
 */
package com.elnetia.plugin.myfavorite.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.ToastUtils2;

import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.adapter.MyFavoriteAdapter;
import com.elnetia.plugin.myfavorite.adapter.MyTeamLeftAdapter;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.myfavorite.widget.BottomLayout;
import com.elnetia.plugin.myfavorite.widget.TeamSearchEmptyLayout;

import app.myfavorite.model.JalveDor;
import app.myfavorite.model.ValueHolder;

import app.myfavorite.ui.MyTeamFragmentArgs;

import app.favorites.FavoriteAction;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.PlaceholderData;
import app.dialog2.SuccessState;
import app.dialog2.UiState;

import app.welrilix.BaseFavoriteViewModel;
import app.welrilix.FavoriteViewModelProvider;

import app.myfavorite.data.FavoriteItem;
import app.myfavorite.data.FavoriteOption;

import java.util.List;

/**
 * Acts as listener for its own bottom bar and for every row it binds, so row changes come back
 * through onItemUpdated and onOptionSelected.
 */
public class MyTeamFragment extends AssetsAwareFragment
        implements BottomLayout.BottomLayoutListener,
        FavoriteItem.OnItemChangeListener,
        FavoriteOption.OnOptionSelectListener {

    private RecyclerView leftList;
    private RecyclerView rightList;
    private BottomLayout bottomLayout;
    private LoadingViewNew loadingView;

    private MyTeamLeftAdapter leftAdapter;
    private MyFavoriteAdapter rightAdapter;

    private BaseFavoriteViewModel viewModel;

    /**
     * Taken from the navigation arguments' next value; null or empty leaves the bottom layout's
     * default right-button text.
     */
    private String buttonText = null;

    // last value seen, a change scrolls the right list back to top
    private String lastLeagueId;

    // notified after the selection has been submitted
    private OnFavoriteChangedListener listener;

    // determine if is refreshing data
    private boolean refreshing = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is only used when it implements the interface; otherwise listener stays null
        // and the success notification is skipped.
        if (getActivity() instanceof OnFavoriteChangedListener) {
            this.listener = (OnFavoriteChangedListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onViewCreated attaches observers and before any
        // button or row callback dispatches to it.
        viewModel = FavoriteViewModelProvider.getViewModel(requireActivity(), MyFavoriteTypeEnum.TEAM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_team, container, false);

        if (getArguments() != null) {
            MyTeamFragmentArgs args = MyTeamFragmentArgs.fromBundle(getArguments());
            if (args != null) {
                buttonText = args.getNext();
            }
        }

        initViews(view);

        // isEmpty covers both a missing argument bundle (null) and an empty string.
        if (!TextUtils.isEmpty(buttonText)) {
            bottomLayout.setRightButtonText(buttonText);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers use the view lifecycle owner, so they are dropped with the view and attached
        // again when the view is recreated.
        observeViewModel();
    }

    @Override
    public void onItemUpdated(int position, FavoriteItem item) {
        // A negative position is ignored, so neither the adapter nor the view model sees the
        // change.
        if (position < 0) {
            return;
        }

        // The local row is updated first so the list shows the change at once, before the view
        // model reacts.
        rightAdapter.setData(position, item);

        // Always SELECT, whatever the item's state; the search screen instead chooses SELECT or
        // UN_SELECT from pinned.
        viewModel.dispatch(new ValueHolder<>(item, FavoriteAction.SELECT));
    }

    @Override
    public void onOptionSelected(int position, FavoriteOption item) {
        if (position < 0) {
            return;
        }

        // The left adapter is not touched here; the new left and right contents arrive later
        // through uiState.
        viewModel.dispatch(new ValueHolder<>(item, FavoriteAction.SELECT_LEAGUE));
    }

    @Override
    public void onLeftButtonClick() {
        clearSelection();
    }

    @Override
    public void onRightButtonClick() {
        // While refreshing is true, taps on submit are ignored, so only one submit runs at a time.
        if (refreshing) {
            return;
        }

        if (viewModel != null) {
            viewModel.submit();
        }
    }

    private void initViews(View view) {
        leftList = view.findViewById(R.id.left_list);
        rightList = view.findViewById(R.id.right_list);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        loadingView = view.findViewById(R.id.loading);

        // Layout managers must be LinearLayoutManager because scrollRightListToTop casts to that
        // type.
        leftList.setLayoutManager(new LinearLayoutManager(getContext()));
        rightList.setLayoutManager(new LinearLayoutManager(getContext()));

        rightAdapter = new MyFavoriteAdapter();
        rightAdapter.bindToRecyclerView(rightList);

        leftAdapter = new MyTeamLeftAdapter();
        leftAdapter.bindToRecyclerView(leftList);

        bottomLayout.setCallBackListener(this);
    }

    private void observeViewModel() {
        // refresh comes last, after both observers are attached, so its results reach handleState
        // and the action-result handler.
        viewModel.postIdle();

        viewModel.uiState.observe(getViewLifecycleOwner(), this::handleState);

        viewModel.actionResult.observe(getViewLifecycleOwner(), data -> {
            // Four result types are handled; any other value leaves the loader and the refreshing
            // flag unchanged.
            if (data instanceof SuccessState) {
                loadingView.hide();
                refreshing = false;

                // After a successful submit the team data is requested again, with a null payload.
                viewModel.dispatch(new ValueHolder<>(null, FavoriteAction.REFRESH_TEAM));

                // notify the favorite type changed
                if (listener != null) {
                    listener.onFavoriteTypeChanged(MyFavoriteTypeEnum.TEAM);
                }
            } else if (data instanceof PlaceholderData) {
                loadingView.hide();
                refreshing = false;
            } else if (data instanceof NameValue) {
                loadingView.hide();
                refreshing = false;
                ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
            } else if (data instanceof EmptyResponse) {
                loadingView.showLoading();
                refreshing = true;
            }
        });

        viewModel.refresh();
    }

    private void handleState(UiState state) {
        if (state instanceof app.dialog2.ValueHolder) {
            // The success value is cast to JalveDor: markets fill the left list, events the right
            // one, and sportName serves as the league id. Neither list may be null, because
            // setLeagues and setTeams iterate over them without a check.
            JalveDor jalveDor = (JalveDor) ((app.dialog2.ValueHolder) state).value;

            setLeagues(jalveDor.markets);
            setTeams(jalveDor.events);

            // TextUtils.equals accepts nulls; for example, sportName going from A to B scrolls to
            // the top, A to A keeps the position, and a first state with a non-null sportName
            // scrolls because lastLeagueId starts null.
            if (!TextUtils.equals(lastLeagueId, jalveDor.sportName)) {
                // scroll the right list to top
                scrollRightListToTop();
            }

            lastLeagueId = jalveDor.sportName;

            loadingView.hide();

            // if not active, show empty view
            if (!jalveDor.active) {
                loadingView.hide();
                showEmptyView();
            }
        } else if (state instanceof PlaceholderData) {
            loadingView.hide();
            showEmptyView();
        } else if (state instanceof EmptyResponse) {
            loadingView.showLoading();
        } else if (state instanceof NameValue) {
            loadingView.hide();
            showEmptyView();
            ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
        } else {
            // Reached for any unlisted state, including null, because instanceof is false for
            // null.
            loadingView.hide();
            showEmptyView();
            ToastUtils2.showLong(R.string.common_feedback__sorry_something_went_wrong);
        }
    }

    /**
     * Public so the host can reset the selection; it does nothing when called before onCreate has
     * set viewModel.
     */
    public void clearSelection() {
        if (viewModel == null) {
            return;
        }

        viewModel.dispatch(new ValueHolder<>(null, FavoriteAction.CLEAR));
    }

    // set teams
    private void setTeams(List<FavoriteItem> items) {
        // items must not be null here; a row that already has a listener keeps it.
        for (FavoriteItem item : items) {
            if (item.listener == null) {
                item.listener = this;
            }
        }
        rightAdapter.setNewData((items));
    }

    // set leagues
    private void setLeagues(List<FavoriteOption> items) {
        for (FavoriteOption item : items) {
            if (item.listener == null) {
                item.listener = this;
            }
        }

        leftAdapter.setNewData(items);
    }

    // scroll the right list to the top
    private void scrollRightListToTop() {
        // scrollToPositionWithOffset(0, 0) puts the first row flush with the top edge.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rightList.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    private void showEmptyView() {
        // A fresh view is inflated on each call with no parent, so no view is reused across
        // states.
        TeamSearchEmptyLayout emptyView = (TeamSearchEmptyLayout) LayoutInflater
                .from(getContext())
                .inflate(R.layout.my_team_empty_layout, null, false);

        emptyView.setText(R.string.my_favourites_settings__no_results_found_in_this_league);

        rightAdapter.setEmptyView(emptyView);
    }

    /**
     * No arguments are set, so buttonText stays null and the default button text is kept.
     */
    public static MyTeamFragment newInstance() {
        return new MyTeamFragment();
    }

    /**
     * Implemented by the host activity; called with TEAM after each successful submit.
     */
    public interface OnFavoriteChangedListener {
        void onFavoriteTypeChanged(MyFavoriteTypeEnum type);
    }
}
