/*
 * Loads one filter's orders for the history's date range and lists them as checkable rows. A tap
 * toggles an order in a selection set, but only while the shared BetHistoryViewModel is in delete
 * mode. The history reads the selection back through selectedIds and selectedItems. A reload drops
 * selected ids that are no longer listed. Leaving delete mode or a clear event from the view model
 * empties the selection.
 */
package com.elnetia.plugin.elmelio.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dravenor.DraveNorFragment3.SettleFilter
import app.service.ApiServices
import app.util.DateUtils2
import com.elnetia.android.data.SimpleResponseWrapper
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.ROrder
import com.elnetia.plugin.elmelio.data.ROrderEntity
import com.elnetia.plugin.elmelio.widget.NavigationBarLoadingView
import viewmodel.BetHistoryViewModel

/**
 * A page (settled / unsettled / all) of the bulk-delete bet history [DraveNorFragment]: the
 * orders of the history's date range; in delete mode a tap selects an order for deletion.
 */
class RSportsHistoryBetFragment : BasePageFragment(R.layout.spr_fragment_r_sprots_bet_history) {
    /**
     * This is set only by newInstance and is not kept in the arguments. A fragment recreated
     * without it keeps it null, and loadBets then returns at once.
     */
    private var history: DraveNorFragment? = null
    private val historyViewModel by activityViewModels<BetHistoryViewModel>()
    private val orders = ArrayList<ROrderEntity>()
    /**
     * These are the order ids picked for deletion. A LinkedHashSet keeps no duplicates and
     * preserves pick order for selectedIds.
     */
    private val selected = LinkedHashSet<String>()
    private var loadingView: NavigationBarLoadingView? = null
    private var swipeLayout: SwipeRefreshLayout? = null
    private val adapter = OrderRows()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView = view.findViewById(R.id.loading_view)
        swipeLayout = view.requireViewById<SwipeRefreshLayout>(R.id.swipe_layout).also {
            it.setOnRefreshListener { loadBets(true) }
        }
        view.requireViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Both an explicit clear event and the switch out of delete mode empty the selection and
        // redraw the checkmarks.
        historyViewModel.clearSelectionEvent.observe(viewLifecycleOwner) { if (it) clearSelection() }
        historyViewModel.deleteMode.observe(viewLifecycleOwner) { if (!it) clearSelection() }
        loadBets(false)
    }

    fun initViews() = loadBets(false)

    /**
     * clearSelection notifies the adapter, which also drops the emptied order rows from the list.
     */
    fun clearBets() {
        orders.clear()
        clearSelection()
    }

    fun selectedIds(): List<String> = selected.toList()

    /**
     * This returns only picks still present among the loaded orders, in list order.
     */
    fun selectedItems(): List<ROrderEntity> = orders.filter { it.orderId in selected }

    private fun clearSelection() {
        selected.clear()
        adapter.notifyDataSetChanged()
    }

    fun loadBets(isRefresh: Boolean) {
        val history = history ?: return
        // A missing filter argument reads as -1 and loads nothing; so does a call made while there
        // is no view.
        val type = arguments?.getInt(KEY_TYPE, -1) ?: -1
        if (view == null || type == -1) return
        // A pull-to-refresh relies on the swipe spinner, so the loading overlay is skipped.
        if (!isRefresh) loadingView?.showLoading()
        ApiServices.ordersApiService
            .getRealBetOrders(type, "10", null, null, history.startDateText, history.endDateText)
            .enqueue(object : SimpleResponseWrapper<ROrder>() {
                override fun onSuccess(data: ROrder?) {
                    // The answer can arrive after the view is destroyed; this check keeps it from
                    // touching views that are gone.
                    if (view == null) return
                    swipeLayout?.isRefreshing = false
                    orders.clear()
                    data?.entityList?.let { orders.addAll(it) }
                    // The selection is trimmed to ids still listed. For example, a selection {A,
                    // B} with a new list {B, C} becomes {B}.
                    selected.retainAll(orders.map { it.orderId }.toSet())
                    adapter.notifyDataSetChanged()
                    // An empty result shows the no-bets text in the loading view's error state
                    // instead of an empty list.
                    if (orders.isEmpty()) {
                        loadingView?.showError(getString(R.string.p13_bet_history__no_bets), null)
                    } else {
                        loadingView?.hide()
                    }
                }

                override fun onFailure(t: Throwable?) {
                    if (view == null) return
                    swipeLayout?.isRefreshing = false
                    // A null message falls back to the no-connection text.
                    loadingView?.showError(message ?: getString(
                        R.string.common_feedback__no_internet_connection_try_again), null)
                }
            })
    }

    private inner class OrderRows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val order = orders[position]
            val row = holder.itemView as CheckedTextView
            row.text = getString(R.string.p13_bet_history__order_row, DateUtils2.formatDate(order.createTime),
                order.totalStake ?: "", order.totalWinnings ?: "")
            // The checkmark comes from the selection set, so rebound rows show the correct state.
            row.isChecked = order.orderId in selected
            row.setOnClickListener {
                // Outside delete mode, taps are ignored.
                if (historyViewModel.deleteMode.value != true) return@setOnClickListener
                // This toggles the pick: remove returns false when the id was absent, and the id
                // is then added.
                if (!selected.remove(order.orderId)) selected.add(order.orderId)
                // bindingAdapterPosition is read at tap time, since the row may have moved since
                // it was bound.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }

        override fun getItemCount(): Int = orders.size
    }

    companion object {
        private const val KEY_TYPE = "key_is_settled"

        @JvmStatic
        fun newInstance(type: SettleFilter, history: DraveNorFragment): RSportsHistoryBetFragment =
            RSportsHistoryBetFragment().apply {
                // The filter's code is stored under KEY_TYPE, and loadBets reads it as the order
                // type.
                arguments = Bundle().apply { putInt(KEY_TYPE, type.code) }
                this.history = history
            }
    }
}
