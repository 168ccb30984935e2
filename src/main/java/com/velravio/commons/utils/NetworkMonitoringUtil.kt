/*
 * Tracks whether the device has a Wi-Fi or cellular network and writes the result into the shared
 * NetworkStateManager. registerNetworkCallbackEvents starts push updates through
 * connectionCallback, checkNetworkState takes a one-off reading, and
 * unregisterNetworkCallbackEvents stops the updates. resetAllStates clears the shared state and
 * drops every reference, so later calls on this instance do nothing.
 */
package com.velravio.commons.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.velravio.commons.models.NetworkStateManager

class NetworkMonitoringUtil(context: Context) {
    val TAG = "NetworkMonitoringUtil"
    private var connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var networkStateManager: NetworkStateManager? = NetworkStateManager.getInstance()
    /**
     * Transports added to one request are combined as alternatives, so a network on either Wi-Fi
     * or cellular matches.
     */
    private var networkRequest: NetworkRequest? = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
    fun unregisterNetworkCallbackEvents() {
        try {
            // Errors are swallowed, for example when the callback was never registered.
            connectivityManager?.unregisterNetworkCallback(connectionCallback)
        } catch (e: Exception) {
        }
    }
    fun registerNetworkCallbackEvents() {
        try {
            networkRequest?.let { networkRequest ->
                connectivityManager?.registerNetworkCallback(networkRequest, connectionCallback)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Availability is reported per network: a loss sets the status to false even if another
     * matching network is still up.
     */
    private val connectionCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            networkStateManager?.setNetworkConnectivityStatus(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            networkStateManager?.setNetworkConnectivityStatus(false)
        }
    }
    /**
     * Clears the manager's state before dropping the reference; after this the null-safe calls
     * elsewhere make every method a no-op.
     */
    fun resetAllStates() {
        networkStateManager?.resetInstance()
        networkRequest = null
        connectivityManager = null
        networkStateManager = null
    }
    fun checkNetworkState() {
        try {
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            // No active network counts as disconnected, just like one that exists but is not
            // connected.
            networkStateManager?.setNetworkConnectivityStatus(activeNetworkInfo != null && activeNetworkInfo.isConnected)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
