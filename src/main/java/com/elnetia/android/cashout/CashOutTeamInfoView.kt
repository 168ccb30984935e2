/*
 * Compound view that inflates the team-info item into itself and shows a text pair, the first in
 * teams and the second in timeScore.
 */
package com.elnetia.android.cashout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CashoutTeamInfoItemBinding

class CashOutTeamInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent adds the inflated layout as a child of this view.
     */
    private val binding = CashoutTeamInfoItemBinding.inflate(LayoutInflater.from(context), this)

    fun setData(data: Pair<CharSequence, CharSequence>) {
        binding.teams.text = data.first
        binding.timeScore.text = data.second
    }
}
