/*
 * Singleton action that builds a route for ME_TRANSACTIONS and hands it to the shared Router
 * instance.
 */
package com.elnetia.android.brimetix

import app.gift.navigation.Destination
import app.util.Router
import route.RouteFactory

internal object MeTransactionsNavigator : () -> Unit {
    override fun invoke() {
        Router.getInstance().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS))
    }
}
