/*
 * Turns a Destination plus optional query pairs into a deep-link Uri with RouteFactory, then hands
 * it to the router from ServiceLocator, whose boolean is returned unchanged.
 */
package app.gift.navigation

import android.net.Uri
import android.os.Bundle
import android.util.Pair

import app.util.ServiceLocator

import app.deeplink.RouteFactory

class DeepLinkNavigator : GiftOpener {
    override fun open(
        destination: Destination,
        uriQueryParameters: Array<Pair<String, String>>?,
        options: Bundle?
    ): Boolean = dispatchUri(RouteFactory.getDeepLinkUri(destination, uriQueryParameters), options)

    /**
     * Public, so callers that already hold a Uri can skip building one.
     */
    fun dispatchUri(uri: Uri, options: Bundle?): Boolean {
        return ServiceLocator.getRouter().route(uri, options)
    }
}
