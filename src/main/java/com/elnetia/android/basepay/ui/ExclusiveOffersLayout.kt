/*
 * The layout inflates its binding into itself as a vertical stack and shows all offers as one
 * block of text. setExclusiveOffersInfo builds one numbered line per quick amount, then a final
 * line for the free-deposit threshold.
 */
package com.elnetia.android.basepay.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.ExclusiveOffersBinding
import com.elnetia.android.gp.R

/** The exclusive deposit offers of a channel: each quick amount with what it credits, then the free-deposit threshold. */
class ExclusiveOffersLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** items: (amount paid, amount credited), formatted; freeBonus: the free-deposit threshold. */
    data class Info(val items: List<Pair<String, String>>, val freeBonus: String, val currency: String)

    private val binding: ExclusiveOffersBinding

    init {
        orientation = VERTICAL
        // Because the two-argument inflate takes this layout as the parent, the inflated views
        // become its children directly.
        binding = ExclusiveOffersBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setExclusiveOffersInfo(info: Info) {
        // For example, items ("100","110") and ("500","550") give lines numbered 1 and 2, with the
        // parts joined by two spaces, followed by "3. " and the threshold text. With no items,
        // only the "1. " threshold line is shown.
        val lines = info.items.mapIndexed { i, (paid, credited) ->
            context.getString(R.string.page_payment__exclusive_offers_hint_prefix_1__KE, (i + 1).toString()) + "  " +
                context.getString(R.string.page_payment__exclusive_offers_hint_prefix_2__KE, paid) + "  " +
                context.getString(R.string.page_payment__exclusive_offers_hint_prefix_3__KE) + "  " + info.currency + " " + credited
        } + ("${info.items.size + 1}. " + context.getString(
            R.string.page_payment__free_deposit_for_vcurrency_threshold_or_more__KE, info.currency, info.freeBonus))
        // All lines go into one TextView separated by newlines, so each call replaces the previous
        // text entirely.
        binding.quickContent.text = lines.joinToString("\n")
    }
}
