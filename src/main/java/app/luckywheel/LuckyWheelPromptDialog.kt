/*
 * Shows a full-screen lucky-wheel prompt with an image and two buttons. The layout is inflated by
 * the DialogFragment constructor, and onViewCreated then calls initViews, which sizes the window
 * and wires up the buttons. The spin button opens GiftDetailActivity and then closes the dialog.
 * The later button only closes it.
 */
package app.luckywheel

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.util.ServiceLocator
import com.elnetia.android.databinding.SprLuckyWheelPromptDialogBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.viewBinding
import com.elnetia.feature.gift.GiftDetailActivity

class LuckyWheelPromptDialog : DialogFragment(R.layout.spr_lucky_wheel_prompt_dialog) {
    companion object {
        fun newInstance(): LuckyWheelPromptDialog =
            LuckyWheelPromptDialog()
    }

    /**
     * The binding is made from the fragment's view, so it is used only after onViewCreated has
     * run.
     */
    private val binding by viewBinding(SprLuckyWheelPromptDialogBinding::bind)

    private fun initViews() {
        // The window is reached through null-safe calls, so the layout and background steps are
        // skipped when there is no dialog.
        dialog?.window?.apply {
            // make the dialog fullscreen
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.MATCH_PARENT
            setLayout(width, height)

            // remove padding for window background
            setBackgroundDrawable(
                InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0)
            )
        }

        with (binding) {
            toSpinBtn.setOnClickListener(::onGiftClicked)
            laterBtn.setOnClickListener(::onCloseClicked)

            // The image URL is read from a string resource and loaded into binding.img through the
            // shared image service.
            val url: String = getString(R.string.lucky_wheel__get_new_ticket_notification_img)
            ServiceLocator.getImageService().loadImageInto(url, binding.img)
        }
    }

    private fun onGiftClicked(view: View) {
        // The activity is started before dismiss, and dismissing means the prompt is gone when the
        // user comes back.
        startActivity(Intent(requireContext(), GiftDetailActivity::class.java))
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        // initViews runs after super, so the view and its binding already exist.
        initViews()
    }
}
