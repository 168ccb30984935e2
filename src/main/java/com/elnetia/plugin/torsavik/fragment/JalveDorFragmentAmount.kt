/*
 * Picks the stake text for the fragment's bet type and binds it, with the item and config, into
 * the view.
 */
package com.elnetia.plugin.torsavik.fragment

import com.elnetia.android.databinding.IwqkLayoutJalvedorBinding

internal suspend fun updateJalvedorAmount(
    fragment: JalveDorFragment,
    binding: IwqkLayoutJalvedorBinding,
) {
    // Other bet types fall back to the fragment's stake written without an exponent, and null
    // stakes become empty strings.
    val amount = when (fragment.betType) {
        "multiple" -> fragment.viewModel.multipleStake?.toString().orEmpty()
        "system" -> fragment.viewModel.systemStake?.toString().orEmpty()
        "single" -> fragment.viewModel.singleStake.orEmpty()
        else -> fragment.stake?.toPlainString().orEmpty()
    }
    // Nothing is bound while jalvedorItem is null.
    fragment.jalvedorItem?.let { item ->
        binding.jalvedorView.bindItem(item, amount, 0, fragment.jalvedorConfig)
    }
}
