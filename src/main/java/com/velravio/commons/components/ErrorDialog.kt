package com.velravio.commons.components

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.sglibrary.R

/**
 * The games' error dialog: the error's message, one action button and, when asked for, a close
 * button; either closes it (the action's own call, e.g. try again, then runs). It plays the click
 * sound of the game it is shown in.
 */
class ErrorDialog(
    private val activity: Activity,
    private val soundViewModel: SoundViewModel?,
    private val gameName: String
) : Dialog(activity) {
    private var message = ""
    private var actionLabel = ""
    private var action: () -> Unit = {}
    private var cross: () -> Unit = {}
    private var paddingBottom = 0
    private var showClose = false

    init {
        setCancelable(false)
    }

    fun setError(
        message: String, actionLabel: String, action: () -> Unit, cross: () -> Unit = {},
        paddingBottom: Int = 0, showClose: Boolean = false
    ) = apply {
        this.message = message
        this.actionLabel = actionLabel
        this.action = action
        this.cross = cross
        this.paddingBottom = paddingBottom
        this.showClose = showClose
    }

    /** Whether its action is the log-in one. */
    fun isLoginDialog(): Boolean = actionLabel == activity.getString(R.string.label_dialog_login)

    fun fullDialog(): ErrorDialog {
        show()
        window?.setLayout(-1, -1)
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sg_error_dialog_container)
        findViewById<View>(R.id.error_dialog_content)!!.setPadding(0, 0, 0, paddingBottom)
        findViewById<TextView>(R.id.error_message)!!.text = message
        findViewById<Button>(R.id.error_action_button)!!.apply {
            text = actionLabel
            setOnClickListener { soundViewModel?.play(activity.getString(R.string.click_close)); dismiss(); action() }
        }
        findViewById<View>(R.id.error_dialog_close)!!.apply {
            visibility = if (showClose) View.VISIBLE else View.GONE
            setOnClickListener { soundViewModel?.play(activity.getString(R.string.click_close)); dismiss(); cross() }
        }
    }
}
