/*
 * Hosts the editor for one favorite category. start puts a MyFavoriteTypeEnum under
 * "favorite_type", and onCreate reads it back. The title and back button are then set, and
 * loadFragment places the matching fragment in main_frame. Fragments report back through the
 * listener interfaces: a saved change shows a toast, and a selection updates favoriteType and the
 * title.
 */
package com.elnetia.plugin.myfavorite.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.plugin.myfavorite.fragment.MyFavoriteTabBaseFragment;
import com.elnetia.plugin.myfavorite.fragment.MyOddsRangeFragment;
import com.elnetia.plugin.myfavorite.fragment.MyStakeFragment;
import com.elnetia.plugin.myfavorite.fragment.MyTeamFragment;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;

import app.favorites.ToastUtils2;

/**
 * Activity according to a favorite type
 */
public class MyFavoriteBaseActivity extends BaseActivity2 implements MyStakeFragment.FavoriteTypeListener,
        MyOddsRangeFragment.OddsRangeListener,
        MyFavoriteTabBaseFragment.FavoriteTypeListener,
        MyTeamFragment.OnFavoriteChangedListener,
        IRequireAccount {

    /**
     * Read from the intent in onCreate before any switch on it runs; onFavoriteTypeSelected can
     * replace it later.
     */
    private MyFavoriteTypeEnum favoriteType;

    /**
     * SPORT and any type without a case, such as NONE or TEAM, keep the sports title; for example,
     * LEAGUE yields the leagues string.
     */
    private int getTitleResId(MyFavoriteTypeEnum favoriteType) {
        int titleResId = R.string.my_favourites_settings__my_sports;
        switch (favoriteType) {
            case LEAGUE:
                titleResId = R.string.my_favourites_settings__my_leagues;
                break;
            case MARKET:
                titleResId = R.string.my_favourites_settings__my_markets;
                break;
            case MY_ODDS_RANGE:
                titleResId = R.string.wap_setting__my_odds_range;
                break;
            case DEFAULT_STAKE:
                titleResId = R.string.wap_setting__my_stakes;
                break;
            case QUICK_ADD_STAKE:
                titleResId = R.string.wap_setting__my_quick_add_stake;
                break;
        }
        return titleResId;
    }

    private void setupBackButton() {
        ImageView backBtn = (ImageView) findViewById(R.id.go_back);
        // The title is set here from the type read in onCreate, before loadFragment runs.
        updateTitle(favoriteType);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The key must match the one onCreate reads; the enum travels as a Serializable extra.
     */
    public static void start(Activity activity, MyFavoriteTypeEnum type) {
        Intent starter = new Intent(activity, MyFavoriteBaseActivity.class);
        starter.putExtra("favorite_type", type);
        activity.startActivity(starter);
    }

    private void updateTitle(MyFavoriteTypeEnum favoriteType) {
        TextView titleView = (TextView) findViewById(com.appsflyer.R.id.title);
        titleView.setText(getTitleResId(favoriteType));
    }

    private void loadFragment() {
        // TEAM and SEARCH_TEAM have no case, so fragment stays null and nothing is attached; NONE
        // closes the screen instead.
        AssetsAwareFragment fragment = null;
        switch (favoriteType) {
            case SPORT:
            case LEAGUE:
            case MARKET:
                fragment = MyFavoriteTabBaseFragment.newInstance(favoriteType);
                break;
            case MY_ODDS_RANGE:
                fragment = MyOddsRangeFragment.newInstance();
                break;
            case QUICK_ADD_STAKE:
            case DEFAULT_STAKE:
                fragment = MyStakeFragment.newInstance(favoriteType);
                break;
            case NONE:
                finish();
                break;
        }
        if (fragment != null) {
            // commitAllowingStateLoss does not throw if state was already saved, but then the
            // change can be lost when the activity is restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onFavoriteTypeChanged(MyFavoriteTypeEnum favoriteType) {
        // Only a SPORT save refreshes the account's selected sports; every save shows the saved
        // toast.
        if (favoriteType == MyFavoriteTypeEnum.SPORT) {
            AccountHelper.getInstance().refreshMyFavoriteSelectedSports();
        }
        ToastUtils2.showResToast(R.string.my_favourites_settings__saved_toast, 0);
    }

    @Override
    public void onFavoriteTypeSelected(MyFavoriteTypeEnum favoriteType) {
        // Only the field and title change; the fragment on screen stays.
        this.favoriteType = favoriteType;
        updateTitle(favoriteType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite_base);

        favoriteType = (MyFavoriteTypeEnum) getIntent().getSerializableExtra("favorite_type");

        // setupBackButton and loadFragment both read favoriteType, so it must be taken from the
        // intent first.
        setupBackButton();
        loadFragment();
    }
}
