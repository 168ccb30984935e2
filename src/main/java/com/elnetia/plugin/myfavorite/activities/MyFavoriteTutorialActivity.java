/*
 * Guides a user through setting favorites one step at a time inside a Navigation graph.
 * FavoriteStepViewModel holds the step: advance turns the type just finished into the next type,
 * and back returns a step number, where 0 means the start. Its stepTitle and stepProgress fill the
 * two title views. navigateTo maps each type to a navigation action with the shared navArgs
 * bundle, and NONE ends the tutorial. A saved change shows a toast, and the tutorial moves on one
 * second later.
 */
package com.elnetia.plugin.myfavorite.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.plugin.myfavorite.fragment.MyFavoriteTabBaseFragment;
import com.elnetia.plugin.myfavorite.fragment.MyOddsRangeFragment;
import com.elnetia.plugin.myfavorite.fragment.MyStakeFragment;
import com.elnetia.plugin.myfavorite.fragment.MyTeamFragment;
import com.elnetia.plugin.myfavorite.fragment.MyTeamSearchFragment;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;

import app.favorites.MyFavoriteManager;
import app.favorites.ToastUtils2;
import app.welrilix.FavoriteStepViewModel;
import androidx.navigation.NavController;

/**
 * Step-by-step tutorial for my favorite
 */
public class MyFavoriteTutorialActivity extends BaseActivity2 implements MyStakeFragment.FavoriteTypeListener,
        MyOddsRangeFragment.OddsRangeListener,
        MyFavoriteTabBaseFragment.FavoriteTypeListener,
        MyTeamFragment.OnFavoriteChangedListener,
        MyTeamSearchFragment.SearchListener,
        IRequireAccount {

    private TextView titleView;
    private TextView subTitleView;

    private NavController navController;

    /**
     * Reused for every navigation; putSerializable overwrites "favorite_type" each time, so the
     * bundle holds the last type set.
     */
    private final Bundle navArgs = new Bundle();

    /**
     * Null when the activity was launched with start rather than startFrom.
     */
    private String fromSource = null;

    private FavoriteStepViewModel viewModel;

    /**
     * At step 0 the activity closes; otherwise the back stack pops one destination and the titles
     * show the view model's new step.
     */
    private void handleBack() {
        int step = viewModel.back();
        if (step == 0) {
            finish();
        } else {
            navController.navigateUp();
            updateTitles();
        }
    }

    private void setupListeners() {
        ImageView goBack = (ImageView) findViewById(R.id.go_back);
        goBack.setOnClickListener(this::onBackButtonClicked);
        ImageView closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(this::onCloseClicked);
        titleView = (TextView) findViewById(com.appsflyer.R.id.title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        // This reads viewModel, so onCreate runs setupViewModel before setupListeners.
        updateTitles();
    }

    private void onBackButtonClicked(View view) {
        handleBack();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onFavoriteTypeSelected2(MyFavoriteTypeEnum type) {
        MyFavoriteTypeEnum nextType = viewModel.advance(type);
        navigateTo(nextType);
        updateTitles();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, MyFavoriteTutorialActivity.class);
        activity.startActivity(starter);
    }

    public static void startFrom(Activity activity, String from) {
        Intent starter = new Intent(activity, MyFavoriteTutorialActivity.class);
        starter.putExtra("from", from);
        activity.startActivity(starter);
    }

    /**
     * Setup navigation host fragment
     */
    private void setupNavHost() {
        // The graph's first destination receives SPORT as its start argument.
        navArgs.putSerializable("favorite_type", MyFavoriteTypeEnum.SPORT);
        NavHostFragment navFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        navController = navFragment.getNavController();
        navController.setGraph(R.navigation.my_favorite_tutorial_nav, navArgs);
    }

    private void setupViewModel() {
        // Obtained through ViewModelProvider, so the same instance and its step come back after a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(FavoriteStepViewModel.class);
    }

    private void updateTitles() {
        titleView.setText(viewModel.stepTitle);
        subTitleView.setText(viewModel.stepProgress);
    }

    private void navigateTo(MyFavoriteTypeEnum favoriteType) {
        navArgs.putSerializable("favorite_type", favoriteType);
        // For example, if advance returns LEAGUE, the tab fragment opens with LEAGUE in navArgs;
        // MY_ODDS_RANGE, TEAM and SEARCH_TEAM navigate without arguments.
        switch (favoriteType) {
            case SPORT:
            case LEAGUE:
            case MARKET:
                navController.navigate(R.id.to_my_favorite_tab_base_fragment, navArgs);
                break;
            case MY_ODDS_RANGE:
                navController.navigate(R.id.to_my_odds_range_fragment);
                break;
            case QUICK_ADD_STAKE:
            case DEFAULT_STAKE:
                navController.navigate(R.id.to_my_stake_fragment, navArgs);
                break;
            case NONE:
                finish();
                // Pre-match opens only when the launcher passed the settings title text as "from";
                // start leaves fromSource null, so pre-match never opens then.
                if (TextUtils.equals(fromSource, getString(R.string.my_favourites_settings__my_favourites_settings))) {
                    MyFavoriteManager.openPreMatch();
                }
                break;
            case TEAM:
                navController.navigate(R.id.to_my_team_fragment);
                break;
            case SEARCH_TEAM:
                navController.navigate(R.id.to_my_team_search_fragment);
                break;
        }
    }

    @Override
    public void onSearchConfirmed() {
        // A confirmed search counts as finishing the SEARCH_TEAM step.
        MyFavoriteTypeEnum nextType = viewModel.advance(MyFavoriteTypeEnum.SEARCH_TEAM);
        navigateTo(nextType);
        updateTitles();
    }

    @Override
    public void onSearchCleared() {
        // Returns to the team list without touching the view model, so the step and titles stay as
        // they were.
        navController.navigate(R.id.search_fragment_to_my_team_fragment);
    }

    @Override
    public void onFavoriteTypeChanged(MyFavoriteTypeEnum favoriteType) {
        ToastUtils2.showResToast(R.string.my_favourites_settings__saved_toast, 0);
        // The Handler uses the calling thread's looper; the step advances after 1000 ms, so the
        // toast shows while the current step is still on screen.
        Handler h = new Handler();
        h.postDelayed(() -> onFavoriteTypeSelected2(favoriteType), 1000);
    }

    /**
     * In the tutorial a selection alone does not move the step; only onFavoriteTypeChanged does.
     */
    @Override
    public void onFavoriteTypeSelected(MyFavoriteTypeEnum favoriteType) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite_tutorial);

        fromSource = getIntent().getStringExtra("from");

        setupNavHost();
        setupViewModel();
        setupListeners();
    }
}
