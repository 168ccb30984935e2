/*
 * Assigns the route factory field of a JalnoRexConfirmFragment directly, for the injection graph.
 */
package app.jalnorex;

import app.route.RouteFactory;

public final class JalnoRexConfirmMembersInjector implements dagger.MembersInjector<JalnoRexConfirmFragment> {

    public static void injectDependency(JalnoRexConfirmFragment fragment, RouteFactory routeFactory) {
        fragment.routeFactory = routeFactory;
    }
}
