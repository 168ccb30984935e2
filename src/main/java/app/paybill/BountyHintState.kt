/*
 * Models the two deposit bonus hints: a free-deposit threshold message and a cash-back detail
 * line. Both expose their text as a ResourceResolver, so strings are built only when Resources are
 * supplied, not when the state is created.
 */
package app.paybill

import android.content.res.Resources
import app.util.AmountFormatter
import app.util3.ResourceResolver
import app.util3.StringResourceText
import com.elnetia.android.gp.R
import java.math.BigDecimal

sealed interface BountyHintState {

    data class FreeDepositThresholdHint(
        val threshold: String,
        val currency: String,
    ) : BountyHintState {
        val hintText: ResourceResolver = object : ResourceResolver {
            override fun resolve(resources: Resources): String {
                // BigDecimal(threshold) throws NumberFormatException on non-numeric text, and
                // toLong drops any fraction, so "1500.75" is formatted from 1500.
                val formattedThreshold = AmountFormatter.format(
                    BigDecimal(threshold).toLong()
                )
                // Joins the threshold sentence, a blank-space string and the credit sentence,
                // whose second format argument is passed as an empty string.
                return resources.getString(
                    R.string.page_payment__free_deposit_for_vcurrency_threshold_or_more__KE,
                    currency,
                    formattedThreshold
                ) +
                        resources.getString(R.string.app_common__blank_space) +
                        resources.getString(
                            R.string.page_payment__elnetia_will_credit_your_charges_to_your_balance,
                            resources.getString(R.string.app_name),
                            ""
                        )
            }
        }
    }

    data class BountyDetailsUiState(
        val displayAmount: String,
        val displayCashBack: String,
    ) : BountyHintState {
        val cashBackHint: ResourceResolver = StringResourceText(
            R.string.page_transaction__cash_back, displayAmount, displayCashBack
        )
    }
}
