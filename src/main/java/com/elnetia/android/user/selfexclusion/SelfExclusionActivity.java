/*
 * Hosts the self-exclusion screens in a navigation host and adds custom back and home icons.
 * onCreate looks up the host, installs the graph built by SelfExclusionNavGraph and wires both
 * icons. The back icon either steps back one screen or leaves the flow, depending on the current
 * destination. The home icon asks the service locator's navigation service to open the home route.
 */
package com.elnetia.android.user.selfexclusion;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.navigation.fragment.NavHostFragment;

import app.gift.navigation.Destination;
import app.util.ServiceLocator;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;

import route.RouteFactory;

import androidx.navigation.NavController;

public class SelfExclusionActivity extends BaseActivity2
    implements View.OnClickListener {

    /**
     * Stays null if the host fragment is not found, and then the back icon does nothing.
     */
    private NavController navigator;

    private static void onHomeClick(View view) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_icon) {
            if (navigator != null) {
                if (navigator.getCurrentDestination() != null) {
                    int id = navigator.getCurrentDestination().getId();

                    // Setup and confirm screens go one step back, any other screen returns to the intro
                    if (id == R.id.selfExclusionSetupFragment
                            || id == R.id.selfExclusionConfirmFragment) {
                        navigator.popBackStack();
                    } else {
                        // On the intro or any other screen, this pops up to and including the
                        // intro and then runs the normal back handling to leave the flow.
                        navigator.popBackStack(R.id.selfExclusionIntroFragment, true);
                        onBackPressed();
                    }

                } else {
                    // Without a current destination, the back icon goes up, and the activity
                    // closes when there is nothing to go up to.
                    if (!navigator.navigateUp()) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_exclusion);
        ImageButton backBtn = findViewById(R.id.back_icon);
        backBtn.setOnClickListener(this);

        // The host is looked up by the selfExclusionIntroFragment id, so the layout has to give
        // the host that id.
        NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.selfExclusionIntroFragment);

        if (fragment != null) {
            navigator = fragment.getNavController();
            navigator.setGraph(SelfExclusionNavGraph.create(navigator));
        }

        findViewById(com.appsflyer.R.id.home).setOnClickListener(SelfExclusionActivity::onHomeClick);
    }
}
