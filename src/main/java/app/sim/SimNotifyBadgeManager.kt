/*
 * Keeps a notification badge for simulated mode in shared preferences. shouldShowBadge gates
 * incrementBadgeCount, which counts toward BADGE_LIMIT and turns the badge off on the last step.
 */
package app.sim

import account.AccountHelper2
import app.util.SharedPrefs
import com.elnetia.plugin.elmelio.data.sim.SimShareData

class SimNotifyBadgeManager(
    private val accountHelper: AccountHelper2
) {

    fun disableBadge() {
        if (!accountHelper.isLogin) {
            return
        }

        SharedPrefs.putBoolean("sporty_sim_notify_badge", PREF_KEY_BADGE_ENABLE, false)
    }

    fun incrementBadgeCount() {
        if (!shouldShowBadge()) {
            return
        }

        val count = SharedPrefs.getInt("sporty_sim_notify_badge", BADGE_COUNT, 0)
        // Example: a count of 4 disables the badge and stores 5. After that, shouldShowBadge
        // returns false and no further writes happen.
        if (count >= BADGE_LIMIT) {
            return
        }

        // The last counted increment turns the badge off
        if (count == BADGE_LIMIT - 1) {
            disableBadge()
        }

        SharedPrefs.putInt("sporty_sim_notify_badge", BADGE_COUNT, count + 1)
    }

    fun shouldShowBadge(): Boolean {
        // The enable flag defaults to true, so the badge shows while simulated mode is active, the
        // user is logged in and the flag has not been cleared.
        val simulatedActive = SimShareData.isSimulatedActive && accountHelper.isLogin
        val badgeEnable = simulatedActive &&
            SharedPrefs.getBoolean("sporty_sim_notify_badge", PREF_KEY_BADGE_ENABLE, true)

        return simulatedActive && badgeEnable
    }

    companion object {
        private const val PREF_KEY_BADGE_ENABLE = "PREF_KEY_BADGE_ENABLE"
        private const val BADGE_COUNT = "BADGE_COUNT"
        private const val BADGE_LIMIT = 5
    }
}
