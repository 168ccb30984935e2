/*
 * Shows favorite selection pages for the SPORT, LEAGUE or MARKET type passed in its arguments,
 * with one ViewPager page per sport and a bottom bar holding clear and submit buttons. onCreate
 * reads the type and button label and gets the activity-scoped view model, onCreateView builds the
 * views and a first tab set, and onViewCreated subscribes to the view model's uiState and
 * actionResult. uiState supplies the sport list, which builds the tabs once and afterwards only
 * refreshes the selected tab's count. actionResult drives the loading view and the isLoading and
 * pendingUpdate flags, and a finished result that follows a loading state is reported to the host
 * activity through FavoriteTypeListener.
 */
package com.elnetia.plugin.myfavorite.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.favorites.ToastUtils2;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.PlaceholderData;
import app.dialog2.UiState;
import app.favorites.FavoriteAction;
import app.favorites.MyFavoriteManager;
import app.welrilix.BaseFavoriteViewModel;
import app.welrilix.FavoriteViewModelProvider;
import app.myfavorite.model.FavoriteSelections;
import app.myfavorite.model.MarketSelections;
import app.myfavorite.model.PendingSelections;
import app.myfavorite.model.ValueHolder;
import app.myfavorite.ui.MyFavoriteListFragment;
import app.myfavorite.ui.MyFavoriteTabArgs;

import com.google.android.material.tabs.TabLayout;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.myfavorite.widget.BottomLayout;
import com.elnetia.plugin.elmelio.data.FavoriteTournament;
import com.elnetia.plugin.elmelio.data.MyFavoriteSport;
import com.elnetia.plugin.elmelio.data.MySelectedMarket;

import java.util.ArrayList;
import java.util.List;

import ui.pager.TabPagerAdapter;

public class MyFavoriteTabBaseFragment extends AssetsAwareFragment implements BottomLayout.BottomLayoutListener {

    private BottomLayout bottomLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LoadingViewNew loadingView;
    /**
     * Filled from the first non-empty load and kept after that; tab positions and selectedIndex
     * index into it.
     */
    private List<MyFavoriteSport> sportList;
    private MyFavoriteTypeEnum favoriteType;
    /**
     * Button label from the arguments; null or empty leaves the bottom bar's default text.
     */
    private String nextLabel = null;
    /**
     * Position of the selected tab, used as an index into sportList by the title updates,
     * clearSelections and showRemovedToast.
     */
    private int selectedIndex = 0;
    /**
     * True between a loading action result and the next value or error result, and submit is
     * blocked meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Set by a loading state so that only the following result notifies the listener, and only
     * once.
     */
    private boolean pendingUpdate = false;
    private BaseFavoriteViewModel viewModel;
    private FavoriteTypeListener listener;

    /**
     * get team names
     * @return team names
     */
    private List<String> getTeamNames(){
        // Builds one title per sport and appends the tournament count when it is positive:
        // "Football" with 3 tournaments becomes "Football (3)", and with 0 it stays "Football".
        // Returns an empty list when sportList is null.
        List<String> names = new ArrayList<>();
        if(sportList != null){
            for(MyFavoriteSport sport : sportList){
                String name = sport.name;
                if(MyFavoriteManager.getSportTournamentCount(sport.id) > 0){
                    name += " (" + MyFavoriteManager.getSportTournamentCount(sport.id)+ ")";
                }
                names.add(name);
            }
        }
        return  names;
    }

    /**
     * get market names
     * @return market names
     */
    private List<String> getMarketNames(){
        // Same shape as getTeamNames, but the count comes from getMarketCount: "Tennis" with 2
        // markets becomes "Tennis (2)".
        List<String> names = new ArrayList<>();
        if(sportList != null){
            for(MyFavoriteSport sport : sportList){
                String name = sport.name;
                if(MyFavoriteManager.getMarketCount(sport.id) > 0){
                    name += " (" + MyFavoriteManager.getMarketCount(sport.id)+ ")";
                }
                names.add(name);
            }
        }
        return  names;
    }

