/*
 * Shows a paged, pull-to-refresh list of tickets for one settled state and reacts to round events
 * for one round id by opening that round or showing dialogs. Pages come from DraveNorViewModel2,
 * keyed by a cursor (lastId) with a page size of 20. Each Success result becomes TicketItem rows
 * whose date and round-boundary flags depend on neighbouring tickets, and those rows are either
 * appended or swapped in as the whole list. InstantViewModel, shared with the activity, supplies
 * the settled flag that forces a fresh reload, plus the round events. setupViews must run before
 * observeViewModels, because the observers use the adapter, the bindings and roundId.
 */
package com.elnetia.plugin.torsavik.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elnetia.android.gp.R
import com.elnetia.android.torsavik.adapter.DraveNorAdapter
import com.elnetia.android.torsavik.api.data.Round
import com.elnetia.android.torsavik.api.data.Ticket
import com.elnetia.android.torsavik.widget.EmptyView
import com.elnetia.plugin.torsavik.activities.DraveNorActivity
import dq.TorsaVikRouter
import ek.InstantHistoryBinding
import kk.InstantViewModel
import lu.DraveNorViewModel2
import mh.RoundError
import mh.RoundLoaded
import mh.RoundLoading
import rs.hide
import rs.show
import ss.SettledState
import x9.Resource
import xj.EventUtils
import yj.TicketItem
import z8.TimeFormatter
import a9.DateUtils
import java.util.Calendar
import javax.inject.Inject

