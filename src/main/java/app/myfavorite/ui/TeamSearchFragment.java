/*
 * Shows team search results from the TEAM view model and lets the user pin or unpin them. Tapping
 * the search layout calls submit, and results arrive through uiState. uiState is observed with the
 * activity as owner and removed in onDestroy. actionResult is observed per view: it tells the
 * hosting activity to switch to the action-bar team search, or shows an error toast.
 * setupViewModel runs in each onCreateView but fetches the view model and adds the uiState
 * observer only on its first run, and item changes come back through onItemUpdated as search
 * select or unselect actions.
 */
package app.myfavorite.ui;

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

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.favorites.FavoriteAction;
import app.welrilix.BaseFavoriteViewModel;
import app.welrilix.FavoriteViewModelProvider;
import app.myfavorite.data.FavoriteItem;
import app.myfavorite.model.JalveDor;
import app.myfavorite.model.FavoriteActionEvent;
import app.favorites.ToastUtils2;

import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.adapter.MyFavoriteAdapter;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.myfavorite.widget.TeamSearchEmptyLayout;

import java.util.List;

public class TeamSearchFragment
        extends AssetsAwareFragment
        implements FavoriteItem.OnItemChangeListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private RelativeLayout searchLayout;
    private MyFavoriteAdapter adapter;

    private BaseFavoriteViewModel viewModel;

    /**
     * Holds the hosting activity when it implements SearchActionListener; otherwise it stays null
     * and notifications are skipped.
     */
    private SearchActionListener parentFragment;

    /**
     * Kept in a field so onDestroy can remove the same instance that was added.
     */
    private Observer<UiState> resultObserver;

    private void showNoResultsView() {

        TeamSearchEmptyLayout emptyLayout = (TeamSearchEmptyLayout) LayoutInflater
                .from(getContext())
                .inflate(R.layout.my_team_search_empty_layout, null, false);

        // Unlike the blank white space, this empty view carries the no-results text.
        emptyLayout.setText(R.string.common_feedback__no_results_found);

        adapter.setEmptyView(emptyLayout);
    }

    private void initViews(View rootView) {

        recyclerView = rootView.findViewById(R.id.my_favorite_list);
        searchLayout = rootView.findViewById(R.id.search_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MyFavoriteAdapter();

        adapter.bindToRecyclerView(recyclerView);

        // Clicks go to onClick, which calls submit.
        searchLayout.setOnClickListener(this);
    }

    public static TeamSearchFragment newInstance() {

        TeamSearchFragment fragment = new TeamSearchFragment();

        return fragment;
    }

    private void setItems(List<FavoriteItem> items) {

        // Only items with no listener get this fragment, so already-wired items keep their
        // listener. A null or empty list skips the loop and goes straight to the adapter.
        if (items != null && items.size() > 0) {
            for (FavoriteItem item : items) {
                if (item.listener == null) {
                    item.listener = this;
                }
            }
        }

        adapter.setNewData(items);
    }

    private void clearItems() {

        // Empties the adapter's own list in place and passes it back through setNewData.
        List<FavoriteItem> items = adapter.getData();

        items.clear();

        adapter.setNewData(items);
    }

    private void setupViewModel() {

        // Only the first call creates the view model and adds the activity-owned uiState
        // observer, so one fragment instance never adds it twice.
        boolean firstSetup = viewModel == null;

        if (firstSetup) {
            viewModel = FavoriteViewModelProvider
                    .getViewModel(requireActivity(), MyFavoriteTypeEnum.TEAM);

            // Runs once, before either observer is added.
            viewModel.postIdle();

            resultObserver = uiState -> onSearchResult(uiState);
        }

        // Added on every call with the view lifecycle owner, so each view has one actionResult
        // observer, and it ends with that view.
        viewModel.actionResult.observe(getViewLifecycleOwner(),
                new Observer<UiState>() {
                    @Override
                    public void onChanged(UiState uiState) {

                        if (uiState instanceof ValueHolder) {

                            if (parentFragment != null) {
                                parentFragment.onFavoriteTypeChanged(
                                        MyFavoriteTypeEnum.ACTION_BAR_SEARCH_TEAM);
                            }

                        } else if (uiState instanceof NameValue) {

                            ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
                        }
                    }
                });

        if (firstSetup) {
            // The activity owns this observation, so it outlives the fragment's views until
            // onDestroy removes it.
            viewModel.uiState.observe(requireActivity(), resultObserver);
        }
    }

    private void showWhiteSpace() {

        // Blank layout used as the empty view while there is no search text.
        ConstraintLayout whiteSpace = (ConstraintLayout) LayoutInflater.from(getContext()).
                inflate(R.layout.white_space_layout, null, false);

        adapter.setEmptyView(whiteSpace);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Set here rather than at creation; before onActivityCreated the field is null.
        if (getActivity() instanceof SearchActionListener) {
            parentFragment = (SearchActionListener) getActivity();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.search_layout:

                // viewModel is set in onCreateView, which comes before any click on this view.
                viewModel.submit();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView =
                inflater.inflate(R.layout.fragment_my_team_action_bar_search,
                        container,
                        false);

        initViews(rootView);

        setupViewModel();

        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // The checks cover a fragment destroyed before onCreateView ever ran.
        if (viewModel != null && resultObserver != null) {

            viewModel.uiState.removeObserver(resultObserver);
        }
    }

    @Override
    public void onItemUpdated(int position, FavoriteItem item) {

        if (position >= 0) {

            adapter.setData(position, item);

            // Dispatches the bare item, with no sport, using the search variants of select and
            // unselect.
            if (item.pinned) {

                viewModel.dispatch(
                        new FavoriteActionEvent<>(
                                item,
                                FavoriteAction.SELECT_SEARCH));

            } else {

                viewModel.dispatch(
                        new FavoriteActionEvent<>(
                                item,
                                FavoriteAction.UN_SELECT_SEARCH));
            }
        }
    }

    private void onSearchResult(UiState uiState) {

        if (uiState instanceof ValueHolder) {

            // Its liveEvents become the list, and its searchText picks which empty view is set.
            JalveDor tmp = (JalveDor) ((ValueHolder) uiState).value;

            setItems(tmp.liveEvents);

            // No search text yet: show blank space instead of "no results".
            if (TextUtils.isEmpty(tmp.searchText)) {

                showWhiteSpace();

            } else {

                showNoResultsView();
            }

        } else if (uiState instanceof EmptyResponse) {

            // This state leaves the current list unchanged.

        } else if (uiState instanceof NameValue) {

            // NameValue and any unlisted state both clear the list, but show different toasts.
            clearItems();

            ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);

        } else {

            clearItems();

            ToastUtils2.showLong(R.string.common_feedback__sorry_something_went_wrong);
        }
    }

    public interface SearchActionListener {

        void onFavoriteTypeChanged(MyFavoriteTypeEnum type);
    }
}
