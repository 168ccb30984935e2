/*
 * Shows a full-screen top-wins dialog that loads its rows through CoefficientViewModel, sorted by
 * payout amount or by cashout coefficient and filtered by a daily, monthly or yearly period.
 * onCreate sends the first request and wires the tabs. Each tab tap updates sortKey or period,
 * requests again, and re-observes the top-wins LiveData through loadTopWins, whose results reach
 * onTopWinsLoaded. Row taps from the cashout adapter come back through onItemClick or
 * onShareItemClick, which request one detail and observe it through registerObserverViewModal. A
 * detail result then opens either the chat screen or a ShFairness dialog. dismiss detaches both
 * observers, so a later showing starts with none attached.
 */
package com.velravio.lorritec.components

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.velravio.chat.views.ChatActivity
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ShTopWinsLayoutBinding
import com.velravio.lorritec.remote.models.TopWinResponse
import com.velravio.lorritec.utils.ShErrorHandler
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.lorritec.views.adapter.TopWinsCashoutAdapter
import com.velravio.lorritec.views.adapter.TopWinsCoeffAdapter
import app.analytics2.TrackingEvent

/**
 * The dialog implements both cashout-adapter listener interfaces itself, so onTopWinsLoaded passes
 * it to TopWinsCashoutAdapter in both listener slots.
 */
