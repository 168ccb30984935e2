/*
 * Builds a plain list of TextViews from PixViewModel.pendingStateFlow. Loading shows the spinner;
 * failure hides it and keeps the old rows; success rebuilds the rows. The launch type changes only
 * the title. The filter extra decides whether Pix pending items are fetched: a missing filter
 * counts as Pix only, and a filter without Pix starts no fetch from here.
 */
package com.elnetia.android.brimetix.velrivio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import app.deposit2.ChannelType
import app.util.AmountFormatter
import com.dorrimex.android.common.util.Result
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.brimetix.BrimeTixBaseActivity
import com.elnetia.android.brimetix.viewmodel.PixViewModel
import com.elnetia.android.gp.R

/**
 * The pending deposit orders of the channels in the filter (Pix), opened either to view them or
 * to pay a pending order again.
 */
class DepositHistoryDetailActivity : BrimeTixBaseActivity() {

    private val pixViewModel: PixViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deposit_history_detail)
        // Any launch type other than LAUNCH_PIX_PAY_MORE gets the pending-orders title.
        val launchType = intent.getIntExtra(EXTRA_LAUNCH_TYPE, LAUNCH_VIEW_ORDERS)
        requireViewById<TextView>(R.id.deposit_history_title).setText(
            if (launchType == LAUNCH_PIX_PAY_MORE) R.string.pix_payment__pay_pending_order
            else R.string.pix_payment__pending_orders
        )
        val list = requireViewById<LinearLayout>(R.id.deposit_history_list)
        val filter = intent.getIntArrayExtra(EXTRA_FILTER) ?: intArrayOf(FILTER_ENUM_PIX)

        // collectIn pauses collection while the activity is below started and ends it with the
        // activity.
        pixViewModel.pendingStateFlow.collectIn(this) { result ->
            when (result) {
                is Result.Loading -> showLoading()
                is Result.Failure -> hideLoading()
                is Result.Success -> {
                    hideLoading()
                    // Clearing first keeps repeated successes from stacking duplicate rows.
                    list.removeAllViews()
                    if (result.data.isEmpty()) {
                        list.addView(TextView(this).apply { setText(R.string.pix_payment__no_pending_orders) })
                    }
                    result.data.forEach { item ->
                        list.addView(TextView(this).apply {
                            // Each row shows the order number, or the trade id when it is null, or
                            // an empty string when both are missing.
                            text = getString(
                                R.string.pix_payment__order_vorder_vamount,
                                item.orderNo ?: item.tradeId.orEmpty(),
                                AmountFormatter.format(item.amount),
                            )
                        })
                    }
                }
            }
        }
        if (FILTER_ENUM_PIX in filter) {
            // A null user id is sent as an empty string.
            pixViewModel.fetchPendingItems(ChannelType.PIX.code, AccountHelper.getInstance().userId ?: "")
        }
    }

    companion object {
        const val LAUNCH_VIEW_ORDERS = 0
        const val LAUNCH_PIX_PAY_MORE = 1
        const val FILTER_ENUM_PIX = 1

        private const val EXTRA_LAUNCH_TYPE = "launch_type"
        private const val EXTRA_FILTER = "filter"

        /**
         * Sends the Set as an IntArray; onCreate tests it only for membership.
         */
        fun open(activity: Activity, launchType: Int, filter: Set<Int>) {
            activity.startActivity(
                Intent(activity, DepositHistoryDetailActivity::class.java)
                    .putExtra(EXTRA_LAUNCH_TYPE, launchType)
                    .putExtra(EXTRA_FILTER, filter.toIntArray()),
            )
        }
    }
}
