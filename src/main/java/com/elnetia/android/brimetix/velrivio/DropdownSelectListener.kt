/*
 * Handles a pick in the key-type dropdown: a new choice goes to the view model, is shown in the
 * search view, and rebuilds the adapter's list.
 */
package com.elnetia.android.brimetix.velrivio

import app.binding.PixWithdrawBinding
import com.elnetia.android.account.international.data.model.DropdownData
import dropdown.OnDropdownItemSelectedListener

internal class DropdownSelectListener(
    private val binding: PixWithdrawBinding,
    private val fragment: PixWithdrawFragment,
    private val adapter: DropdownAdapter,
) : OnDropdownItemSelectedListener {

    override fun onDropdownItemSelected(data: DropdownData) {
        // Picking the entry already marked selected changes nothing except dropping focus.
        if (data.selected) {
            binding.keyTypeSearchView.clearFocus()
            return
        }

        fragment.pixViewModel.selectPixType(data)
        binding.pixValueView.mobileNumber.setText("")
        binding.keyTypeSearchView.setSelectedData(data)
        adapter.submitList(fragment.pixViewModel.getPixTypeList(data))
        adapter.notifyDataSetChanged()
    }
}
