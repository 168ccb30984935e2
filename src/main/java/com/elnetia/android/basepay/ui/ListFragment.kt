/*
 * Shows payment channels as an expandable list, each title holding one detail row with step text,
 * offers info and a dial action, above an optional hint and description lines. newInstance puts
 * PayHintData into the arguments, which onViewCreated reads once to fill the hint views.
 * onViewCreated then attaches the adapter and observes the view model, rebuilding the whole list
 * on each emission. Tapping a phone number opens the dialer.
 */
package com.elnetia.android.basepay.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelPaybillViewModel
import com.elnetia.android.data.PayHintData
import com.elnetia.android.gp.R
import com.elnetia.extensions.viewBinding
import app.binding.ChannelsBinding
import app.util3.resolveText

class ListFragment : ListFragmentBase(R.layout.fragment_multi_channel_paybill) {

    private val viewModel by viewModels<TzMultiChannelPaybillViewModel>()
    private val binding by viewBinding { ChannelsBinding.bind(it) }
    private val adapter = PaybillListAdapter()
    /**
     * Is null when the fragment was not built through newInstance; the lazy read happens at most
     * once.
     */
    private val payHintData: PayHintData? by lazy { arguments?.getParcelable(ARG_NOTIFY_CONTENT) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.channels.run {
            // Uses the RecyclerView's own context
            layoutManager = LinearLayoutManager(context)

            this@ListFragment.adapter.bindToRecyclerView(this)
        }

        // With no data this block is skipped and the hint views keep their layout defaults.
        payHintData?.let { data ->
            if (!TextUtils.isEmpty(data.alert)) {
                binding.hintView.setHint(data.alert)
                binding.hintView.isVisible = true
            } else {
                binding.hintView.isGone = true
            }
            // A null list becomes empty and blank lines are dropped, so ["Dial", "", "Pay"] shows
            // two lines.
            val descriptions = (data.descriptionLines ?: emptyList())
                .filter { it.isNotEmpty() }
            binding.descriptionListView.setDescriptionList(descriptions)
        }

        // Tied to the view lifecycle, so updates stop once the view is destroyed; setNewData
        // replaces the whole list each time.
        viewModel.items.observe(viewLifecycleOwner) { paybillItemUiStates ->
            val items = paybillItemUiStates.mapIndexed { _, it ->
                PaybillListAdapter.ListItem.TitleItem(
                    title = it.displayChannelName,
                    iconRes = it.channelIconResId
                ).apply {
                    // Steps are joined with no separator, so each resolved text must carry its own
                    // spacing.
                    val description = it.steps.joinToString("") { text ->
                        this@ListFragment.resolveText(text)
                    }
                    addSubItem(
                            PaybillListAdapter.ListItem.DetailItem(
                            steps = description,
                            offersInfo = it.exclusiveOffersInfo,
                            onPhoneClick = onPhoneClick
                        )
                    )
                }
            }
            adapter.setNewData(items)
        }
    }

    private val onPhoneClick: (String) -> Unit = {
        try {
            startActivity(Intent().apply {
                action = Intent.ACTION_DIAL
                // An unescaped '#' would begin a URI fragment and cut the number short, so "*150#"
                // becomes "tel:*150%23".
                data = Uri.parse("tel:${it.replace("#", "%23")}")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    companion object {
        private const val ARG_NOTIFY_CONTENT = "notifyContent"

        /**
         * Storing the data in the arguments lets it survive fragment recreation.
         */
        fun newInstance(data: PayHintData) = ListFragment().apply {
            arguments = bundleOf(ARG_NOTIFY_CONTENT to data)
        }
    }
}
