/*
 * Shows a full-screen, non-cancelable dialog that lists recent Spin2Win wins in a RecyclerView.
 * Callers chain initDialog, which stores the list and close callback, then fullDialog, whose
 * show() runs onCreate. onCreate inflates the layout, wires the close button to an analytics
 * event, the callback and dismiss, fills the list, and updates the column header labels through
 * CMSUpdate. showLoader and updateRecentWins can be called afterwards to refresh the dialog, but
 * until onCreate has set the binding both do nothing.
 */
package com.velravio.spin2win.components

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgRecentWinsSpin2winBinding
import com.velravio.spin2win.model.local.RecentWins
import com.velravio.spin2win.view.adapters.Spin2WinRecentWinsAdapter

class Spin2WinRecentWins(activity: Activity) : Dialog(activity) {
    /**
     * Must be set through initDialog before the close button is tapped, or reading it throws.
     */
    lateinit var dismissListener: () -> Unit
    /**
     * Read once in onCreate; later updateRecentWins calls do not change this field.
     */
    private var recentWins: ArrayList<RecentWins>? = null
    private var binding: SgRecentWinsSpin2winBinding? = null

    init {
        setCancelable(false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadRecentWins(): Spin2WinRecentWins {
        return this
    }

    fun fullDialog(): Spin2WinRecentWins {
        // Clears only the blur-behind bit while keeping the other flags, then writes the params
        // back so the window applies them.
        window?.attributes?.apply {
            gravity = Gravity.CENTER
            flags = flags and (WindowManager.LayoutParams.FLAG_BLUR_BEHIND).inv()

            window?.attributes = this
        }
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        // setLayout comes after show() so the full-screen size applies to the window once onCreate
        // has set its content.
        show()
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
        )
        return this
    }

    fun initDialog(recentWins: ArrayList<RecentWins>?, callbackOnClose: () -> Unit = {}): Spin2WinRecentWins {
        this.recentWins = recentWins
        this.dismissListener = callbackOnClose
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.sg_recent_wins_spin2win, null, false)
        binding?.root?.let { setContentView(it) }

        // The callback runs before dismiss, while the dialog is still on screen.
        val dismissFunction = { dismissListener()
            dismiss()
        }

        binding?.closeDialog?.setOnClickListener {
            val event = Bundle()
            val gameName = "Spin2Win"

            val userState = if (VelraVioManager.getInstance().user != null) {
                "logged-in"
            } else {
                "non logged-in"
            }

            event.putString("popup_name", "recent wins")
            event.putString("button_name", "close")
            event.putString("game_name", gameName)
            event.putString("user_state", userState)
            Analytics.sendEvent("popup_action", event)

            dismissFunction()
        }

        // Fills the list from the value stored by initDialog, which must have been called before
        // show for rows to appear.
        updateRecentWins(recentWins)
        val textViewList = ArrayList<TextView?>()
        textViewList.add(binding?.tvName)
        textViewList.add(binding?.tvAmount)
        textViewList.add(binding?.tvTime)
        CMSUpdate.updateTextView(textViewList)
    }

    fun showLoader(T: Boolean) {
        if (T) {
            // GONE instead of INVISIBLE removes the bar from layout, so it takes no space while
            // hidden.
            binding?.progressBar?.visibility = View.VISIBLE
        } else {
            binding?.progressBar?.visibility = View.GONE
        }
    }

    fun updateRecentWins(recentWins: ArrayList<RecentWins>?) {
        val recyclerView = binding?.recentWins
        if (recyclerView != null) {
            // A null or empty list leaves any earlier adapter in place. For example, a first call
            // with three wins shows three rows, and a later empty call keeps those rows.
            if (!recentWins.isNullOrEmpty()) {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = Spin2WinRecentWinsAdapter(recentWins)
            }
        }
        // Runs even when no new adapter was set, so an existing adapter is told to redraw; with no
        // adapter the safe call does nothing.
        binding?.recentWins?.adapter?.notifyDataSetChanged()
    }
}
