/*
 * Base class for cash-out rows. Subclasses draw a position through bind, and getItem returns null
 * when the list is null or the position is out of range.
 */
package cashout.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnetia.android.cashout.CashOutItemWrapper

abstract class CashOutViewHolder(v: View, private val items: List<CashOutItemWrapper>?) :
    RecyclerView.ViewHolder(v) {

    fun getItem(pos: Int) = items?.getOrNull(pos)

    abstract fun bind(pos: Int)
}
