/*
 * LinearLayout that inflates ShRangeContainerBinding into itself at construction and, when
 * cmsUpdate is called, hands the tab's two bet buttons to CMSUpdate.updateTextView.
 */
package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velravio.cms.utils.CMSUpdate
import com.velravio.sglibrary.databinding.ShRangeContainerBinding

class SHRangeComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var binding: ShRangeContainerBinding

    init {
        binding = ShRangeContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Relies on binding already being set, which init guarantees.
     */
    fun cmsUpdate() {
        CMSUpdate.updateTextView(
            listOf(
                binding.tabButton.bet1Button,
                binding.tabButton.bet2Button
            )
        )
    }
}
