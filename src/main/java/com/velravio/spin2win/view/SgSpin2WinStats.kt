/*
 * Shows Spin2Win statistics in a full-screen dialog that the user cannot cancel. Callers chain
 * initDialog, which stores the rows and the close callback, and then fullDialog, which sets up the
 * window and calls show(). That call runs onCreate, which inflates the layout and fills the grid
 * adapter from the first row. It then sends the remaining label/value rows to bindSideNumbers.
 * Pressing close logs an analytics event, runs the callback and dismisses the dialog.
 */
package com.velravio.spin2win.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgStatSpin2winBinding
import com.velravio.spin2win.components.StatsGridEqualSpacing
import com.velravio.spin2win.view.adapters.SgSpin2WinStatsAdapter
import java.util.Locale

class SgSpin2WinStats(context: Context) : Dialog(context) {
    /**
     * Set only by initDialog; pressing close before initDialog has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dismissListener: () -> Unit
    var binding: SgStatSpin2winBinding? = null
    /**
     * Row 0 holds two ":"-separated cells for the grid, and each later row is a label followed by
     * its value.
     */
    private var stats: List<List<String>>? = null

    init {
        // Back presses and outside touches do nothing, so the close button is the only way out.
        setCancelable(false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadStats(): SgSpin2WinStats {
        return this
    }

    private fun onCloseClick(view: View) {
        // Sent with the event so close actions can be split by whether a user object exists.
        val userState =
            if (VelraVioManager.getInstance().user != null) "logged-in" else "non logged-in"
        val bundle = bundleOf(
            "popup_name" to "stats",
            "button_name" to "close",
        )
        bundle.putString("game_name", "Spin2Win")
        bundle.putString("user_state", userState)
        Analytics.sendEvent("popup_action", bundle)
        // The callback runs before dismiss(), while the dialog is still showing.
        dismissListener.invoke()
        dismiss()
    }
    fun fullDialog(): SgSpin2WinStats {
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.let {
            // Masks out only the blur bit and keeps every other window flag as it was.
            it.flags = it.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        }
        window?.attributes = layoutParams
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        // show() triggers onCreate, so stats must already be stored by initDialog at this point.
        show()
        // Called after show(), once onCreate has set the content view, so the window fills the
        // screen in both directions.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return this
    }
    fun initDialog(
        stats: List<List<String>>?,
        callbackOnClose: () -> Unit = {}
    ): SgSpin2WinStats {
        // Only stores the reference; nothing is drawn until onCreate runs during show().
        this.stats = stats
        this.dismissListener = callbackOnClose
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.sg_stat_spin2win,
            null,
            false,
        )
        binding?.root?.let { setContentView(it) }
        window?.setDimAmount(0.6f)
        binding?.close?.setOnClickListener { onCloseClick(it) }

        // A cell such as "3:7:12" becomes ["3","7","12"]. When stats is null, each side becomes
        // the single-item list [""].
        val topLeft = (this.stats?.get(0)?.get(0) ?: "").split(":")
        val topRight = (this.stats?.get(0)?.get(1) ?: "").split(":")

        val itemDecoration = context.let { StatsGridEqualSpacing(it, R.dimen.sg_stats_item_offset) }

        binding?.statsGrid?.addItemDecoration(itemDecoration)
        val adapter = SgSpin2WinStatsAdapter(topLeft.toMutableList(), topRight.toMutableList())
        binding?.statsGrid?.adapter = adapter

        var shape: MutableList<Pair<String, String>> = mutableListOf()

        // Side values are bound only when there are at least two rows, because row 0 never feeds
        // bindSideNumbers.
        if (!this.stats.isNullOrEmpty() && this.stats?.size != 1) {
            // The first entry holds the stats header and is skipped here
            for (i in 1 until this.stats?.size!!) {
                // A missing cell falls back to "", which later hides that label's view.
                val color = this.stats?.get(i)?.get(0) ?: ""
                val size = this.stats?.get(i)?.get(1) ?: ""
                shape.add(Pair(color, size))
            }
            bindSideNumbers(shape)

        }
        CMSUpdate.updateTextView(arrayListOf(binding?.tvStats))
    }

    // Shows the value of each side bet next to its label, hidden when the value is empty
    private fun bindSideNumbers(shape: List<Pair<String, String>>) {
        val sideNumberMap = mapOf(
            "1" to binding?.sideNumber1,
            "2" to binding?.sideNumber2,
            "3" to binding?.sideNumber3,
            "4" to binding?.sideNumber4,
            "5" to binding?.sideNumber5,
            "6" to binding?.sideNumber6,
            "7" to binding?.sideNumber7,
            "8" to binding?.sideNumber8,
            "9" to binding?.sideNumber9,
            "10" to binding?.sideNumber10,
            "11" to binding?.sideNumber11,
            "12" to binding?.sideNumber12,
            "13" to binding?.sideNumber13,
            "14" to binding?.sideNumber14,
            "15" to binding?.sideNumber15,
            "16" to binding?.sideNumber16,
            "17" to binding?.sideNumber17,
            "18" to binding?.sideNumber18,
            "19" to binding?.sideNumber19,
            "20" to binding?.sideNumber20,
            "21" to binding?.sideNumber21,
            "22" to binding?.sideNumber22,
            "23" to binding?.sideNumber23,
            "24" to binding?.sideNumber24,
            "25" to binding?.sideNumber25,
            "26" to binding?.sideNumber26,
            "27" to binding?.sideNumber27,
            "28" to binding?.sideNumber28,
            "29" to binding?.sideNumber29,
            "30" to binding?.sideNumber30,
            "31" to binding?.sideNumber31,
            "32" to binding?.sideNumber32,
            "33" to binding?.sideNumber33,
            "34" to binding?.sideNumber34,
            "35" to binding?.sideNumber35,
            "36" to binding?.sideNumber36,
            "1-12" to binding?.sideNumber112,
            "13-24" to binding?.sideNumber1324,
            "25-36" to binding?.sideNumber2536,
            "even" to binding?.sideNumberEven,
            "odd" to binding?.sideNumberOdd,
            "red" to binding?.sideNumberRed,
            "black" to binding?.sideNumberBlack,
            "green" to binding?.sideNumberGreen,
            "a" to binding?.sideNumberA,
            "b" to binding?.sideNumberB,
            "c" to binding?.sideNumberC,
            "d" to binding?.sideNumberD,
            "e" to binding?.sideNumberE,
            "f" to binding?.sideNumberF,
            "low" to binding?.sideNumberLow,
            "high" to binding?.sideNumberHigh,
            "low_red" to binding?.sideNumberLowRed,
            "low_black" to binding?.sideNumberLowBlack,
            "high_red" to binding?.sideNumberHighRed,
            "high_black" to binding?.sideNumberHighBlack,
        )
        sideNumberMap.forEach { (key, textView) ->
            val stats = shape.filter { it.first.lowercase(Locale.ROOT) == key }
            // Keys without a matching row keep whatever text and visibility the layout gave them.
            if (stats.isNotEmpty()) {
                textView?.text = stats[0].second
                // INVISIBLE rather than GONE keeps the view's space, so the other numbers do not
                // shift when a value is empty.
                textView?.visibility =
                    if (textView?.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }

    }
}
