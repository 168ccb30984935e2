/*
 * A bottom sheet that shows the slip for the ticket held by its view model. After its first layout
 * pass it reports the current position and a bet index to a listener. When the ticket state
 * listener reports a toggle, it recalculates flex odds for multiple tickets and then redraws the
 * view pager. At most one flex odds calculation is tracked in a job, and a new one cancels the
 * previous one.
 */
package app.pelladex.ui

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.torsavik.ticket.TicketStateListener
import com.elnetia.android.gp.R
import com.elnetia.extensions.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jalvedor.GiftEntry
import jalvedor.Ticket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torsavik.FlexCalculateUtils
import app.callback2.JalveDorListener
import app.binding.IwqkLayoutJalvedorBinding

/**
 * Fragment class for Jalvedor.
 */
class JalveDorFragment : BottomSheetDialogFragment(R.layout.iwqk_layout_jalvedor) {

    /**
     * Nullable, so every use goes through a safe call and does nothing while no view is bound.
     */
    private val binding: IwqkLayoutJalvedorBinding? by viewBinding(IwqkLayoutJalvedorBinding::bind)

    private var jalveDorListener: JalveDorListener? = null

    private var currentPosition: Int? = 0

    /**
     * Read through the view model on each access rather than cached here.
     */
    private val ticket: Ticket? get() = viewModel.ticket

    private var flexOddsJob: Job? = null

    private val betPlacementViewModel: BetPlacementViewModel by activityViewModels()

    val viewModel: JalveDorViewModel by viewModels()

    /**
     * Created once, on first access; only a toggle does any work, and cancel is ignored.
     */
    val ticketStateListener: TicketStateListener by lazy {
        object : TicketStateListener {
            override fun onCancel() {
                // do nothing
            }

            override fun onToggled(toggled: Boolean) {
                refreshStake()
            }
        }
    }

    /**
     * Only CURRENT_SLIP yields an index built from the ticket's schedule and market; any other
     * value gives the default instance.
     */
    fun betIndex(index: Int): BetIndex {
        return if (index == CURRENT_SLIP) BetIndex.betIndex(
            viewModel.ticket.scheduleId,
            viewModel.ticket.marketIndex
        )
        else BetIndex.defaultInstance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { slipBinding ->
            // report the slip position once the layout has been measured
            slipBinding.flJalveDor.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener first makes the report happen once, on the first
                        // layout, rather than on every relayout.
                        slipBinding.flJalveDor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val index = viewModel.selectedIndex
                        jalveDorListener?.onJalveDorHeightChanged(currentPosition, betIndex(index))
                    }
                }
            )
        }
    }

    private fun refreshStake() {
        ticket?.let { currentTicket ->
            calculateFlexOdds(currentTicket.selections) {
                // Notifies the whole adapter so every page rebinds with the updated odds.
                binding?.viewPager?.adapter?.notifyDataSetChanged()
            }
        }
    }

    // flex odds only apply to "multiple" tickets
    private fun calculateFlexOdds(selections: List<GiftEntry>, onCalculated: () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            // For empty selections or non-multiple tickets no job starts, so onCalculated is never
            // called and the pager is not refreshed.
            if (selections.isNotEmpty() && ticket?.betType == "multiple") {
                val probabilities = selections.map { it.probability }
                // cancel any running calculation before starting a new one
                flexOddsJob?.cancel()
                flexOddsJob = viewLifecycleOwner.lifecycleScope.launch {
                    val flexOdds = FlexCalculateUtils.calcFlexOdds(
                        probabilities,
                        viewModel.flexOddsKey ?: ""
                    )
                    // The ticket is read again here, after the calculation finishes.
                    ticket?.updateFlexOdds(flexOdds)
                    // Switches to the main thread because the callback touches the adapter.
                    withContext(Dispatchers.Main) {
                        onCalculated()
                    }
                }
            }
        }
    }
}
