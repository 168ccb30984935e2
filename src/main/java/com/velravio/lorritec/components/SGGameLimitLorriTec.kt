/*
 * A full-screen dialog that cannot be cancelled and that shows game limits: a minimum and maximum
 * bet for each of two entries and one maximum payout, all taken from a list of DetailResponse.
 * Callers chain initDialog and then fullDialog. The order matters, because show() inside
 * fullDialog runs onCreate on the first show, and onCreate reads the lateinit list and callback.
 * onCreate binds the views and builds each label from CMS text (found through CMSUpdate.findValue,
 * with a string resource as fallback) plus a formatted amount. It also wires the close button to
 * an analytics event, the caller's callback and then dismiss.
 */
package com.velravio.lorritec.components

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R
import com.velravio.lorritec.remote.models.DetailResponse

class SGGameLimitLorriTec(context: Activity) : Dialog(context) {
    private lateinit var title: TextView
    private lateinit var note: TextView
    private lateinit var minBet1: TextView
    private lateinit var maxBet1: TextView
    private lateinit var minBet2: TextView
    private lateinit var maxBet2: TextView
    private lateinit var maxPayout: TextView
    private lateinit var image1: ImageView
    private lateinit var image2: ImageView
    private lateinit var closeButton: FloatingActionButton

    /**
     * Assigned only by initDialog, so reading it in onCreate throws if initDialog was not called
     * before the first show.
     */
    private lateinit var detailResponse: List<DetailResponse>
    lateinit var dismissListener: () -> Unit


    /**
     * Back presses and outside touches do not close the dialog, so the close button is the only
     * way the caller's callback runs.
     */
    init {
        setCancelable(false)
    }

    /**
     * Returns this so it can end a chain such as SGGameLimitLorriTec(activity).initDialog(list) {
     * }.fullDialog().
     */
    fun fullDialog(): SGGameLimitLorriTec {
        val attributes = window?.attributes
        attributes?.apply {
            gravity = Gravity.CENTER
            // ANDing with the inverted mask clears only the blur bit and leaves every other window
            // flag as it was.
            flags = flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        }
        window?.attributes = attributes
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        show()
        // The size is set after show(), when onCreate has already set the content view, so the
        // dialog fills the screen in both directions.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return this
    }

    /**
     * The callback defaults to an empty lambda, so dismissListener is always initialized once this
     * method has run.
     */
    fun initDialog(detailResponse : List<DetailResponse>, callbackOnClose: () -> Unit = {}): SGGameLimitLorriTec {

        this.detailResponse = detailResponse
        dismissListener = callbackOnClose
        return this
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadHowToPlay(): SGGameLimitLorriTec {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, or the platform rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sh_game_limits)
        // Each !! assumes sh_game_limits contains this id, and a missing view fails here rather
        // than later.
        closeButton = findViewById<FloatingActionButton>(R.id.game_limit_close)!!
        minBet1 = findViewById<TextView>(R.id.min_bet_1)!!
        minBet2 = findViewById<TextView>(R.id.min_bet_2)!!
        maxBet1 = findViewById<TextView>(R.id.max_bet_1)!!
        maxBet2 = findViewById<TextView>(R.id.max_bet_2)!!
        image1 = findViewById<ImageView>(R.id.game_limits_1)!!
        image2 = findViewById<ImageView>(R.id.game_limits_2)!!
        title = findViewById<TextView>(R.id.text)!!
        note = findViewById<TextView>(R.id.note)!!
        maxPayout = findViewById<TextView>(R.id.max_payout)!!
        // The caller's callback runs before dismiss(), so the caller observes the close while the
        // dialog is still showing.
        val disMissListener: () -> Unit = {
            dismissListener.invoke()
            dismiss()
        }
        closeButton.setOnClickListener {
            // The analytics event is sent before the close logic runs.
            Analytics.sendEvents("popup_action", "Sporty Hero", "game limit", "close")
            disMissListener.invoke()
        }

        // With an empty list, the five amount views keep whatever text the layout gives them.
        // Entry 0 fills the first row and the payout, and entry 1 fills the second row.
        if(detailResponse.isNotEmpty()) {
            // Each label is the CMS value, or the min_bet string when CMS has none, followed by
            // bet_amount_colan formatted with the entry's currency and its min amount passed
            // through trailingWithoutFormat.
            minBet1.text =
                StringBuilder().append(
                    CMSUpdate.findValue(
                        context.getString(R.string.min_bet_cms),
                        context.getString(R.string.min_bet),
                        null
                    )
                )
                    .append(
                        context.getString(
                            R.string.bet_amount_colan,
                            detailResponse[0].currency,
                            AmountFormat.trailingWithoutFormat(detailResponse[0].minAmount)
                        )
                    ).toString()

            // The same min-bet label as above, but built from entry 1's currency and amount.
            minBet2.text = StringBuilder().append(
                CMSUpdate.findValue(
                    context.getString(R.string.min_bet_cms),
                    context.getString(R.string.min_bet),
                    null
                )
            )
                .append(
                    context.getString(
                        R.string.bet_amount_colan,
                        detailResponse[1].currency,
                        AmountFormat.trailingWithoutFormat(detailResponse[1].minAmount)
                    )
                ).toString()

            maxBet1.text = StringBuilder().append(
                CMSUpdate.findValue(
                    context.getString(R.string.max_bet_cms),
                    context.getString(R.string.max_bet),
                    null
                )
            )
                .append(
                    context.getString(
                        R.string.bet_amount_colan,
                        detailResponse[0].currency,
                        AmountFormat.trailingWithoutFormat(detailResponse[0].maxAmount)
                    )
                ).toString()

            maxBet2.text = StringBuilder().append(
                CMSUpdate.findValue(
                    context.getString(R.string.max_bet_cms),
                    context.getString(R.string.max_bet),
                    null
                )
            )
                .append(
                    context.getString(
                        R.string.bet_amount_colan,
                        detailResponse[1].currency,
                        AmountFormat.trailingWithoutFormat(detailResponse[1].maxAmount)
                    )
                ).toString()

            // The maximum payout is read from entry 0 only.
            maxPayout.text = StringBuilder().append(
                CMSUpdate.findValue(
                    context.getString(R.string.max_payout_cms),
                    context.getString(R.string.max_payout),
                    null
                )
            )
                .append(
                    context.getString(
                        R.string.bet_amount_colan,
                        detailResponse[0].currency,
                        AmountFormat.trailingWithoutFormat(detailResponse[0].maxPayoutAmount)
                    )
                ).toString()
        }
        // note and title go through CMSUpdate whether or not the list holds any entries.
        CMSUpdate.updateTextView(
            arrayListOf(
                note,
                title
            ), null
        )

        // The two image views are paired in order with two bundled drawables, game_limits_1 and
        // game_limits_2.
        CMSUpdate.updateImageView(
            arrayListOf(
                image1,
                image2
            ),
            arrayListOf(
                context?.getDrawable(R.drawable.game_limits_1),
                context?.getDrawable(R.drawable.game_limits_2)
            ), context
        )
    }
}
