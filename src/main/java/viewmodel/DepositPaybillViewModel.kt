package viewmodel

import android.content.Context
import app.country.CountryManager
import app.util3.ResourceResolver
import com.elnetia.android.basepay.data.PaybillStepsResources
import com.elnetia.android.basepay.ui.ExclusiveOffersLayout
import com.elnetia.android.gp.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The paybill deposit page: one group per mobile-money channel of the current country that has paybill
 * steps, each with its steps (the app's `PaybillStepsResources`) to pay from the phone.
 */
class DepositPaybillViewModel : DepositHostViewModel() {

    data class PaybillItem(
        val title: String,
        val iconRes: Int,
        val subtitle: String,
        val instructions: Steps,
        val exclusiveOffers: ExclusiveOffersLayout.Info?,
    )

    /** A channel's steps, read as one text. */
    class Steps(private val parts: List<ResourceResolver>) {
        fun toCharSequence(context: Context): CharSequence = parts.joinToString("") { it.resolve(context.resources) }
    }

    private val items = MutableStateFlow<List<PaybillItem>>(emptyList())
    val paybillItems: StateFlow<List<PaybillItem>> = items

    override fun refresh() {
        val steps = PaybillStepsResources()
        items.value = CHANNELS.filter { it.country == CountryManager.getCountryCode() }
            .map { PaybillItem(it.name, it.icon, "", Steps(steps.getStepsResources(it.payChId)), null) }
        super.refresh()
    }

    private class Channel(val country: String, val payChId: Int, val name: String, val icon: Int)

    companion object {
        private val CHANNELS = listOf(
            Channel("zm", 81, "Airtel", R.drawable.airtel),
            Channel("tz", 91, "Tigo", R.drawable.tigo_icon),
            Channel("tz", 102, "Vodacom", R.drawable.vodacom_icon),
            Channel("tz", 111, "Airtel", R.drawable.airtel),
            Channel("ug", 151, "Airtel", R.drawable.airtel),
        )
    }
}
