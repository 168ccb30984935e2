/*
 * Shows a bottom sheet of channels built in code as a RecyclerView, with one SwitchChannelItem row
 * per channel in a SwitchChannelAdapter. The rows come from the list given to the second
 * newInstance when there is one. Otherwise they are fetched from pocketApiService.getChannels for
 * the action argument. Each row's tap goes through one callback that calls the listener set by
 * setListener and then dismisses the sheet. The list is held only in a field and not in the
 * arguments, so a recreated sheet has no list and fetches instead.
 */
package com.elnetia.android.ghpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.service.ApiServices
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.ghpay.adapter.SwitchChannelAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import items.SwitchChannelItem
import kotlinx.coroutines.launch

/**
 * A bottom sheet of the wallet's mobile-money channels for an action (1 deposit, 2 withdraw): the
 * given list, or the wallet's own; the named channel is ticked, and a tap hands the chosen one to
 * the listener and closes the sheet.
 */
class SwitchChannelDialogFragment : BottomSheetDialogFragment() {

    fun interface ChannelSelectListener {
        fun onChannelSelected(channel: ChannelAsset.Channel)
    }

    private var listener: ChannelSelectListener? = null
    /**
     * Null means the rows are fetched from the server. A non-null list is shown as it is, even
     * when it is empty.
     */
    private var channels: List<ChannelAsset.Channel>? = null

    fun setListener(listener: ChannelSelectListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = SwitchChannelAdapter()
        adapter.bindToRecyclerView(list)
        val selected = arguments?.getString(ARG_SELECTED)
        // With no listener set, a tap only closes the sheet.
        val onSelect = ChannelSelectListener {
            listener?.onChannelSelected(it)
            dismiss()
        }
        // Changes the given channel objects in place. For example, with selected "A", only the
        // channel named "A" gets selectedChannel "A" and every other channel is cleared to null.
        // With no name selected, all are cleared.
        val show = { all: List<ChannelAsset.Channel> ->
            all.forEach { it.selectedChannel = if (it.channelShowName == selected) selected else null }
            adapter.setNewData(all.map { SwitchChannelItem(it, onSelect) })
        }
        // A non-null list makes let return Unit, so the elvis branch and the fetch run only when
        // the list is null.
        channels?.let(show) ?: lifecycleScope.launch {
            // runCatching turns a failed call into null, so a failure or a response without
            // entityList leaves the sheet empty. The default action 1 applies only when the
            // arguments are null, because both factories store an action.
            val response = runCatching {
                ApiServices.pocketApiService.getChannels(arguments?.getInt(ARG_ACTION) ?: 1)
            }.getOrNull()
            response?.data?.entityList?.let(show)
        }
        return list
    }

    companion object {
        private const val ARG_SELECTED = "selectedChannel"
        private const val ARG_ACTION = "action"

        @JvmStatic
        fun newInstance(selectedChannelName: String?, action: Int) = SwitchChannelDialogFragment().apply {
            arguments = bundleOf(ARG_SELECTED to selectedChannelName, ARG_ACTION to action)
        }

        @JvmStatic
        fun newInstance(channels: List<ChannelAsset.Channel>?, action: Int) = SwitchChannelDialogFragment().apply {
            this.channels = channels
            arguments = bundleOf(ARG_ACTION to action)
        }
    }
}
