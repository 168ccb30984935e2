/*
 * Shows a one-button message dialog whose title, message and button text come from the fragment's
 * argument bundle under the companion keys. onViewCreated reads the arguments through
 * bindArguments, which fills the views via setupViews, then makes the window full width with an
 * inset transparent background. Pressing the button dismisses the dialog and then sends KEY_ACTION
 * to a listener set through setListener. The listener is cleared in onDestroyView, so it must be
 * set again if the view is recreated.
 */
package app.dialog3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.ui.util.DensityUtils
import com.elnetia.android.databinding.DialogMmMessageBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.viewBinding

class MessageDialog : DialogFragment(R.layout.dialog_mm_message) {

    private var listener: MessageDialogListener? = null
    private val binding by viewBinding(DialogMmMessageBinding::bind)

    /**
     * If arguments is null, setupViews never runs, so the texts stay at their layout defaults and
     * the button has no click listener; a missing key becomes an empty string.
     */
    private fun bindArguments(arguments: Bundle?) {
        arguments?.run {
            val title = getString(KEY_TITLE, "")
            val desc = getString(KEY_MESSAGE, "")
            // This local holds the button text and is passed as the btnText parameter.
            val message = getString(KEY_BTN_TEXT, "")

            setupViews(title, desc, message)
        }
    }

    private fun setupViews(title: String, message: String, btnText: String) {
        binding.run {
            mmDescription.text = message
            mmTitle.text = title
            // With no KEY_TITLE in the bundle the title is empty and hidden, leaving only the
            // message.
            mmTitle.isVisible = title.isNotEmpty()
            mmButton.text = btnText
            mmButton.setOnClickListener(::onButtonClick)
        }
    }

    /**
     * The dialog is dismissed before the listener runs, and the action string is always
     * KEY_ACTION.
     */
    private fun onButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
        listener?.onAction(KEY_ACTION)
    }

    fun setListener(listener: MessageDialogListener) {
        this.listener = listener
    }

    override fun onDestroyView() {
        listener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindArguments(arguments)

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val spacing = DensityUtils.dpToPx(DEFAULT_SPACING)
            setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT), spacing
                )
            )
        }
    }

    fun interface MessageDialogListener {
        fun onAction(action: String)
    }

    companion object {
        private const val DEFAULT_SPACING = 40f

        /**
         * These are the bundle keys that bindArguments reads; the caller must use the same keys
         * when building the arguments.
         */
        const val KEY_TITLE = "message_title"
        const val KEY_MESSAGE = "message_desc"
        const val KEY_BTN_TEXT = "message_button_text"
        const val KEY_ACTION = "action_close_page"
    }

}
