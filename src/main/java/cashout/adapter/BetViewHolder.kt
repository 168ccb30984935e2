/*
 * Base holder for cash-out list rows that keeps an optional item list; getItem returns null when
 * the list is absent or the position is out of range.
 */
package cashout.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnetia.android.cashoutphase3.CashOutItemWrapper

abstract class BetViewHolder(itemView: View, private val items: List<CashOutItemWrapper>?) : RecyclerView.ViewHolder(itemView) {

    fun getItem(position: Int): CashOutItemWrapper? {
        return items?.getOrNull(position)
    }

    abstract fun bind(position: Int)
}
