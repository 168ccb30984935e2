/*
 * Display data for one paybill channel: its name, icon resource, optional offers info and a list
 * of step texts as ResourceResolver values.
 */
package app.paybill

import app.util3.ResourceResolver
import com.elnetia.android.basepay.ui.ExclusiveOffersLayout

data class PaybillItemUiState(
    val displayChannelName: String,
    val channelIconResId: Int,
    val exclusiveOffersInfo: ExclusiveOffersLayout.Info?,
    val steps: List<ResourceResolver>
)