class ShTopWins(
    private var context: Activity,
    private var coefficientViewModel: CoefficientViewModel,
    private var viewLifecycleOwner: LifecycleOwner,
    private var botId: String,
    private var roomId: String,
) : Dialog(context), TopWinsCashoutAdapter.ItemClickListener,
    TopWinsCashoutAdapter.ShareClickListener {

    /**
     * Holds a localized string value; onTopWinsLoaded compares it with R.string.payout_amount to
     * choose the adapter, so both must come from the same resources.
     */
    private var sortKey: String = context.getString(R.string.payout_amount)
    lateinit var binding: ShTopWinsLayoutBinding
    /**
     * Passed as-is as the period argument of getTopWins; both sort tabs reset it to the daily
     * value.
     */
    private var period: String = context.getString(R.string.daily)
    /**
     * Stops registerObserverViewModal from adding a second detail observer; only dismiss sets it
     * back to false.
     */
    var isObserverRegister = false
    /**
     * Assigned only when a detail result takes the fairness branch, which is why dismissAllDailog
     * checks isInitialized first.
     */
    lateinit var shFairness: ShFairness
    /**
     * Keeps the exact observer instance added by loadTopWins, because each tap creates a new one
     * and only the stored instance can be removed.
     */
    private var topWinsObserver: Observer<LoadingState<HTTPResponse<List<TopWinResponse>>>>? = null

    init {
        // Back press and outside taps do not close the dialog; only the close button and the
        // failed-load path call dismiss.
        setCancelable(false)
    }

    override fun dismiss() {
        // removeObservers detaches every detail observer registered with viewLifecycleOwner, not
        // only this dialog's, and the flag reset lets the next row tap attach again.
        coefficientViewModel.observeTopWinDetail()
            .removeObservers(viewLifecycleOwner)
        // Swaps in a fresh LiveData so the view model field no longer carries the last detail
        // value into the next opening.
        coefficientViewModel.topWinDetailLiveData = MutableLiveData()
        isObserverRegister = false
        topWinsObserver?.let { coefficientViewModel.observeTopWins().removeObserver(it) }
        topWinsObserver = null
        super.dismiss()
    }

    /**
     * Does nothing when no fairness result has arrived yet.
     */
    fun dismissAllDailog() {
        if (::shFairness.isInitialized)
            shFairness.dismiss()
    }

    fun fullDialog(): ShTopWins {
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.CENTER
        // Clears only the blur bit with and/inv: for example, if the blur bit is 0b100 and flags
        // are 0b110, the result is 0b010 and the other flags stay set.
        params?.flags = params!!.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        window?.attributes = params
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        // setLayout runs after show, once the window is in use, so the MATCH_PARENT size applies
        // in both directions.
        this.show()
        this.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View
        // If any step throws, the rest of the setup is skipped without notice, and the dialog is
        // left without later listeners.
        try {
            binding = ShTopWinsLayoutBinding.inflate(layoutInflater)
            view = binding.root
            setContentView(view)

            // The first request uses the field defaults, payout amount and daily: 50 rows starting
            // at offset 0.
            coefficientViewModel.getTopWins(sortKey, 50, 0, period)

            loadTopWins(context.getString(R.string.payout_amount))

            binding.close.setOnClickListener {
                dismiss()
                Analytics.sendEvents("popup_action", "Sporty Hero", "top wins", "close")
            }

            // The biggest-coefficient view is hidden each time this dialog is created and is never
            // shown here.
            binding.biggestCoeff.visibility = View.GONE

            // The day tab keeps the current sortKey and changes only the period; the chosen tab
            // gets bg_primary and the others get sb_black.
            binding.day.setOnClickListener {
                period = context.getString(R.string.daily)
                coefficientViewModel.getTopWins(sortKey, 50, 0, period)
                loadTopWins(sortKey)
                binding.day.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_primary))
                binding.month.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))
                binding.year.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))
            }

            // Switching the sort always restarts on the daily period, so the day tab is
            // highlighted again along with the sort tab.
            binding.cashoutAmount.setOnClickListener {
                sortKey = context.getString(R.string.payout_amount)
                period = context.getString(R.string.daily)
                coefficientViewModel.getTopWins(sortKey, 50, 0, period)
                loadTopWins(sortKey)
                binding.cashoutAmount.setTextColor(ContextCompat.getColor(context, R.color.swipe_color))
                binding.cashoutAmount.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_primary))
                binding.coefficient.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))

                //Default For Day is on Payout Amount
                binding.day.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_primary))
                binding.month.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))
                binding.year.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))
                binding.coefficient.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            }

            // This mirrors the payout tab with the colors swapped, and it ends in the coefficient
            // adapter because sortKey no longer equals payout_amount.
            binding.coefficient.setOnClickListener {
                sortKey = context.getString(R.string.cashout_coefficient)
                period = context.getString(R.string.daily)
                coefficientViewModel.getTopWins(sortKey, 50, 0, period)
                loadTopWins(sortKey)
                binding.coefficient.setTextColor(ContextCompat.getColor(context, R.color.swipe_color))
                binding.coefficient.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_primary))
                binding.cashoutAmount.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))
                binding.cashoutAmount.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                binding.day.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_primary))
                binding.month.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))
                binding.year.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))
            }

            binding.month.setOnClickListener {
                period = context.getString(R.string.monthly)
                coefficientViewModel.getTopWins(sortKey, 50, 0, period)
                loadTopWins(sortKey)
                binding.day.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))
                binding.month.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_primary))
                binding.year.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))
            }

            // Same as the day and month tabs, except that loadTopWins runs after the recoloring.
            binding.year.setOnClickListener {
                period = context.getString(R.string.yearly)
                coefficientViewModel.getTopWins(sortKey, 50, 0, period)
                binding.day.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))
                binding.month.setBackgroundColor(ContextCompat.getColor(context, R.color.sb_black))
                binding.year.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_primary))
                loadTopWins(sortKey)
            }
            CMSUpdate.updateTextView(arrayListOf<TextView>(
                binding.day,
                binding.month,
                binding.year,
                binding.coefficient,
                binding.cashoutAmount,
                binding.topWinsText,), null)
        } catch (_: Exception) {
        }
    }

    /**
     * The value received as position is passed on as the first argument of getTopWinsDetail with
     * the tag "Fairness" and no row object; onTopWinDetailLoaded routes the result by its
     * calledFrom field.
     */
    override fun onItemClick(position: String) {
        coefficientViewModel.getTopWinsDetail(position, "Fairness", null)
        registerObserverViewModal()
    }

    /**
     * Unlike the fairness tap, this sends the row's betId and the row itself, with the "ShareChat"
     * tag.
     */
    override fun onShareItemClick(topWin: TopWinResponse) {
        coefficientViewModel.getTopWinsDetail(
            topWin.betId,
            "ShareChat",
            topWin
        )
        registerObserverViewModal()
    }

    /**
     * The first call adds one detail observer; later calls only keep the flag true, so every later
     * detail request is delivered to that same observer.
     */
    fun registerObserverViewModal() {
        try {
            if (isObserverRegister) {
                isObserverRegister = true
            } else {
                isObserverRegister = true
                coefficientViewModel.observeTopWinDetail().observe(
                    viewLifecycleOwner
                ) { loadState -> onTopWinDetailLoaded(this, loadState) }
            }
        }catch (e:Exception){

        }}

    /**
     * The old observer is removed before a new one is added, so each update runs onTopWinsLoaded
     * once, with the sortBy of the latest tap instead of an older one.
     */
    fun loadTopWins(sortBy: String) {
        topWinsObserver?.let { coefficientViewModel.observeTopWins().removeObserver(it) }
        val observer = Observer<LoadingState<HTTPResponse<List<TopWinResponse>>>> { loadState -> onTopWinsLoaded(this, sortBy, loadState) }
        topWinsObserver = observer
        coefficientViewModel.observeTopWins().observe(viewLifecycleOwner, observer)
    }

    companion object {
        /**
         * The dialog is passed in explicitly. A SUCCESS result whose body or data is null leaves
         * the list as it was.
         */
        private fun onTopWinsLoaded(shTopWins: ShTopWins, sortBy: String, loadState: LoadingState<HTTPResponse<List<TopWinResponse>>>) {
            when (loadState.status) {
                Status.SUCCESS -> {
                    val response: HTTPResponse<List<TopWinResponse>>? = loadState.data
                    response?.data?.let { it ->
                        shTopWins.binding.list.layoutManager = LinearLayoutManager(shTopWins.context, LinearLayoutManager.VERTICAL, false)
                        // For example, sortBy equal to payout_amount gives the cashout adapter,
                        // wired with the bot, the room and both click listeners; any other key
                        // gives the coefficient adapter, which has no callbacks.
                        if (sortBy == shTopWins.context.getString(R.string.payout_amount)) {
                            shTopWins.binding.list.adapter = TopWinsCashoutAdapter(it, shTopWins.context,
                                shTopWins.coefficientViewModel, shTopWins.viewLifecycleOwner, shTopWins.botId, shTopWins.roomId, shTopWins, shTopWins)
                        } else {
                            shTopWins.binding.list.adapter = TopWinsCoeffAdapter(it, shTopWins.context)
                        }
                    }
                }
                Status.FAILED -> {
                    // dismiss runs first, so both observers are removed before the login or error
                    // handling starts.
                    shTopWins.dismiss()
                    // An error code of 403 leads to the login flow; any other code, or a null
                    // error, leads to the error dialog.
                    val isLoginFailed = loadState.error?.let {
                        it.code == 403
                    } ?: run {
                        false
                    }
                    if (isLoginFailed) {
                        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null)
                    } else {
                        // The positive action calls dismiss again, while the negative and retry
                        // actions do nothing; the 0 is passed by position.
                        ShErrorHandler.showErrorDialog(
                            context = shTopWins.context,
                            gameTag = "Sporty Hero",
                            error = loadState.error,
                            positiveAction = { shTopWins.dismiss() },
                            negativeAction = {},
                            retryAction = {},
                            0,
                            background= ContextCompat.getColor(shTopWins.context,R.color.try_again_color))
                    }
                }
                else -> {

                }
            }
        }

        /**
         * Only SUCCESS is handled here; loading and failure results for a detail are ignored.
         */
        private fun onTopWinDetailLoaded(shTopWins: ShTopWins, loadState: LoadingState<HTTPResponse<TopWinResponse>>) {
            when (loadState.status) {
                Status.SUCCESS -> {
                    val topWinOther = loadState.data?.data
                    // The chat is opened only when calledFrom is "ShareChat". Any other value
                    // goes to the fairness dialog.
                    if (topWinOther?.calledFrom == "ShareChat") {
                        // Copies four fields from the nested topWinOther onto the outer object; if
                        // the nested object is null, all four become null.
                        topWinOther.topWinOther.let {
                            topWinOther.countryCode = it?.countryCode
                            topWinOther.payoutOrCoefficient = it?.payoutOrCoefficient
                            topWinOther.timeRange = it?.timeRange
                            topWinOther.updateTime = it?.updateTime
                        }
                        // The color extra carries the resource id, not a resolved color. betObject
                        // carries the whole response data after the copy above.
                        val intent = Intent(shTopWins.context, ChatActivity::class.java)
                        intent.putExtra("roomId", shTopWins.roomId)
                        intent.putExtra("botId", shTopWins.botId)
                        intent.putExtra(
                            "roundId",
                            (loadState.data as HTTPResponse<TopWinResponse?>?)?.data?.let { it.roundId }
                        )
                        intent.putExtra("color", R.color.toolbar_strip_bottle)
                        intent.putExtra("gameName", "Sporty Hero")
                        intent.putExtra("betObject", loadState.data?.data)
                        intent.putExtra("share_data_type", "top_wins")
                        shTopWins.context.startActivity(intent)
                    } else {
                        if (topWinOther?.topWinOther != null){
                        }

                        // Each fairness result builds a new ShFairness from the response roundId
                        // and replaces any earlier reference, so dismissAllDailog closes only the
                        // latest one.
                        shTopWins.shFairness = loadState.data?.data?.roundId?.let {
                            ShFairness(shTopWins.context, shTopWins.coefficientViewModel, shTopWins.viewLifecycleOwner, it)
                        }!!
                        shTopWins.shFairness.fullDialog()
                        Analytics.sendEvents("FairnessClicked", "Sporty Hero", "top wins")
                    }

                }
                else -> {

                }
            }
        }
    }
}
