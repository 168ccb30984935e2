/*
 * Lists the payouts grouped by category in a dialog. Callers chain initDialog, fullDialog and
 * loadPayouts, each of which returns the dialog. fullDialog calls show(), which runs onCreate and
 * places the list in the content view. The window's full size is set after show().
 */
package com.velravio.spin2win.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.velravio.sglibrary.R
import com.velravio.spin2win.model.local.Payouts

/** Full-screen dialog of the game's payouts: each bet's title and what it pays (e.g. "RED 2x"), by category. */
class SgSpin2WinPayouts(context: Context) : Dialog(context) {
    /**
     * A Set, so identical payout rows appear only once.
     */
    private var payouts: Set<Payouts> = emptySet()
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }

    fun initDialog(payouts: Set<Payouts>): SgSpin2WinPayouts {
        this.payouts = payouts
        return this
    }

    fun fullDialog(): SgSpin2WinPayouts {
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        show()
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return this
    }

    /** One row per payout, under its category's heading; a tap on the list closes the dialog. */
    fun loadPayouts(): SgSpin2WinPayouts {
        list.removeAllViews()
        // Categories and the rows in each keep the order in which they are first met in the set.
        payouts.groupBy { it.category }.forEach { (category, rows) ->
            list.addView(TextView(context).apply { text = category; setTextColor(Color.rgb(236, 163, 47)) })
            rows.forEach { row ->
                list.addView(TextView(context).apply { text = "${row.title}  ${row.payout}"; setTextColor(Color.WHITE) })
            }
        }
        // Each call rebuilds the rows, and it can run after show because the list is already
        // inside the content view.
        list.setOnClickListener { dismiss() }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ScrollView(context).apply { addView(list) })
        window?.attributes?.gravity = Gravity.CENTER
    }
}
