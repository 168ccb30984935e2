/*
 * Hosts `ScheduleFragment` in the frame container and forwards the `DEFAULT_SPORT_ID` intent extra
 * to it as a fragment argument. The back button closes the screen, and the home button navigates
 * to the home destination through the service locator.
 */
package com.elnetia.plugin.elmelio.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;

import com.elnetia.plugin.elmelio.fragments.ScheduleFragment;
import app.gift.navigation.Destination;
import app.util.ServiceLocator;
import route.RouteFactory;

public class ScheduleActivity extends BaseActivity2 implements View.OnClickListener {

    private Fragment contentFragment;

    /**
     * Static so it can serve as a method reference; the clicked view is ignored.
     */
    private static void openHome(View v) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.goback) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_schedule);

        findViewById(R.id.goback).setOnClickListener(this);
        findViewById(com.appsflyer.R.id.home).setOnClickListener(ScheduleActivity::openHome);

        // Added only on first creation; after recreation the fragment manager restores the
        // fragment itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // Copied under the same key; a missing extra becomes a null argument.
            args.putString("DEFAULT_SPORT_ID", getIntent().getStringExtra("DEFAULT_SPORT_ID"));
            contentFragment = new ScheduleFragment();
            contentFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame, contentFragment)
                    .commit();
        }
    }

}
