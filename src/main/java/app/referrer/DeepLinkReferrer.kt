/*
 * Keeps the deep-link referrer link in memory and in its own preference file. loadReferrerLink
 * copies the stored value into memory, and saveReferrerLink updates both copies.
 */
package app.referrer

import android.content.Context
import app.util3.PreferenceStore
import com.elnetia.android.App

internal object DeepLinkReferrer {
    var referrerLink: String? = null
        private set
    /**
     * lazy means the preference store is created only on first use, through the application
     * instance.
     */
    private val store = lazy { ReferrerPreferences(App.getInstance()) }
    private val Store get() = store.value

    /**
     * Until this runs, or a save happens, referrerLink is null even if a value was stored earlier.
     */
    fun loadReferrerLink() {
        referrerLink = Store.referrerLink
    }

    fun saveReferrerLink(link: String?) {
        referrerLink = link
        Store.referrerLink = link
    }

    private class ReferrerPreferences(context: Context) :
        PreferenceStore(context, "DeepLinkRegisterReferrerPreferences") {

        var referrerLink by stringPref(null)
    }
}
