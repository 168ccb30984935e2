/*
 * Shows payment channels as expandable groups, each with one child row holding the channel's
 * number text, instruction and a dial action, plus an optional alert hint and description lines.
 * Hint data goes into the arguments under "notifyContent" in newInstance and is read back lazily
 * in onViewCreated. Channel lists come from the view model's paybillChannels LiveData, and each
 * emission is rebuilt into groups that replace the adapter's data.
 */
package com.elnetia.android.basepay.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elnetia.android.data.PayHintData
import com.elnetia.android.databinding.FragmentMultiChannelPaybillBinding
import com.elnetia.android.gp.R
import dagger.hilt.android.AndroidEntryPoint
import viewbinding.viewBinding
import viewmodel.MultiChannelPaybillViewModel

@AndroidEntryPoint
class TZMultiChannelPaybillFragment : Hilt_TZMultiChannelPaybillFragment(
    R.layout.fragment_multi_channel_paybill
) {
    private val binding by viewBinding(FragmentMultiChannelPaybillBinding::bind)
    /**
     * The owner is this fragment, so the view model is scoped to it rather than to the activity.
     */
    private val viewModel by viewModels<MultiChannelPaybillViewModel>(
        ownerProducer = { this }
    )

    private val adapter = PaybillListAdapter()
    /**
     * Null when the fragment has no arguments or nothing under the key, so the hint and
     * description views keep their layout defaults.
     */
    private val payHintData by lazy {
        arguments?.getParcelable<PayHintData>("notifyContent")
    }
    /**
     * Opens the dialer with the number filled in, so "*150*00#" becomes "tel:*150*00%23"; if no
     * app handles ACTION_DIAL, nothing happens.
     */
    private val dialAction = { phone: String ->
        try {
            Intent().run {
                action = Intent.ACTION_DIAL
                // '#' has to be percent-encoded inside a tel: URI
                data = Uri.parse("tel:${phone.replace("#", "%23")}")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(this)
            }
        } catch (_: ActivityNotFoundException) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // Qualified because inside with(recyclerView) a bare adapter would resolve to the
            // RecyclerView's own property.
            this@TZMultiChannelPaybillFragment.adapter.bindToRecyclerView(this)
        }
        payHintData?.let {
            if (it.alert.isNullOrEmpty().not()) {
                binding.hintView.visibility = View.VISIBLE
                binding.hintView.setHint(it.alert)
            } else {
                binding.hintView.visibility = View.GONE
            }
            // A null list becomes empty and blank lines are dropped, so ["a", "", "b"] passes
            // ["a", "b"].
            val descriptions = it.descriptionLines?.filter { line -> line.isNotEmpty() } ?: emptyList()
            binding.descriptionView.setDescriptionList(descriptions)
        }
        // Tied to the view lifecycle so the observer stops when the view is destroyed.
        viewModel.paybillChannels.observe(viewLifecycleOwner) {
            val items = ArrayList<AbstractExpandableItem<MultiItemEntity>>(it.size)
            it.forEach {
                val group = PaybillListAdapter.Items.Group(
                    name = it.name,
                    image = it.image
                )
                // The converted numberTexts pieces are joined in order; no pieces leave an empty
                // string.
                var number = ""
                it.numberTexts.forEach {
                    number += it.toCharSequence(requireContext())
                }
                group.addSubItem(
                    PaybillListAdapter.Items.Sub(
                        charSequence = number,
                        instruction = it.instruction,
                        numberKeypadAction = dialAction
                    )
                )
                items.add(group)
            }
            adapter.setNewData(items)
        }
    }

    companion object {
        /**
         * A null argument is still stored, so payHintData reads back null.
         */
        fun newInstance(notifyManualContent: PayHintData?): TZMultiChannelPaybillFragment {
            return TZMultiChannelPaybillFragment().apply {
                arguments = bundleOf(
                    "notifyContent" to notifyManualContent
                )
            }
        }
    }
}
