/*
 * Custom ConstraintLayout that inflates its item binding into itself and shows one shorthand pair:
 * the first text in teams, the second in timeScore.
 */
package com.elnetia.android.cashoutphase3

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

    private val binding: CashoutTeamInfoItemBinding =
        CashoutTeamInfoItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Expects pairs as built by buildMatchShorthand; an empty half leaves its view blank.
     */
    fun setData(data: Pair<CharSequence, CharSequence>) {
        val (teams, timeScore) = data
        binding.teams.text = teams
        binding.timeScore.text = timeScore
    }
}
