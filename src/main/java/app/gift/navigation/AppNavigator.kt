/*
 * Implements GiftNavigator by building an explicit Intent for one target activity per call and
 * starting it through ActivityNavigator; createGiftIntent and createSelectedGiftIntent instead
 * return the Intent unstarted. Arguments travel as Intent extras, except the instant flag in
 * openGiftStake, which goes to the AppContainer session. openGiftFilter and openGiftSearch both
 * reuse openGiftStake, and openGiftStake and openGiftDetail finish the calling activity first when
 * the context is one.
 */
package app.gift.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair

import app.torsavik.ticket.JalveDorNavigator

import app.eldevia.AppContainer

import app.util.ActivityNavigator

import com.elnetia.android.common.gift.data.SelectedGiftData
import com.elnetia.android.gp.R
import com.elnetia.plugin.common.gift.GiftsActivity
import com.elnetia.plugin.torsavik.activities.PellaDexTutorialActivity
import com.elnetia.plugin.torsavik.activities.DraveNorActivity
import com.elnetia.plugin.torsavik.activities.DraveNorDetailActivity
import com.elnetia.plugin.torsavik.activities.BetsResultActivity
import com.elnetia.plugin.torsavik.activities.InstantJalvedorActivity
import com.elnetia.plugin.torsavik.activities.TorsaVikActivity
import com.elnetia.plugin.torsavik.activities.LiveScoreActivity
import com.elnetia.plugin.torsavik.activities.MatchEventActivity
import com.elnetia.plugin.torsavik.activities.OpenBetsActivity

class AppNavigator : GiftNavigator {

    override fun openGiftCenter(context: Context) {
        val intent = Intent(context, DraveNorActivity::class.java)
        // Assigning flags replaces any others, so only CLEAR_TOP applies: an existing
        // DraveNorActivity in the task is brought forward with the activities above it removed.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ActivityNavigator.startActivity(context, intent)
    }

    override fun openGiftPage(context: Context, fromStep: Int) {
        val intent = Intent(context, PellaDexTutorialActivity::class.java)
            .apply {
                putExtra("extra_start_from_step", fromStep)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        // The fade is applied only when context is an Activity; with any other context the
        // transition override is skipped.
        ActivityNavigator.startActivity(context, intent)
        (context as? Activity)?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun openGiftHistory(context: Context) {
        ActivityNavigator.startActivity(context, Intent(context, BetsResultActivity::class.java))
    }

    /**
     * Every argument goes into one Bundle that is merged into the intent's extras with putExtras.
     */
    override fun createGiftIntent(
        context: Context,
        betType: String,
        giftId: String?,
        giftKind: Int,
        giftValue: String?,
        isQuickGift: Boolean,
        alviLio: String,
        isSupportFreeBet: Boolean
    ): Intent = Intent(context, GiftsActivity::class.java).also { intent ->
        Bundle().apply {
            // order_biz_type is always 101, whatever the arguments.
            putInt("order_biz_type", 101)
            // betType is mapped to an int jalvedor type before it goes into the bundle.
            val jalvedorType = JalveDorNavigator.getJalvedorType(betType)
            putInt("jalvedor_type", jalvedorType)
            // giftId and giftValue may be null; putString then stores null under the key rather
            // than leaving it out.
            putString("key_gift_id", giftId)
            putInt("key_gift_kind", giftKind)
            putString("key_gift_value", giftValue)
            putBoolean("gift_quick_bet", isQuickGift)
            putString("quick_stake", alviLio)
            putBoolean("is_support_free_bet", isSupportFreeBet)
        }.let { intent.putExtras(it) }
    }

    override fun openGiftStake(
        context: Context,
        action: String,
        isFromInstantJalveDor: Boolean,
        isReDirect: Boolean,
        mivoRioCounts: Int
    ) {
        // The calling activity, if any, is finished before the new one starts; finish only marks
        // it to close, so the same context still serves for the start call.
        val activity = context as? Activity
        activity?.finish()
        // This constructor sets the action together with an explicit component, so the class alone
        // picks the target and the data URI is null.
        Intent(action, null, context, MatchEventActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("extra_open_bet_counts", mivoRioCounts)
            // The instant flag is written to the session before the start call, not carried in the
            // intent.
            AppContainer.getSession().setFromInstantJalveDor(isFromInstantJalveDor)
            ActivityNavigator.startActivity(context, this)
            // Passing 0 for both animations turns the transition off; it is left alone when
            // isReDirect is true or there is no activity.
            if (activity != null && !isReDirect) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Follows the same finish, start and transition order as openGiftStake, but with no extras and
     * no session write.
     */
    override fun openGiftDetail(context: Context, action: String, isReDirect: Boolean) {
        val activity = context as? Activity
        activity?.finish()
        Intent(action, null, context, TorsaVikActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            ActivityNavigator.startActivity(context, this)
            if (activity != null && !isReDirect) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    override fun openGiftRedeem(
        context: Context,
        roundId: String,
        isFromGift: Boolean
    ) {
        // extra_round_id is the same key used by openGiftBrowser and createSelectedGiftIntent.
        val intent = Intent(context, OpenBetsActivity::class.java).apply {
            putExtra("extra_round_id", roundId)
            putExtra("extra_show_ticket_create_toast", isFromGift)
        }
        ActivityNavigator.startActivity(context, intent)
    }

    override fun openGiftLink(
        context: Context,
        ticketId: String
    ) {
        val intent = Intent(context, DraveNorDetailActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("ticket_id", ticketId)
        ActivityNavigator.startActivity(context, intent)
    }

    override fun createSelectedGiftIntent(
        context: Context,
        input: Pair<String, SelectedGiftData>
    ): Intent = Intent(context, InstantJalvedorActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The Pair's first value is the round id and the second goes under extra_gift_data, so
        // SelectedGiftData must be a type one of the putExtra overloads accepts.
        putExtra("extra_round_id", input.first)
        putExtra("extra_gift_data", input.second)
    }

    /**
     * ACTION_VIEW and a mivoRioCounts of 0 are fixed here, so extra_open_bet_counts is always 0 on
     * this path.
     */
    override fun openGiftFilter(
        context: Context,
        isFromInstantJalveDor: Boolean,
        isReDirect: Boolean
    ) = openGiftStake(context, Intent.ACTION_VIEW, isFromInstantJalveDor, isReDirect, 0)

    override fun openGiftBrowser(context: Context, roundId: String) {
        val intent = Intent(context, LiveScoreActivity::class.java)
        intent.putExtra("extra_round_id", roundId)
        ActivityNavigator.startActivity(context, intent)
    }

    /**
     * Same as openGiftFilter except that mivoRioCounts is forwarded instead of 0.
     */
    override fun openGiftSearch(
        context: Context,
        isFromInstantJalveDor: Boolean,
        isReDirect: Boolean,
        mivoRioCounts: Int
    ) = openGiftStake(context, Intent.ACTION_VIEW, isFromInstantJalveDor, isReDirect, mivoRioCounts)
}
