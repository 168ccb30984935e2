package launcher

import android.app.Activity
import android.content.Intent
import app.gift.navigation.Destination
import com.elnetia.plugin.elmelio.data.BookingData
import com.elnetia.plugin.share.activities.ShareActivity
import sharing.ShareParams

/** Opens the share screen for a booking: its code, and its link (or the sharer's personal page). */
class ShareLauncher private constructor() {
    fun launch(activity: Activity, booking: BookingData, destination: Destination, params: ShareParams) {
        if (destination != Destination.SHARE) return
        val intent = Intent(activity, ShareActivity::class.java)
            .putExtra("shareCode", booking.shareCode)
            .putExtra("linkUrl", params.personalPageUrl ?: booking.shareURL)
        activity.startActivity(intent)
    }

    companion object {
        @JvmField
        val instance = ShareLauncher()
    }
}