class InstantHistoryFragment : Hilt_InstantHistoryFragment(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener, TicketItem.TicketActionListener {

    @Inject
    lateinit var torsaVikRouter: TorsaVikRouter


    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE
        /**
         * Stores the settled state as its int value; a null roundId is stored as an empty string,
         * so readers never see null for that key.
         */
        fun newInstance(isSettled: SettledState, roundId: String?): InstantHistoryFragment {
            return InstantHistoryFragment().apply {
                arguments = Bundle().apply {
                    putInt("key_is_settled", isSettled.value)
                    putString("key_round_id", roundId ?: "")
                }
            }
        }
    }

    private lateinit var binding: InstantHistoryBinding
    private lateinit var adapter: DraveNorAdapter
    /**
     * Paging cursor from the last Success page; null or blank means the next fetch starts from the
     * first page.
     */
    private var lastId: String? = null
    /**
     * When true, the next loaded page replaces the list instead of being appended; updateTickets
     * clears it after replacing.
     */
    private var reloading = false
    private var lastStatus = false
    /**
     * Stays -1 until loadPage first reads the arguments, so settled changes are ignored before the
     * first load.
     */
    private var settledState = -1

    private var roundId = ""

    private val instantViewModel: InstantViewModel by activityViewModels()
    private val draveNorViewModel: DraveNorViewModel2 by viewModels()

    /**
     * With the calls made from updateTickets, `next` receives the preceding ticket and
     * `previousNext` the following one. Example: for B in A(r1, day 1), B(r1, day 1), C(r2, day
     * 2), the date flag becomes false because A has the same formatted day. The first boolean
     * passed to TicketItem is true because C's round differs, and the second is false because A
     * shares B's round.
     */
    private fun createTicketItem(
        ticket: Ticket,
        next: Ticket?,
        previousNext: Ticket?,
        shouldShowDate: Boolean
    ): TicketItem {
        var showDate = shouldShowDate
        if (next != null && showDate) {
            showDate = !TextUtils.equals(
                TimeFormatter.format(ticket.createTime),
                TimeFormatter.format(next.createTime)
            )
        }

        // A missing neighbour becomes an empty round id, so the matching boolean is true unless
        // the ticket's own roundId is empty.
        val nextTicketRoundId = if (next == null) "" else next.roundId
        val lastTicketRoundId = if (previousNext != null) previousNext.roundId else ""
        return TicketItem(
            ticket,
            !TextUtils.equals(ticket.roundId, lastTicketRoundId),
            !TextUtils.equals(ticket.roundId, nextTicketRoundId),
            showDate,
            this
        )
    }

    private fun setupViews() {
        adapter = DraveNorAdapter()
        adapter.bindToRecyclerView(binding.recyclerView)
        adapter.setOnLoadMoreListener(this, binding.recyclerView)
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.openButton.setOnClickListener {
            torsaVikRouter.openTorsaVik(requireContext(), noNeedCheck = false , trans = true)
        }
        binding.retryButton.setOnClickListener {
            instantViewModel.retry(roundId)
            // The buttons stay disabled and the spinner stays on until a RoundError event
            // re-enables them.
            binding.retryButton.isClickable = false
            binding.retryButton.setLoading(true)
            binding.openButton.isClickable = false
        }

        val emptyView = EmptyView(requireContext())
        emptyView.setup()
        adapter.emptyView = emptyView

        roundId = arguments?.getString("key_round_id") ?: ""
    }

    private fun observeViewModels() {
        draveNorViewModel.pages.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                adapter.loadMoreComplete()
                lastId = it.value.lastId
                val tickets = it.value.data
                val hostActivity = activity
                if (hostActivity == null || hostActivity.isFinishing || isDetached) return@observe
                binding.swipeRefresh.isRefreshing = false
                binding.loadingView.hideLoading()
                updateTickets(lastId, tickets)
                // Load more stays enabled only for a full page of 20 with a non-empty cursor; a
                // shorter page is taken as the end of the data.
                adapter.setEnableLoadMore(!TextUtils.isEmpty(lastId) && tickets.size == 20)
            } else {
                binding.swipeRefresh.isRefreshing = false
                binding.loadingView.hideLoading()
                updateEmptyView()
                showErrorDialog()
            }
        }
        instantViewModel.settled.observe(viewLifecycleOwner) {
            // Reacts only after a first loadPage with a positive state, and only when the value
            // changes. It resets the cursor and sets reloading, so the fetched page replaces the
            // current rows.
            if (it != lastStatus && settledState > 0) {
                binding.loadingView.showLoading()
                lastId = null
                reloading = true
                lastStatus = it ?: false
                loadPage()
            }
        }
        // Called after the settled observer is registered and before the events observer.
        instantViewModel.start()
        instantViewModel.events.observe(viewLifecycleOwner) {
            if (it is RoundLoaded && it.data is Round) {
                // Events for other rounds are ignored; a match opens that round and closes the
                // host activity.
                if (!TextUtils.equals(roundId, (it.data as Round).roundId)) return@observe
                binding.lottieView.hide()
                torsaVikRouter.openRound(requireContext(), roundId)
                requireActivity().finish()
            } else if (it is RoundLoading) {
                binding.lottieView.show()
            } else if (it is RoundError) {
                binding.lottieView.hide()
                // A server-provided dialog is shown only when both title and message are
                // non-empty; otherwise the generic confirmation is shown.
                if (!TextUtils.isEmpty(it.title) && !TextUtils.isEmpty(it.msg)) {
                    showNextRoundDialog(it.title, it.msg)
                } else {
                    showConfirmDialog(true)
                }
                binding.retryButton.isClickable = true
                binding.retryButton.setLoading(false)
                binding.openButton.isClickable = true
            }
        }
    }

    private fun loadPage() {
        // A missing key reads as 0 from getInt; only absent arguments give -1.
        settledState = arguments?.getInt("key_is_settled") ?: -1
        val isSettled = SettledState.fromValue(settledState).toString().lowercase()
        // The unsettled tab always sends false; the other tabs send the shared settled flag,
        // defaulting to false.
        val isUnsettled: Boolean =
            if(settledState == SettledState.UNSETTLED.value){
                false
            }else{
                instantViewModel.settled.value ?: false
            }

        val (startTime, endTime) = when (activity) {
            is DraveNorActivity -> {
                val activity = activity as DraveNorActivity
                activity.startTime to activity.endTime
            }
            else -> 0L to 0L
        }

        // Without a range from DraveNorActivity, or on tab 0, the window is 30 days: start of
        // the day 29 days ago to the end of today.
        val st = if (startTime == 0L || settledState == 0) {
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_MONTH, -29)
            DateUtils.startOfDay(cal)
        } else {
            startTime
        }

        val et = if(endTime == 0L || settledState == 0) {
            val cal = Calendar.getInstance()
            DateUtils.endOfDay(cal)
        } else {
            endTime
        }
        // Tags the root view with the current state so it can be read from the view.
        val tab = view
        if(tab!=null)
        tab.setTag(settledState)
        // A blank cursor is sent as null to request the first page.
        draveNorViewModel.fetchTickets(
            if (lastId.isNullOrBlank()) null else lastId,
            20,
            isSettled,
            isUnsettled,
            st,endTime = et
        )
    }

    private fun updateTickets(newLastId: String?, newTickets: List<Ticket>) {
        val tickets = mutableListOf<TicketItem>()
        for ((i, ticket) in newTickets.withIndex()) {
            // Each ticket starts with its date shown unless its createTime is empty;
            // createTicketItem may then turn this off when the preceding ticket falls on the same
            // formatted day.
            val showDate = !EventUtils.isEmptyTime(ticket.createTime)
            val next = if (i == newTickets.size - 1) null else newTickets[i + 1]
            // For the first new ticket, the preceding ticket is the last row already shown. That
            // row's last-of-round flag is recomputed against the new ticket's round and redrawn,
            // because it was built when no following ticket was known.
            val lastTicket = if (i == 0) {
                if (newLastId.toString().isNotEmpty() && adapter.data.size > 0) {
                    val lastTicket = (adapter.data[adapter.data.size - 1] as TicketItem).ticket
                    (adapter.data[adapter.data.size - 1] as TicketItem).setLastOfRound(
                        !TextUtils.equals(lastTicket.roundId, ticket.roundId)
                    )
                    adapter.notifyItemChanged(adapter.data.size - 1)
                    lastTicket
                } else {
                    null
                }
            } else {
                newTickets[i - 1]
            }
            val item = createTicketItem(ticket, lastTicket, next, showDate)
            if (item != null) {
                tickets.add(item)
            }
        }

        // Appends when rows exist or a cursor came back, unless a reload is pending. Example:
        // after reload() clears the rows, reloading is true, so the page goes through setNewData.
        if ((!adapter.data.isNullOrEmpty() || !newLastId.isNullOrEmpty()) && !reloading) {
            adapter.addData(tickets as Collection<TicketItem>)
        } else {
            reloading = false
            adapter.setNewData(tickets)
        }
        updateEmptyView()
    }

    private fun showNextRoundDialog(title: String, message: String) {
        val positiveLabel = getString(R.string.page_instant_virtual__next_round)
        EventUtils.showActionDialog(
            requireActivity(),
            title,
            message,
            positiveLabel
        ) { _, _ ->
            torsaVikRouter.openTorsaVik(requireContext(), noNeedCheck = true , trans = false)
            requireActivity().finish()
        }
    }

    private fun showConfirmDialog(needReload: Boolean) {
        EventUtils.showConfirmation(requireActivity()) { _, _ ->
            if (needReload) {
                torsaVikRouter.openTorsaVik(requireContext(), noNeedCheck = true , trans = false)
            }
        }
    }

    private fun showErrorDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.common_functions__error)
            .setMessage(R.string.common_feedback__something_went_wrong_please_try_again)
            .setPositiveButton(R.string.common_functions__ok) { _, _ -> }
            .show()
    }

    private fun updateEmptyView() {
        // The unsettled banner appears only on state 0 with at least one row; in every other case
        // it is GONE.
        val hasContent = if(settledState == 0){
            adapter.data.isNotEmpty()
        }else{
            false
        }
        binding.viewUnsettled.visibility = if(hasContent) View.VISIBLE else HIDDEN_VISIBILITY
    }

    override fun onPageVisible() {
        // Loads only when the list is empty, so showing the page again keeps the rows already
        // loaded.
        if (isAdded && adapter.data.isEmpty()) {
            binding.loadingView.showLoading()
            loadPage()
        }
    }

    override fun onTicketClick(ticket: Ticket?) {
        // A null ticket opens with an empty id.
        torsaVikRouter.openTicket(requireContext(), ticket?.ticketId ?: "")
    }

    /**
     * Clears the rows and cursor and sets reloading, so the next Success page is fetched from the
     * start and replaces the list.
     */
    fun reload() {
        binding.loadingView.showLoading()
        if (adapter.data.isNotEmpty()) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
        reloading = true
        lastId = null
        loadPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = InstantHistoryBinding.inflate(inflater)
        return binding.root
    }

    override fun onLoadMoreRequested() = loadPage()

    override fun onRefresh() = reload()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must come first, because the observers use the adapter and roundId that it
        // sets up.
        setupViews()
        observeViewModels()
    }
}
