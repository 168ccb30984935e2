/*
 * Shows a full-width confirmation dialog and reports the state of its "all selections" option to a
 * caller-supplied callback. onViewCreated first wires the buttons and initial states through
 * setupViews, then sizes the window and gives it an inset transparent background. OK passes
 * allSelectionsAddButton.isChecked to onConfirm and dismisses, while Cancel only dismisses.
 * onDestroyView drops the callback, so the dialog stops holding the caller's lambda once its view
 * is gone.
 */
package app.dialog3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.util.DensityUtils
import com.elnetia.android.databinding.DialogAddToJalvedorBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.viewBinding

class AddToJalvedorDialog(
    private val confirmEnabled: Boolean,
    private var onConfirm: ((isAllChecked: Boolean) -> Unit)?,
) : DialogFragment(R.layout.dialog_add_to_jalvedor) {

    private val binding by viewBinding(DialogAddToJalvedorBinding::bind)

    private fun setupViews() {
        binding.run {
            btnOk.setOnClickListener { onConfirmClick(this, it) }
            btnCancel.setOnClickListener(::onCancelClick)

            // The locked option is usable only when the constructor flag is true, and "all" starts
            // checked, so a confirm without touching anything reports true.
            lockedSelectionsAddButton.isEnabled = confirmEnabled
            allSelectionsAddButton.isChecked = true
        }
    }

    private fun onConfirmClick(parent: DialogAddToJalvedorBinding, @Suppress("UNUSED_PARAMETER") view: View) {
        onConfirm?.invoke(parent.allSelectionsAddButton.isChecked)
        dismiss()
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    override fun onDestroyView() {
        // After this, a confirm click invokes nothing because onConfirm is called with a safe
        // call.
        onConfirm = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // Only outside touches are blocked from closing the dialog; the back button can still
        // cancel it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The converted value becomes an equal inset on all four sides around a transparent
            // background.
            val spacing = DensityUtils.dpToPx(DEFAULT_SPACING)
            setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT), spacing
                )
            )
        }
    }

    companion object {
        private const val DEFAULT_SPACING = 40f
    }

}
