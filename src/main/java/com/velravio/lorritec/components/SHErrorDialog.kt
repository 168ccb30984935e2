/*
 * Keeps the texts, callbacks and colour from setError in fields and applies them in onCreate,
 * which runs during the show() call inside fullDialog; values set after that never reach the
 * views. The dialog cannot be cancelled, so only its two buttons close it, and each one dismisses
 * before running its callback.
 */
package com.velravio.lorritec.components

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ShErrorDialogContainerBinding

/**
 * Sporty Hero's error dialog: the message and one action button (try again, log in, exit ...);
 * the close button only dismisses it. setError must come before fullDialog, which shows it.
 */
class SHErrorDialog(context: Context, private val gameName: String) : BottomSheetDialog(context) {
    private lateinit var binding: ShErrorDialogContainerBinding
    private var message = ""
    private var actionLabel = ""
    /**
     * The no-op callbacks and empty texts let onCreate run even when setError was never called.
     */
    private var action: () -> Unit = {}
    private var close: () -> Unit = {}
    /**
     * 0 keeps the layout's own button tint; any other value is used directly as a colour value,
     * not as a resource id.
     */
    private var buttonColor = 0

    init {
        setCancelable(false)
    }

    fun setError(message: String, actionLabel: String, action: () -> Unit, close: () -> Unit, buttonColor: Int): SHErrorDialog {
        this.message = message
        this.actionLabel = actionLabel
        this.action = action
        this.close = close
        this.buttonColor = buttonColor
        return this
    }

    fun fullDialog(): SHErrorDialog {
        // Gravity and background go on before show(); the full-screen size is set after it.
        window?.attributes = window?.attributes?.apply { gravity = Gravity.CENTER }
        window?.setBackgroundDrawableResource(R.color.trans_black_color)
        try {
            show()
        } catch (e: Exception) {
        }
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShErrorDialogContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.errorMessage.text = message
        binding.errorActionButton.text = actionLabel
        if (buttonColor != 0) binding.errorActionButton.backgroundTintList = ColorStateList.valueOf(buttonColor)
        binding.errorActionButton.setOnClickListener {
            // Logs the label shown, then dismisses the dialog, then runs the action.
            Analytics.sendEvents("popup_action", gameName, "error", actionLabel)
            dismiss()
            action()
        }
        binding.errorDialogClose.setOnClickListener {
            dismiss()
            close()
        }
    }
}
