/*
 * Shows a full-screen dialog with the prize from a spin and sends the user's choice back to the
 * screen that opened it. The prize and ticket count arrive as navigation arguments; bindViews uses
 * them to fill the message and pick the primary button's label. Both click handlers end in
 * finishWithAction, which stores a SpinAction code in the previous back stack entry's
 * SavedStateHandle under "KEY_MSG_DIALOG" and then pops this dialog. The title is painted with a
 * vertical color gradient.
 */
package com.elnetia.android.luckywheel.dialog

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.elnetia.android.databinding.SprLuckyWheelMsgDialogBinding
import com.elnetia.android.gp.R
import com.elnetia.android.widget.ImagePrefetch
import com.elnetia.extensions.viewBinding
import app.country.CountryManager
import app.luckywheel.LuckyWheelMessageDialogArgs
import app.luckywheel.SpinAction
import app.util.ServiceLocator

class LuckyWheelMessageDialog : DialogFragment(R.layout.spr_lucky_wheel_msg_dialog) {

    private val binding: SprLuckyWheelMsgDialogBinding by viewBinding(SprLuckyWheelMsgDialogBinding::bind)

    /**
     * Holds the navigation arguments; ticketNum decides both the primary button's label and the
     * action it sends, so those two checks must stay in step.
     */
    private val viewModel: LuckyWheelMessageDialogArgs by navArgs()

    /**
     * Read on first use in bindViews, when resources are available; LinearGradient needs at least
     * two colors, and index 0 is also read directly.
     */
    private val gradientColors: IntArray by lazy {
        resources.getIntArray(R.array.lucky_wheel_dialog_msg_gradient)
    }

    private fun finishWithAction(action: SpinAction) {
        findNavController().apply {
            // Stored before the pop so the previous entry already holds the code when it resumes;
            // with no previous entry nothing is stored, but the dialog still closes.
            previousBackStackEntry?.savedStateHandle?.set("KEY_MSG_DIALOG", action.code)
            popBackStack()
        }
    }

    private fun bindViews() {
        with(binding) {
            ServiceLocator.getImageService().loadImageInto(
                ImagePrefetch.GIFT_GRAB_SUCCESS, imgFootball
            )
            // For example, ticketNum 2 gives the next-spin label and 0 gives check-my-gift.
            btnPositive.setText(
                if (viewModel.ticketNum > 0) {
                    R.string.lucky_wheel__next_spin
                } else {
                    R.string.lucky_wheel__check_my_gift
                }
            )
            btnPositive.setOnClickListener(::onPrimaryClick)
            btnClose.setOnClickListener(::onCloseClick)

            val winPrize = viewModel.prize
            // With prize 50, the argument becomes "50" followed by a space and the country's
            // currency symbol.
            val strBuilder = "$winPrize ${CountryManager.getCurrencySymbol()}"
            val msg = getString(R.string.lucky_wheel__you_have_received_free_bet_gift, strBuilder)
            message.text = msg

            // The first gradient color is the plain fallback; the shader set below paints over it.
            congratulations.setTextColor(gradientColors[0])
            val heightF = congratulations.textSize
            // Runs from y 0 down to the text size in pixels, so it spans about one line; CLAMP
            // repeats the end colors beyond that.
            val textShader = LinearGradient(
                0.0f, 0.0f, 0.0f, heightF,
                gradientColors,
                null,
                Shader.TileMode.CLAMP
            )
            congratulations.paint.setShader(textShader)
        }
    }

    private fun onPrimaryClick(v: View) {
        finishWithAction(
            if (viewModel.ticketNum > 0) {
                SpinAction.NEXT_SPIN
            } else {
                SpinAction.GO_TO_GIFT
            }
        )
    }

    private fun onCloseClick(v: View) {
        finishWithAction(SpinAction.CLOSE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()

        // Makes the window full screen with a transparent background; nothing is done if there is
        // no dialog.
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0))
        }
    }
}