    /**
     * create tabs
     */
    private void setupTabs() {
        // Clears the existing tabs, because this runs from onCreateView and again once the sports
        // load.
        tabLayout.removeAllTabs();

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // SPORT gets a single page with a blank title. LEAGUE and MARKET get one page per sport,
        // with titles in the same order, so title i matches page i and sportList entry i. Any
        // other type leaves both lists empty, and before the sports load LEAGUE and MARKET produce
        // no pages.
        switch (favoriteType) {
            case SPORT:
                Fragment fragment1 = MyFavoriteListFragment.newInstance(favoriteType);
                fragments.add(fragment1);
                titles.add(" ");
                break;
            case LEAGUE:
                titles.addAll(getTeamNames());
                if(sportList != null){
                    for(MyFavoriteSport sport : sportList){
                        Fragment f = MyFavoriteListFragment.newInstance(favoriteType, sport.id);
                        fragments.add(f);
                    }
                }
                break;
            case MARKET:
                titles.addAll(getMarketNames());
                if(sportList != null){
                    for(MyFavoriteSport sport : sportList){
                        Fragment f = MyFavoriteListFragment.newInstance(favoriteType, sport.id);
                        fragments.add(f);
                    }
                }
                break;
        }

        // The tab strip shows only with two or more titles, so SPORT's single blank title hides
        // it.
        if (titles.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        // The pages go through the child fragment manager, so this fragment owns them;
        // setupWithViewPager, called in initViews, fills the tabs from the adapter's titles.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, titles));
    }

    /**
     * init views
     */
    private void initViews(View view) {
        bottomLayout = (BottomLayout) view.findViewById(R.id.bottom_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        // Selecting a tab syncs the page and tells the view model which sport is current. MARKET
        // dispatches SELECT_SPORT with that sport's id when the index lies within sportList,
        // LEAGUE passes the index to selectSportIndex, and SPORT sends nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedIndex = tab.getPosition();
                viewPager.setCurrentItem(selectedIndex);
                if(favoriteType == MyFavoriteTypeEnum.MARKET){ // select sports of market
                    if(sportList != null && sportList.size() > 0 && selectedIndex < sportList.size()){
                        viewModel.dispatch(new ValueHolder<>(sportList.get(selectedIndex).id, FavoriteAction.SELECT_SPORT));
                    }
                }else if(favoriteType == MyFavoriteTypeEnum.LEAGUE){ // select a sport of tournament
                    viewModel.selectSportIndex(selectedIndex);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        bottomLayout.setCallBackListener(this);

        loadingView = (LoadingViewNew) view.findViewById(R.id.loading);

        // A non-empty label from the arguments overrides the right button text.
        if (!TextUtils.isEmpty(nextLabel)) {
            bottomLayout.setRightButtonText(nextLabel);
        }

        // For MARKET, a label equal to the "next" string is shown as the "finish" string instead.
        if(favoriteType == MyFavoriteTypeEnum.MARKET && TextUtils.equals(nextLabel, getResources().getString(R.string.common_functions__next))){
            bottomLayout.setRightButtonText(getResources().getString(R.string.common_functions__finish));
        }
    }

    /**
     * handle the loaded sports data and its loading state
     */
    private void handleSportsState(UiState state) {
        // A ValueHolder carries loaded data whose class depends on the type: the casts expect
        // FavoriteSelections for LEAGUE, MarketSelections for MARKET and PendingSelections for
        // SPORT.
        if(state instanceof app.dialog2.ValueHolder) {
            loadingView.hide();
            if(favoriteType == MyFavoriteTypeEnum.LEAGUE) {
                FavoriteSelections data = (FavoriteSelections) ((app.dialog2.ValueHolder) state).value;
                // The sport list is taken only while it is still null or empty, so later loads
                // keep the tabs and only refresh the selected tab's count. LEAGUE builds tabs only
                // when the list is non-empty, while MARKET always rebuilds them here.
                if(this.sportList ==null || this.sportList.size() <= 0) {
                    this.sportList = data.favoriteSports;
                    if (sportList.size() > 0) {
                        setupTabs();
                    }
                }
                updateLeagueTabTitle(data);
            }else if(favoriteType == MyFavoriteTypeEnum.MARKET){
                MarketSelections data = (MarketSelections) ((app.dialog2.ValueHolder) state).value;
                if(this.sportList ==null || this.sportList.size() <= 0) {
                    this.sportList = data.favoriteSports;
                    setupTabs();
                }
                updateMarketTabTitle(data);
            }else if(favoriteType == MyFavoriteTypeEnum.SPORT){
                PendingSelections fd = (PendingSelections) ((app.dialog2.ValueHolder)state).value;
                // The submit button stays enabled only while at least one id is pending.
                bottomLayout.setEnableButton(fd.ids.size()>0);
            }
        }else if(state instanceof EmptyResponse){
            loadingView.showLoading();
        }else if(state instanceof NameValue){
            loadingView.hide();
            ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_tip);
        }else {
            loadingView.hide();
            ToastUtils2.showLong(R.string.common_feedback__sorry_something_went_wrong);
        }
    }

    /**
     * observe action result of favorites
     */
    private void handleFavoriteState(UiState state) {
        // EmptyResponse marks an action in progress and arms pendingUpdate.
        if(state instanceof EmptyResponse) {
            pendingUpdate = true;
            loadingView.showLoading();
            isLoading = true;
        }else if(state instanceof app.dialog2.ValueHolder) {
            loadingView.hide();
            isLoading = false;
            // The listener fires only when a loading state came before this value, and
            // pendingUpdate is then cleared so the same action is not reported twice.
            if(listener != null && pendingUpdate){
                listener.onFavoriteTypeChanged(favoriteType);
                pendingUpdate = false;
            }
        }else if(state instanceof EmptyResponse){
            loadingView.showLoading();
            // While true, onRightButtonClick skips submit, so a second submit cannot start while one
            // is loading.
            isLoading = true;
        }else if(state instanceof NameValue){
            loadingView.hide();
            isLoading = false;
            ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_tip);
        }else if(state instanceof PlaceholderData){
            loadingView.hide();
            isLoading = false;
            if(favoriteType == MyFavoriteTypeEnum.LEAGUE &&
                    (sportList != null) && (sportList.size() == 0)){
                loadingView.showMessage(getResources().getString(R.string.my_favourites_settings__no_league));
                if(!TextUtils.equals(nextLabel, getResources().getString(R.string.common_functions__next))){
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the type under "favorite_type", which onCreate reads back, and an empty "next" value;
     * an empty label fails the isEmpty check in initViews, so the right button keeps its default
     * text.
     */
    public static MyFavoriteTabBaseFragment newInstance(MyFavoriteTypeEnum favoriteTypeEnum){
        MyFavoriteTabBaseFragment fragment = new MyFavoriteTabBaseFragment();
        Bundle b = new Bundle();
        b.putSerializable("favorite_type", favoriteTypeEnum);
        b.putString("next", "");
        fragment.setArguments(b);
        return fragment;
    }

    private void observeViewModel() {
        viewModel.postIdle();

        // Both observers use the view lifecycle owner, so they are dropped when the view is
        // destroyed and added again with a new view without doubling up.
        viewModel.uiState.observe(getViewLifecycleOwner(), state -> handleSportsState(state));

        viewModel.actionResult.observe(
                getViewLifecycleOwner(),
                state -> handleFavoriteState(state));

        // The refresh is requested only after both observers are registered.
        viewModel.refresh();
    }

    /**
     * Implemented by a host activity that wants to hear when a favorites action finishes; attached
     * in onActivityCreated.
     */
    public interface FavoriteTypeListener{
        void onFavoriteTypeChanged(MyFavoriteTypeEnum mfte);
    }

    private void showRemovedToast(MyFavoriteTypeEnum fte) {
        // Runs before clearSelections dispatches CLEAR, so the toast shows only when there is
        // something to remove: for SPORT when any favorite sport exists, for LEAGUE when the
        // selected sport has tournaments. Other types never show it. With no valid selection,
        // sportId stays null.
        boolean isRemoved = false;

        if(fte == MyFavoriteTypeEnum.SPORT){
            isRemoved = MyFavoriteManager.hasFavoriteSports();
        }else if(fte == MyFavoriteTypeEnum.LEAGUE){
            String sportId = null;
            if(sportList != null && sportList.size() > 0 && selectedIndex < sportList.size()){
                sportId = sportList.get(selectedIndex).id;
            }
            List<FavoriteTournament> t = MyFavoriteManager.getSportTournaments(sportId);
            isRemoved = t != null && t.size() > 0;
        }

        if(isRemoved){
            app.favorites.ToastUtils2.showResToast(fte==MyFavoriteTypeEnum.SPORT?R.string.my_favourites_settings__leagues_and_teams_removed:R.string.my_favourites_settings__teams_from_this_league_removed,
                    0);
        }
    }


    /**
     * Updates only the selected tab. The count comes from data.counts for that sport's id when
     * selectedIds is non-null: "Basketball" with 4 becomes "Basketball (4)", and with 0 it stays
     * plain. Any exception, such as a missing count or an index outside the tabs, leaves the title
     * unchanged.
     */
    private void updateLeagueTabTitle(FavoriteSelections data) {
        try{
            int tabCount = 0;
            if(data.selectedIds!=null){
                tabCount = data.counts.get(sportList.get(selectedIndex).id);
            }

            String tabTitle = sportList.get(selectedIndex).name;
            if(tabCount>0){
                tabTitle+=" ("+tabCount+")";
            }
            tabLayout.getTabAt(selectedIndex).setText(tabTitle);
        }catch (Exception e ){

        }
    }

    /**
     * The count is the size of the selected sport's marketIds in selectedMarkets; a missing entry
     * or list counts as 0 and gives a plain title.
     */
    private void updateMarketTabTitle(MarketSelections data) {
        try{
            int tabCount = 0;
            MySelectedMarket marketData = data.selectedMarkets!=null? data.selectedMarkets.get(sportList.get(selectedIndex).id):null;
            if(marketData!= null && marketData.marketIds != null){
                tabCount = marketData.marketIds.size();
            }

            String tabTitle = sportList.get(selectedIndex).name;
            if(tabCount>0){
                tabTitle+=" ("+tabCount+")";
            }
            tabLayout.getTabAt(selectedIndex).setText(tabTitle);
        }catch (Exception e ){

        }
    }

    /**
     * Dispatches CLEAR with the selected sport's id, or with null when sportList is absent or
     * selectedIndex falls outside it, as for SPORT, whose list is never set.
     */
    private void clearSelections() {
        if(viewModel != null) {
            String sportId = null;
            if(sportList != null && sportList.size() > 0 && selectedIndex < sportList.size()){
                sportId = sportList.get(selectedIndex).id;
            }
            viewModel.dispatch(new ValueHolder<>(sportId, FavoriteAction.CLEAR));
        }
    }

    /**
     * done click
     */
    @Override
    public void onLeftButtonClick() {
        // The toast check reads the current favorites, so it has to run before CLEAR is
        // dispatched.
        showRemovedToast(favoriteType);
        clearSelections();
    }

    @Override
    public void onRightButtonClick(){
        // Without a view model nothing is submitted.
        if(!isLoading && viewModel != null){
            viewModel.submit();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a host that implements FavoriteTypeListener is notified; otherwise listener stays
        // null and results are not forwarded.
        if (getActivity() instanceof MyFavoriteTabBaseFragment.FavoriteTypeListener) {
            listener = (MyFavoriteTabBaseFragment.FavoriteTypeListener)getActivity();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type must be read before the view model is requested, since the provider looks it up
        // by type; without arguments favoriteType stays null.
        if(getArguments() != null){
            favoriteType = (MyFavoriteTypeEnum) getArguments().getSerializable("favorite_type");

            MyFavoriteTabArgs item = MyFavoriteTabArgs.fromBundle(getArguments());
            if (item != null) {
                nextLabel = item.getNext();
            }
        }
        //init viewModel which the scope is activity
        viewModel = FavoriteViewModelProvider.getViewModel(requireActivity(), favoriteType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_favorite_tab_base, container, false);
        // The views must be found before setupTabs uses tabLayout and viewPager.
        initViews(view);
        setupTabs();

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observation starts only once the view exists, because the observers use
        // getViewLifecycleOwner.
        observeViewModel();
    }

}
