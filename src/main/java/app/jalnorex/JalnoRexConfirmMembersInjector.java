package app.jalnorex;

import app.route.RouteFactory;

public final class JalnoRexConfirmMembersInjector implements ps.a_2<JalnoRexConfirmFragment> {

    /**
     * Sets the fragment's routeFactory field directly, so that field must not be private.
     */
    public static void injectDependency(JalnoRexConfirmFragment fragment, RouteFactory routeFactory) {
        fragment.routeFactory = routeFactory;
    }
}
