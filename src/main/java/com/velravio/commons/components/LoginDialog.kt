/*
 * Shows a non-cancelable full-screen message with one action button and a close button; setError
 * stores the texts, callbacks and tint, and onCreate, run on the first show, applies them to the
 * shared error layout.
 */
package com.velravio.commons.components

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.velravio.sglibrary.R

/**
 * The games' account dialog (shown when the account changed or logged out while playing): a
 * message and one action, in the game's button colour, and a close button.
 */
class LoginDialog(context: Context, private val gameName: String) : Dialog(context) {
    private var message = ""
    private var actionLabel = ""
    private var action: () -> Unit = {}
    private var cross: () -> Unit = {}
    private var buttonColor = 0

    init {
        // Back and outside touches don't close it; only the two buttons do.
        setCancelable(false)
    }

    /**
     * Call before fullDialog: the fields are read only in onCreate, so values set after the first
     * show don't reach the views.
     */
    fun setError(message: String, actionLabel: String, action: () -> Unit, cross: () -> Unit = {}, buttonColor: Int = 0) = apply {
        this.message = message
        this.actionLabel = actionLabel
        this.action = action
        this.cross = cross
        this.buttonColor = buttonColor
    }

    fun fullDialog(): LoginDialog {
        show()
        window?.setLayout(-1, -1)
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sg_error_dialog_container)
        findViewById<TextView>(R.id.error_message)!!.text = message
        findViewById<Button>(R.id.error_action_button)!!.apply {
            text = actionLabel
            // A colour of 0 keeps the layout's own button tint.
            if (buttonColor != 0) backgroundTintList = ColorStateList.valueOf(buttonColor)
            // The dialog is dismissed before the action runs; the close button follows the same
            // order.
            setOnClickListener { dismiss(); action() }
        }
        findViewById<View>(R.id.error_dialog_close)!!.setOnClickListener { dismiss(); cross() }
    }
}
