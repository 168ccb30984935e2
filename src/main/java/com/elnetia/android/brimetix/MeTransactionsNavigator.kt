package com.elnetia.android.brimetix

import destination.Destination
import navigation.Navigator
import route.Route

/**
 * Stateless singleton callback; every call navigates to ME_TRANSACTIONS through the shared
 * Navigator.
 */
internal object MeTransactionsNavigator : () -> Unit {
    override fun invoke() {
        Navigator.getInstance().navigate(Route.of(Destination.ME_TRANSACTIONS))
    }
}
