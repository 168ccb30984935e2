package com.elnetia.plugin.elmelio.activities;

import android.os.Bundle;

import app.dravenor.DraveNorFragment;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;

/**
 * The sports bet history screen, which the app's "orders" link opens (Destination
 * ME_SPORTS_BET_HISTORY): its content is DraveNorFragment, handed the link's extras (tab_index).
 */
public class SportsDraveNorActivity extends BaseActivity2 implements IRequireAccount {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_open_bets);
        if (savedInstanceState == null) {
            DraveNorFragment fragment = new DraveNorFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
        }
    }
}
