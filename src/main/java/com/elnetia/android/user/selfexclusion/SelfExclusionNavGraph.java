/*
 * create() builds in code the graph a navigation XML file would declare, taking both navigators
 * from the controller's provider so the destinations belong to that controller. Each action is
 * stored on its source destination, so action_intro_to_setup resolves only while the intro is
 * current and action_setup_to_confirm only from the setup. The confirmation has no outgoing
 * action.
 */
package com.elnetia.android.user.selfexclusion;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;

import com.elnetia.android.gp.R;

/**
 * The self-exclusion flow's navigation graph: the intro (start), the period set-up, then the
 * confirmation, joined by the actions the fragments navigate by (action_intro_to_setup,
 * action_setup_to_confirm).
 */
final class SelfExclusionNavGraph {
    private SelfExclusionNavGraph() {
    }

    static NavGraph create(NavController controller) {
        NavigatorProvider provider = controller.getNavigatorProvider();
        FragmentNavigator fragments = provider.getNavigator(FragmentNavigator.class);
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        FragmentNavigator.Destination intro = destination(fragments, R.id.selfExclusionIntroFragment, SelfExclusionIntroFragment.class);
        intro.putAction(R.id.action_intro_to_setup, new NavAction(R.id.selfExclusionSetupFragment));
        FragmentNavigator.Destination setup = destination(fragments, R.id.selfExclusionSetupFragment, SelfExclusionSetupFragment.class);
        setup.putAction(R.id.action_setup_to_confirm, new NavAction(R.id.selfExclusionConfirmFragment));
        graph.addDestination(intro);
        graph.addDestination(setup);
        graph.addDestination(destination(fragments, R.id.selfExclusionConfirmFragment, SelfExclusionConfirmFragment.class));
        // The start id matches the intro added above, so the controller opens the graph there.
        graph.setStartDestination(R.id.selfExclusionIntroFragment);
        return graph;
    }

    private static FragmentNavigator.Destination destination(FragmentNavigator navigator, int id, Class<?> fragment) {
        FragmentNavigator.Destination destination = new FragmentNavigator.Destination(navigator);
        destination.setId(id);
        // FragmentNavigator instantiates destinations from this class name, so it must be the
        // fragment's full binary name, which Class.getName() gives.
        destination.setClassName(fragment.getName());
        return destination;
    }
}
