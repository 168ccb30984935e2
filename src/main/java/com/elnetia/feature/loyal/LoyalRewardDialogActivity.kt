/*
 * Opens a reward dialog activity from a JSON payload and passes the count through the Intent. The
 * dialog's positive button opens the loyalty destination through the injected Router; both buttons
 * finish the activity.
 */
package com.elnetia.feature.loyal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import loyaltydialog.RewardDialog
import org.json.JSONObject
import router.Destination
import router.Router

@AndroidEntryPoint
class LoyalRewardDialogActivity : Hilt_LoyalRewardDialogActivity() {
    companion object {
        private const val KEY_REWARD_COUNT = "KEY_REWARD_COUNT"

        @JvmStatic
        fun showReward(context: Context, data: JSONObject) {
            // Returns null if the "data" object or its "size" int is missing, and then no activity
            // starts. For example, {"data":{"size":3}} launches the dialog with 3, and a size of 0
            // still launches it.
            runCatching {
                data.getJSONObject("data").getInt("size")
            }.getOrNull()?.let {
                val intent = Intent(context, LoyalRewardDialogActivity::class.java)
                intent.putExtra(KEY_REWARD_COUNT, it)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Hilt fills this field during super.onCreate, so it is ready before the click lambdas can
     * run.
     */
    @Inject
    lateinit var iRouter: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the extra is absent, such as when the activity is started without
        // showReward.
        val rewardCount = intent.getIntExtra(KEY_REWARD_COUNT, 0)
        setContent {
            RewardDialog(
                couponCount = rewardCount,
                onPositiveClick = {
                    iRouter.open(Destination.LOYALTY)
                    finish()
                },
                onDismiss = {
                    finish()
                }
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Let the dialog window fill the whole screen
        window?.setLayout(-1, -1)
    }
}
