/*
 * Shows a loyalty tier upgrade dialog as a full-screen activity. start reads an int tier from a
 * JSON payload and passes it as an extra; onCreate maps it back to a LoyaltyTier and hands it to
 * the Compose dialog. The dialog's action routes to the gifts destination through the injected
 * router and then finishes.
 */
package com.dorrimex.android.platform.features.loyalty.upgradedialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import dd.LoyaltyTier
import di.Injectable
import app.gift.navigation.Destination
import app.util.Router
import javax.inject.Inject
import org.json.JSONObject
import route.RouteFactory

@AndroidEntryPoint
class LoyaltyUpgradeActivity : Hilt_LoyaltyUpgradeActivity(), Injectable {

    @Inject
    lateinit var iRouter: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as 0, and any int that matches no LoyaltyTier value falls back to
        // TIER_0.
        val tier = intent.getIntExtra("tier", 0)
            .let {
                LoyaltyTier.all().find { lyt ->
                    lyt.value == it
                } ?: LoyaltyTier.TIER_0
            }

        setContent {
            LoyaltyUpgradeDialog(
                tier,
                onClose = { finish() },
                onAction = {
                    iRouter.navigate(RouteFactory.create(Destination.ME_GIFTS))
                    finish()
                })
        }
    }

    override fun onStart() {
        super.onStart()
        // Set on every start so the window fills the screen instead of keeping its default size.
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, data: JSONObject) {
            // Any exception from a missing "data" object or a non-numeric "tier" becomes null,
            // which drops the payload instead of crashing. A numeric string such as "3" still
            // reads as 3.
            val nextTier = runCatching {
                data.getJSONObject("data").getInt("tier")
            }.getOrNull()
            // Only launch when the payload carries a readable tier
            if (nextTier != null) {
                context.startActivity(Intent(context, LoyaltyUpgradeActivity::class.java).apply {
                    putExtra("tier", nextTier)
                })
            }
        }
    }
}
