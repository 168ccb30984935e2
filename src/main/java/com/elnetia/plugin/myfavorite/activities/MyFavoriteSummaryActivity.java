/*
 * Shows one summary row per favorite category: sports, leagues, teams, markets, odds range and
 * default stake. Tapping a row opens its editor: MyTeamActivity for teams, MyFavoriteBaseActivity
 * with the row's type for the rest. LiveData texts from a WelriLixViewModel fill the row
 * descriptions. onCreate asks AccountHelper to fetch favorites when an account exists. The "from"
 * intent extra decides whether the view-favorites button goes back or opens the pre-match screen.
 */
package com.elnetia.plugin.myfavorite.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.myfavorite.widget.MyFavoriteSummaryItem;

import app.favorites.MyFavoriteManager;
import app.welrilix.WelriLixViewModel;

public class MyFavoriteSummaryActivity extends BaseActivity2 implements IRequireAccount {

    /**
     * Null when the launcher passed no "from" extra; it is read only in onViewFavoriteClicked.
     */
    private String fromSource = null;

    private MyFavoriteSummaryItem sportItem;
    private MyFavoriteSummaryItem leagueItem;
    private MyFavoriteSummaryItem teamItem;
    private MyFavoriteSummaryItem marketItem;
    private MyFavoriteSummaryItem oddsItem;
    private MyFavoriteSummaryItem stakeItem;
    private TextView viewFavoriteText;

    /**
     * Null until observeViewModel runs, which is why onDestroy checks it.
     */
    private WelriLixViewModel viewModel;

    private void observeViewModel() {
        // Built directly rather than through ViewModelProvider, so it is not held in the
        // activity's ViewModelStore and each onCreate makes a new one.
        viewModel = new WelriLixViewModel();
        // Each observer is bound to this activity's lifecycle and writes into a row field assigned
        // in setupViews, so the rows must exist before values arrive.
        viewModel.sportsText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                sportItem.setDescription(s);
            }
        });
        viewModel.leaguesText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                leagueItem.setDescription(s);
            }
        });
        viewModel.teamsText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                teamItem.setDescription(s);
            }
        });
        viewModel.marketsText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                marketItem.setDescription(s);
            }
        });
        viewModel.oddsRangeText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                oddsItem.setDescription(s);
            }
        });
        viewModel.defaultStakeText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                stakeItem.setDescription(s);
            }
        });
    }

    private void setupTitle() {
        ((TextView)findViewById(R.id.my_favorite_title))
                .setText(R.string.my_favourites_settings__my_favourites_settings);
        // The title bar's back arrow goes through onBackPressed, so it acts like the system back
        // key.
        findViewById(R.id.goback).setOnClickListener(this::onBackClicked);
    }

    private void setupLeagueItem() {
        leagueItem = (MyFavoriteSummaryItem) findViewById(R.id.item_league);
        leagueItem.setTitle(getString(R.string.my_favourites_settings__my_leagues));
        leagueItem.setAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row passes its own type; MyFavoriteBaseActivity picks its title and
                // fragment from that type.
                MyFavoriteBaseActivity.start(MyFavoriteSummaryActivity.this, MyFavoriteTypeEnum.LEAGUE);
            }
        });
    }

    private void setupMarketItem() {
        marketItem = (MyFavoriteSummaryItem) findViewById(R.id.item_market);
        marketItem.setTitle(getString(R.string.my_favourites_settings__my_markets));
        marketItem.setAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFavoriteBaseActivity.start(MyFavoriteSummaryActivity.this, MyFavoriteTypeEnum.MARKET);
            }
        });
    }

    private void setupOddsItem() {
        oddsItem = (MyFavoriteSummaryItem) findViewById(R.id.item_odds);
        oddsItem.setTitle(getString(R.string.wap_setting__my_odds_range));
        oddsItem.setAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFavoriteBaseActivity.start(MyFavoriteSummaryActivity.this, MyFavoriteTypeEnum.MY_ODDS_RANGE);
            }
        });

    }

    private void setupSportItem() {
        sportItem = (MyFavoriteSummaryItem) findViewById(R.id.item_sport);
        sportItem.setTitle(getString(R.string.my_favourites_settings__my_sports));
        sportItem.setAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFavoriteBaseActivity.start(MyFavoriteSummaryActivity.this, MyFavoriteTypeEnum.SPORT);
            }
        });
    }

    private void setupStakeItem() {
        stakeItem = (MyFavoriteSummaryItem) findViewById(R.id.item_stake);
        stakeItem.setTitle(getString(R.string.wap_setting__my_stakes));
        stakeItem.setAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stakes row opens the DEFAULT_STAKE editor; no row here opens
                // QUICK_ADD_STAKE.
                MyFavoriteBaseActivity.start(MyFavoriteSummaryActivity.this, MyFavoriteTypeEnum.DEFAULT_STAKE);
            }
        });
    }

    private void setupTeamItem() {
        teamItem = (MyFavoriteSummaryItem) findViewById(R.id.item_team);
        teamItem.setTitle(getString(R.string.my_favourites_settings__my_teams));
        teamItem.setAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teams use their own activity, since MyFavoriteBaseActivity's fragment switch has
                // no TEAM case.
                MyTeamActivity.start(MyFavoriteSummaryActivity.this);
            }
        });
    }

    private void setupViews() {
        setupTitle();
        setupSportItem();
        setupLeagueItem();
        setupTeamItem();
        setupMarketItem();
        setupOddsItem();
        setupStakeItem();
        setupViewFavoriteButton();
    }

    private void setupViewFavoriteButton() {
        viewFavoriteText = (TextView) findViewById(R.id.view_my_favorite);
        viewFavoriteText.setOnClickListener(this::onViewFavoriteClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onViewFavoriteClicked(View view) {
        // TextUtils.equals treats two nulls as equal and null against text as unequal, so with no
        // "from" extra the else branch runs. When PreMatchMyFavoriteActivity opened this screen,
        // finishing goes back to the screen that launched it.
        if (TextUtils.equals(fromSource, PreMatchMyFavoriteActivity.class.getSimpleName())) {
            finish();
        } else {
            // Passes this class's simple name as the source tag, the same kind of tag checked
            // above.
            MyFavoriteManager.openPreMatchFrom(MyFavoriteSummaryActivity.class.getSimpleName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_summary);

        fromSource = getIntent().getStringExtra("from");

        // Views come first so the observer targets exist, and the fetch is skipped when no account
        // is signed in.
        setupViews();
        observeViewModel();
        if (AccountHelper.getInstance().getAccount() != null) {
            AccountHelper.getInstance().fetchMyFavorite();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before observeViewModel has set the field;
        // reload runs before super.onDestroy.
        if (viewModel != null) {
            viewModel.reload();
        }
        super.onDestroy();
    }
}
