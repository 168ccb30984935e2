/*
 * Classifies the device's connectivity as mobile, other, no internet or unknown. getNetworkState
 * uses the capabilities of the active network on API 28 and above, and the deprecated NetworkInfo
 * scan below that. If the capabilities path throws, it falls back to the scan, and if the scan
 * throws too, the result is UNKNOWN.
 */
package app.util

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getStateFromCapabilities(connectivityManager: ConnectivityManager): NetworkType {
        return try {
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

            // Null capabilities, or a network without the internet capability, yields NO_INTERNET,
            // and cellular transport marks the connection as mobile.
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    NetworkType.CONNECTED_MOBILE
                } else {
                    NetworkType.CONNECTED_OTHERS
                }
            } else {
                NetworkType.NO_INTERNET
            }
        } catch (e: Exception) {
            // Fall back to scanning every known network
            getStateLegacy(connectivityManager)
        }
    }

    @Suppress("DEPRECATION")
    private fun getStateLegacy(connectivityManager: ConnectivityManager): NetworkType {
        return try {
            val networks = connectivityManager.allNetworks
            // The first connected network in allNetworks decides the result, so when several are
            // connected, their order picks mobile or other.
            for (network in networks) {
                val info = connectivityManager.getNetworkInfo(network)
                if (info != null && info.isConnected) {
                    return if (info.type == ConnectivityManager.TYPE_MOBILE) {
                        NetworkType.CONNECTED_MOBILE
                    } else {
                        NetworkType.CONNECTED_OTHERS
                    }
                }
            }
            NetworkType.NO_INTERNET
        } catch (e: Exception) {
            NetworkType.UNKNOWN
        }
    }

    @JvmStatic
    fun getNetworkState(context: Context): NetworkType {
        // A missing connectivity service gives UNKNOWN rather than NO_INTERNET.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return NetworkType.UNKNOWN

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getStateFromCapabilities(cm)
        } else {
            getStateLegacy(cm)
        }
    }

    @JvmStatic
    fun hasInternet(context: Context): Boolean {
        // Only a definite NO_INTERNET returns false, so UNKNOWN counts as having internet.
        return getNetworkState(context) != NetworkType.NO_INTERNET
    }
}
