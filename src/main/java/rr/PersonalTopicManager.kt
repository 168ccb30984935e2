package rr

import android.content.Context
import com.dorrimex.android.platform.features.loyalty.upgradedialog.LoyaltyUpgradeActivity
import com.elnetia.android.auth.AccountHelper
import com.elnetia.feature.loyal.LoyalRewardDialogActivity
import com.elnetia.ntespm.socket.MultiTopic
import com.elnetia.ntespm.socket.SocketPushManager
import com.elnetia.ntespm.socket.Subscriber
import java.lang.ref.WeakReference
import org.json.JSONObject

/** Tells whether the loyalty programme is on for the user. */
interface LoyaltyFlagProvider {
    val isLoyaltyEnabled: Boolean
}

/**
 * Keeps the user's personal loyalty push topic subscribed while the programme is on; its messages
 * ({"type": "upgrade"|"reward", "data": {...}}) open the tier-upgrade or reward dialog over the attached screen.
 */
class PersonalTopicManager : Subscriber {
    private var topic: MultiTopic? = null
    private var screen: WeakReference<LoyaltyFlagProvider>? = null

    fun attach(provider: LoyaltyFlagProvider) {
        topic?.let { SocketPushManager.getInstance().unsubscribeTopic(it, this) }
        topic = null
        screen = WeakReference(provider)
        val userId = AccountHelper.getInstance().userId
        if (provider.isLoyaltyEnabled && !userId.isNullOrEmpty()) {
            topic = MultiTopic("loyalty", userId).also { SocketPushManager.getInstance().subscribeTopic(it, this) }
        }
    }

    override fun onReceive(message: String) {
        val json = runCatching { JSONObject(message) }.getOrNull() ?: return
        val context = screen?.get() as? Context ?: return
        when (json.optString("type")) {
            "upgrade" -> LoyaltyUpgradeActivity.start(context, json)
            "reward" -> LoyalRewardDialogActivity.showReward(context, json)
        }
    }
}
